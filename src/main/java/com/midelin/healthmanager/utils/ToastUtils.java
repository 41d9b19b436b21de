/*
 * Static helpers that show Android toasts, each gated by the public isShow flag except
 * showCenterToast. The showShort overloads route through show, which takes the default view from a
 * platform-built toast, puts it on a new Toast and then sets text and duration; the showLong
 * overloads call Toast.makeText directly. showCenterToast inflates a custom layout into a toast
 * that fills the screen.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.midelin.healthmanager.R;

public class ToastUtils {

    /**
     * Global switch; setting it false silences every method here except showCenterToast.
     */
    public static boolean isShow = true;

    /**
     * Throwing here stops even reflective instantiation.
     */
    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, CharSequence text) {
        if (isShow) {
            show(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void showShort(Context context, int resId) {
        if (isShow) {
            show(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, CharSequence text) {
        if (isShow) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context context, int resId) {
        if (isShow) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }


    public static void show(Context context, CharSequence text, int duration) {
        if (isShow) {
            // The new Toast needs a view before setText is called, otherwise Toast.setText throws,
            // so the default view from makeText is borrowed.
            View toast_view = Toast.makeText(context, "", duration).getView();
            Toast toast = new Toast(context);
            toast.setView(toast_view);
            toast.setText(text);
            toast.setDuration(duration);
            toast.show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (isShow) {
            View toast_view = Toast.makeText(context, "", duration).getView();
            Toast toast = new Toast(context);
            toast.setView(toast_view);
            toast.setText(resId);
            toast.setDuration(duration);
            toast.show();
        }
    }


    public static void showCenterToast(Activity context, String tipsString, int duration) {
        // Inflated with toastRoot as parent; if the activity has no view with that id, toastRoot
        // is null and the layout is inflated standalone.
        ViewGroup toastRoot = context.findViewById(R.id.toast_layout_root);

        View inflate = LayoutInflater.from(context).inflate(R.layout.toast_xml, toastRoot);
        TextView textView = inflate.findViewById(R.id.tv);
        textView.setText(tipsString);

        // The toast is built on the application context rather than the activity.
        Toast toast = new Toast(context.getApplication());
        //全屏显示
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(duration);//显示时间
        toast.setView(inflate);//样式
        toast.show();

    }

}

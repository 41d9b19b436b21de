/*
 * Shows a dialog that plays a Lottie animation, with a layout chosen by a flag. The animation
 * starts each time the dialog starts and is stopped and rewound when it is dismissed, so every
 * showing begins from the first frame.
 */
package com.example.http_lib.v2okhttp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.example.http_lib.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Zero picks dialog_loading and any other value picks dialog_loading_nobg; the two-argument
     * constructor leaves it at zero.
     */
    int flag = 0;

    public LoadingDialog(Context context, int themeResId, int flag) {
        super(context, themeResId);
        this.flag = flag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (flag == 0)
            this.setContentView(R.layout.dialog_loading);
        else
            this.setContentView(R.layout.dialog_loading_nobg);

        // Cached here after the content view is set; startAnima and stopAnima look it up again if
        // it is still null.
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The animation starts on each show, after dismiss has stopped it.
        startAnima();
    }

    LottieAnimationView lottieAnimationView;

    @Override
    public void dismiss() {
        // Stopping before super.dismiss cancels the animation and resets it to progress 0 while
        // the view is still attached.
        stopAnima();
        super.dismiss();
    }

    private void startAnima() {
        if (lottieAnimationView == null) {
            lottieAnimationView = findViewById(R.id.lottieAnimationView);
        }
        if (!lottieAnimationView.isAnimating())
            lottieAnimationView.playAnimation();
    }

    private void stopAnima() {

        if (lottieAnimationView == null) {
            lottieAnimationView = findViewById(R.id.lottieAnimationView);
        }
        Log.e("loading", "---" + lottieAnimationView);
        // The null guard lets dismiss go ahead when no animation view could be found.
        boolean b = lottieAnimationView != null ? lottieAnimationView.isAnimating() : false;
        if (b) {

            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setProgress(0);
        }

    }
}

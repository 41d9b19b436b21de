/*
 * Dialog anchored to the bottom of the screen that shows an HTML string in a WebView across the
 * full width, with a close button.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.midelin.healthmanager.R;

/**
 * 课程简介: the course's or the lesson's HTML introduction, at the bottom of the screen.
 */
public class CourseDetailsDialog extends Dialog {
    private String intro;

    public CourseDetailsDialog(Context context, String intro, int themeResId) {
        super(context, themeResId);
        this.intro = intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_details);
        Window window = getWindow();
        // Window gravity and size are set after setContentView so that the window spans the width
        // and sits at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WebView webView = findViewById(R.id.webview);
        // A null intro loads as an empty page. With no base URL, relative paths in the HTML have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, intro == null ? "" : intro, "text/html", "utf-8", null);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

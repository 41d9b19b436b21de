/*
 * Shows a bottom sheet with the details of a piece of content: title, view, comment and like
 * counts, time, and an HTML body rendered in a WebView. flag 2 switches the header and notice to
 * video wording; any other value keeps the layout's default text. The sheet opens at full screen
 * height and dismisses itself from the close button or when swiped to hidden.
 */
package com.midelin.healthmanager.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.midelin.healthmanager.R;

public class VideoDetailsDialog extends BottomSheetDialog {
    private TextView  tv_titlt;
    private TextView  tv_looknum;
    private TextView  tv_commentnum;
    private TextView  tv_likenum;
    private TextView  tv_time;
    private ImageView  img_close;
    private WebView webView;
    private TextView  wenzhangText;
    private TextView  wenzhangInfor;
    private Context context;
    private String title;
    private String looknum;
    private String commentnum;
    private String likenum;
    private String content;
    private String time;
    /**
     * Only the value 2 is checked; it selects the video header and notice text.
     */
    private int flag;

    public VideoDetailsDialog(Context context,int style,String title,String looknum,String commentnum,String likenum,String content,String time,int flag){
        super(context,style);
        this.context=context;
        this.title=title;
        this.looknum=looknum;
        this.commentnum=commentnum;
        this.likenum=likenum;
        this.content=content;
        this.time=time;
        this.flag=flag;
    }
    private BottomSheetBehavior mDialogBehavior ;
    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because its parent, the sheet container, is needed
        // later to find the BottomSheetBehavior.
        view = View.inflate(context, R.layout.dialog_videodetails, null);
        setContentView(view);
        tv_titlt=(TextView) findViewById(R.id.tv_title);
        tv_looknum=findViewById(R.id.tv_looknum);
        tv_commentnum=findViewById(R.id.tv_commentnum);
        tv_likenum=findViewById(R.id.tv_likenum);
        img_close=findViewById(R.id.img_close);
        webView=findViewById(R.id.webview);
        tv_time=(TextView) findViewById(R.id.tv_time);
        wenzhangText=findViewById(R.id.wenzhangText);
        wenzhangInfor=findViewById(R.id.wenzhangInfor);
        if(flag==2){
            wenzhangText.setText("视频详情");
            wenzhangInfor.setText("视频由作者发布，如遇版权问题，请联系平台");
        }
        tv_time.setText(time);
        tv_titlt.setText(title);
        tv_looknum.setText(looknum);
        tv_commentnum.setText(commentnum);
        tv_likenum.setText(likenum);
        WebSettings settings=webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        //加载html转换的String
        webView.loadDataWithBaseURL(null,content,"text/html", "utf-8", null);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 高度设置
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The peek height is the full display height in pixels, so the collapsed sheet already
        // shows its whole height. For example, a 2340-pixel-tall display gives a 2340-pixel peek.
        mDialogBehavior.setPeekHeight(  getWindowHeight());

        // 滑动隐藏时关闭弹窗，并恢复为折叠状态
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
                // A swipe to hidden closes the dialog. The state is reset to collapsed so the next
                // show() opens at the peek height instead of staying hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {

            }
        });


    }

    @Override
    public void show() {
        // As in the other bottom dialogs, the window is pinned to the bottom at full width with no
        // decor padding, after super.show().
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;    //设置位置在底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;   //设置为横向全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //设置为纵向高度自定义
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    /**
     * Uses the display height from the constructor's context resources, including the status bar
     * area that the metrics report.
     */
    private int getWindowHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

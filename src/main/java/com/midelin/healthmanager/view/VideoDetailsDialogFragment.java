/*
 * Shows a video's title, view, comment and like counts, publish time and HTML body in a bottom
 * sheet sized to 92% of the screen height and opened expanded. Callers build it through
 * newInstance, which packs the values into the argument bundle. onCreateDialog reads the counts,
 * time and source flag back from that bundle, but takes the title and body from shared
 * preferences. It then inflates and attaches the layout, sizes it, fills the views and keeps the
 * sheet's BottomSheetBehavior. onStart uses that behavior, so onCreateDialog must run first, which
 * the DialogFragment lifecycle ensures.
 */
package com.midelin.healthmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

public class VideoDetailsDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private BottomSheetBehavior mDialogBehavior;
    private ViewGroup view;
    private String originalContent;
    private String title;
    private String looknum;
    private String commentnum;
    private String likenum;
    private String time;
    private String where_from;
    private int showFlag;

    private TextView tv_titlt;
    private TextView tv_looknum;
    private TextView tv_commentnum;
    private TextView tv_likenum;
    private ImageView img_close;
    private WebView webView;
    private TextView tv_time;
    private RelativeLayout rl_time;
    private TextView wenzhangText;
    private TextView wenzhangInfor;

    /**
     * The argument keys written here must match the ones read in onCreateDialog. The fragment
     * framework keeps the argument bundle across recreation, which constructor parameters would
     * not survive.
     */
    public static VideoDetailsDialogFragment newInstance(String title, String looknum, String commentnum, String likenum, String originalContent, String time,String where_from,int showFlag) {
        VideoDetailsDialogFragment videoDetailsDialogFragment = new VideoDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", originalContent);
        bundle.putString("title", title);
        bundle.putString("looknum",looknum);
        bundle.putString("commentnum",commentnum);
        bundle.putString("likenum",likenum);
        bundle.putString("time",time);
        bundle.putString("where_from",where_from);
        bundle.putInt("showFlag",showFlag);
        videoDetailsDialogFragment.setArguments(bundle);
        return videoDetailsDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        Bundle bundle = getArguments();
        context = getContext();
        // Title and body come from the shared preference keys videoTitle and videoContent. Each
        // falls back to an empty string when unset or empty, so the later setText and replace
        // calls always get a non-null string.
        if(!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getString("videoTitle"))){
            title = SharedPreferencesUtils.getInstance().getString("videoTitle");
        }else{
            title = "";
        }
        if(!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getString("videoContent"))){
            originalContent = SharedPreferencesUtils.getInstance().getString("videoContent");
        }else{
            originalContent = "";
        }
        looknum = bundle.getString("looknum");
        commentnum = bundle.getString("commentnum");
        likenum = bundle.getString("likenum");
        time = bundle.getString("time");
        where_from = bundle.getString("where_from");
        showFlag = bundle.getInt("showFlag");

        view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_videodetails,null);
        // The view was inflated with no parent, so it has no layout params until setContentView
        // adds it to the sheet container. setDialogHeight and BottomSheetBehavior.from both rely
        // on this order.
        dialog.setContentView(view);
        //设置高度 92%
        setDialogHeight(dialog,0.92);

        tv_titlt = view.findViewById(R.id.tv_title);
        tv_looknum = view.findViewById(R.id.tv_looknum);
        tv_commentnum = view.findViewById(R.id.tv_commentnum);
        tv_likenum = view.findViewById(R.id.tv_likenum);
        img_close = view.findViewById(R.id.img_close);
        webView = view.findViewById(R.id.webview);
        tv_time = view.findViewById(R.id.tv_time);
        rl_time = view.findViewById(R.id.rl_time);
        wenzhangText = view.findViewById(R.id.wenzhangText);
        wenzhangInfor = view.findViewById(R.id.wenzhangInfor);

        tv_time.setText(time);
        tv_titlt.setText(title);
        tv_looknum.setText(looknum);
        tv_commentnum.setText(commentnum);
        tv_likenum.setText(likenum);

        // A where_from value of "1" hides the whole time row, and any other value leaves it shown.
        if(where_from.equals("1")){
            rl_time.setVisibility(View.GONE);
        }

        wenzhangText.setText("视频详情");
        wenzhangInfor.setText("视频由作者发布，如遇版权问题，请联系平台");

        // JavaScript in the body is allowed to run, while zoom is turned off both as a gesture and
        // as on-screen controls.
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setSupportZoom(false);
        set.setBuiltInZoomControls(false);
        set.setDisplayZoomControls(false);
        // HTML collapses plain newlines, so each \n becomes <br> to keep the body's line breaks.
        // For example, "a\nb" renders as two lines.
        String noCapitalization = originalContent.replace("\n", "<br>");
        webView.loadDataWithBaseURL(null, noCapitalization,"text/html", "utf-8", null);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailsDialogFragment.this.dismiss();
            }
        });

        // The inflated view's parent is the sheet container that carries the BottomSheetBehavior.
        // This lookup only works after setContentView has attached the view.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        //设置下滑关闭bottomSheetDialogFragment
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // As soon as a drag begins, the expanded state is requested again, pushing the
                // sheet back to full height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // Once the sheet is hidden, the fragment is dismissed and the behavior is reset to
                // collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    /**
     * 按屏幕高度的比例设置dialog的高度
     *
     * @param rate
     */
    private void setDialogHeight(BottomSheetDialog dialog, double rate) {
        // design_bottom_sheet is the Material container around the content. Clearing its
        // background leaves only the inflated layout's own background visible.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        // Layout params exist only once the view has a parent, so this must follow setContentView.
        // Example: a screen 2000 pixels high at rate 0.92 gives 1840 pixels, and the int cast
        // drops any fraction.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels*rate);
        view.setLayoutParams(layoutParams);
    }

    /**
     * This relies on mDialogBehavior having been set in onCreateDialog, which runs before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置初始状态为展开状态
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

/*
 * Opens a bottom sheet at 92% of the screen height with a close button and a vertical list, and
 * fetches recommendations for the id passed through newInstance. onCreateDialog reads the id from
 * the arguments, inflates and attaches the layout, and sizes it. It then gives the RecyclerView a
 * layout manager and sends a request with the id to Constant.POST_RECOMMEND. It also keeps the
 * sheet's BottomSheetBehavior so that onStart can open the sheet expanded. A network error shows a
 * short toast asking the user to check the connection.
 */
package com.midelin.healthmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.PostRecomendAdapter;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;

public class VideoRecommendDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private BottomSheetBehavior mDialogBehavior;
    private ViewGroup view;
    private String id;

    private ImageView img_close;
    private RecyclerView rvRecommend;
    private PostRecomendAdapter postRecomendAdapter;

    /**
     * The id travels in the argument bundle under "id", the key onCreateDialog reads back.
     */
    public static VideoRecommendDialogFragment newInstance(String id) {
        VideoRecommendDialogFragment videoRecommendDialogFragment = new VideoRecommendDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        videoRecommendDialogFragment.setArguments(bundle);
        return videoRecommendDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        Bundle bundle = getArguments();
        context = getContext();
        id = bundle.getString("id");

        view = (ViewGroup) View.inflate(getContext(), R.layout.dialog_videorecomend, null);
        // setContentView must come before setDialogHeight and BottomSheetBehavior.from, since both
        // need the view to have a parent.
        dialog.setContentView(view);
        //设置高度 92%
        setDialogHeight(dialog, 0.92);

        img_close = view.findViewById(R.id.img_close);
        rvRecommend = view.findViewById(R.id.rv_recommend);

        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // request is sent.
        initData();
        requestRecommend(id);

        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoRecommendDialogFragment.this.dismiss();
            }
        });

        // The inflated view's parent is the sheet container that holds the behavior.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        //设置下滑关闭bottomSheetDialogFragment
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state is handled here. Reaching it dismisses the fragment, and
                // the behavior is then reset to collapsed.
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

    private void initData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvRecommend.setLayoutManager(layoutManager);
    }

    private void requestRecommend(String id){
        // The id is the only request parameter, and a null id goes into the HashMap as is.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        HttpImpl.get()
                .url(Constant.POST_RECOMMEND)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HomeRecommendModel>() {

                    @Override
                    public void onResponse(HomeRecommendModel model) {
                        if (model!=null){
                            int error_code = model.error_code;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The toast needs a Context, so it is skipped when none was captured in
                        // onCreateDialog.
                        if (context != null) {
                            ToastUtils.showShort(context, "请检查网络连接");
                        }
                    }
                });
    }

    /**
     * 按屏幕高度的比例设置dialog的高度
     * @param rate
     */
    private void setDialogHeight(BottomSheetDialog dialog, double rate) {
        // Clears the Material sheet container's background. For example, a screen 2000 pixels high
        // at 0.92 gives a 1840-pixel sheet, with the cast dropping any fraction.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels*rate);
        view.setLayoutParams(layoutParams);
    }

    /**
     * mDialogBehavior is set in onCreateDialog, which the DialogFragment lifecycle runs before
     * onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置初始状态为展开状态
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

/*
 * Fetches a user's personal info and shows its physician notes in a TextView that can be collapsed
 * and expanded by a toggle label. initData takes the user id from the arguments and enqueues the
 * request. The response callback sets the text, then a one-shot pre-draw listener counts the
 * laid-out lines, stores the count in allLines and shows the toggle only when there are more than
 * two. Clicks on the toggle switch the max lines between allLines and two, and the label text
 * itself holds the expanded or collapsed state.
 */
package com.midelin.healthmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.PersonalInfoModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;

public class HealthRemarkFragment extends BaseFragment {

    @BindView(R.id.expanded_text)
    TextView expandableTextView;
    @BindView(R.id.content_unfold_tv)
    TextView unFlodTv;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Set by the pre-draw listener after a response is laid out and used by onViewClicked as the
     * expanded max lines, so it stays 0 until then.
     */
    private int allLines;
    /**
     * Taken from the "detailUserId" argument; without an arguments bundle it stays null and the
     * request carries a null user_id.
     */
    private String userId;

    @Override
    protected int initLayout() {
        return R.layout.frament_meal_content;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("detailUserId");
        }
        requestPersonalInfo();
    }

    private void requestPersonalInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        // The request is asynchronous and its result comes back through the callback below,
        // possibly after this fragment's view has been destroyed.
        HttpImpl.get().url(Constant.PERSONAL_INFO)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<PersonalInfoModel>() {
                    @Override
                    public void onResponse(PersonalInfoModel response) {
                        // A non-zero error_code leaves the text unchanged with no message; the
                        // null check skips the update once onDestroyView's unbind has cleared the
                        // bound views.
                        if (response.error_code == 0 && expandableTextView != null) {
                            if (null != response.data) {
                                String remark = response.data.addition_info.physician_nodes;
                                // A null or empty note is replaced by "暂无" ("none yet"), so the
                                // view never shows blank.
                                if (null == remark || "".equals(remark)) {
                                    remark = "暂无";
                                }
                                expandableTextView.setText(remark);
                                //监听布局的绘制
                                expandableTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        //移除监听器,防止多次监听
                                        expandableTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                                        //拿到TextView的行数
                                        allLines = expandableTextView.getLineCount();

                                        // Above two lines the toggle shows "...展开" ("expand"), the
                                        // exact text onViewClicked compares against; at two or
                                        // fewer it is hidden.
                                        if (allLines > 2) {
                                            unFlodTv.setVisibility(View.VISIBLE);
                                            unFlodTv.setText("...展开");
                                        } else {
                                            unFlodTv.setVisibility(View.GONE);
                                        }
                                        // Returning false cancels this draw pass, so the next
                                        // frame is drawn with the toggle's new visibility.
                                        return false;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Every request failure shows the same "check the network connection"
                        // toast.
                        ToastUtils.showShort(getActivity(),"请检查网络连接");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept in unbinder1, which onDestroyView releases.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is what the response callback's null check
        // depends on.
        unbinder1.unbind();
    }

    /**
     * Click on "...展开" sets max lines to allLines and relabels "...收起" ("collapse"); click on
     * "...收起" goes back to two lines. For a five-line note the first click sets 5 lines. Both
     * checks read the label captured before either change, so a click never toggles twice.
     */
    @OnClick(R.id.content_unfold_tv)
    public void onViewClicked() {
        String result = unFlodTv.getText().toString();
        if ("...展开".equals(result)) {
            expandableTextView.setMaxLines(allLines);
            unFlodTv.setText("...收起");
        }
        if ("...收起".equals(result)) {
            expandableTextView.setMaxLines(2);
            unFlodTv.setText("...展开");
        }
    }
}

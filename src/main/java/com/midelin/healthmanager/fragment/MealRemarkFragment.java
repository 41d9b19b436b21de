/*
 * Shows a meal remark that arrives through UpdateMealRemarkEvent, using the same two-line expand
 * and collapse toggle as the health remark screen. The fragment is registered on EventBus only
 * while its view exists. Each event replaces the text, puts "暂无" ("none yet") in place of null or
 * empty input, and adds a one-shot pre-draw listener that records the line count and shows the
 * toggle only above two lines. Toggle clicks switch the max lines by reading the label text.
 */
package com.midelin.healthmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.event.UpdateMealRemarkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MealRemarkFragment extends BaseFragment {

    @BindView(R.id.expanded_text)
    TextView textView;
    @BindView(R.id.content_unfold_tv)
    TextView unFoldTv;
    Unbinder unbinder;
    private int allLines;

    @Override
    protected int initLayout() {
        return R.layout.frament_meal_content;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration lasts from view creation until onDestroyView, so events arrive only while
        // textView can be updated.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before the base teardown, so no event reaches upDateRemark while the
        // view is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     更新备注事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateRemark(UpdateMealRemarkEvent event) {
        String remark = event.remark;
        if (null == remark || "".equals(remark)) {
            remark = "暂无";
        }
        // trim runs after the empty check, so a remark of only spaces shows as empty rather than
        // as "暂无".
        textView.setText(remark.trim());
        //监听布局的绘制
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //移除监听器,防止多次监听
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                //拿到TextView的行数
                allLines = textView.getLineCount();

                if (allLines > 2) {
                    unFoldTv.setVisibility(View.VISIBLE);
                    unFoldTv.setText("...展开");
                } else {
                    unFoldTv.setVisibility(View.GONE);
                }
                // false cancels this draw pass, so the next frame already shows the toggle change.
                return false;
            }
        });
    }

    /**
     * For a seven-line remark, "...展开" sets max lines to 7 and relabels "...收起", and the next
     * click sets two. The label is read once, so only one branch applies per click.
     */
    @OnClick(R.id.content_unfold_tv)
    public void onViewClicked() {
        String result = unFoldTv.getText().toString();
        if ("...展开".equals(result)) {
            textView.setMaxLines(allLines);
            unFoldTv.setText("...收起");
        }
        if ("...收起".equals(result)) {
            textView.setMaxLines(2);
            unFoldTv.setText("...展开");
        }
    }
}

/*
 * Two-tab header for a diet check-in: it inflates its own layout, keeps one of its two tab views
 * selected, and tells an optional listener which view was tapped.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.midelin.healthmanager.R;

/**
 * 饮食打卡详情的两个标签：本餐备注（meal_remark_ll）、健康备注（health_remark_ll）
 */
public class DietTabView extends LinearLayout implements View.OnClickListener {

    private View[] tabs;
    private DietTabClickListener listener;

    public DietTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_diet_tab, this, true);
        // The array order sets the indexes that setTabSelected and onClick use.
        tabs = new View[]{findViewById(R.id.meal_remark_ll), findViewById(R.id.health_remark_ll)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        setTabSelected(0);
    }

    public void setBottomTabClickListener(DietTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside 0..1 leaves both tabs unselected.
     */
    public void setTabSelected(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab counts as index 1. The selection changes before the
        // listener runs, so the listener already sees the new state.
        setTabSelected(v == tabs[0] ? 0 : 1);
        if (listener != null) {
            listener.onTabClick(v);
        }
    }

    public interface DietTabClickListener {
        void onTabClick(View view);
    }
}

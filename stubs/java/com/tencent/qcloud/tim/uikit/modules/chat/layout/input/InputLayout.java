/*
 * Stand-in for the app's customised TUIKit chat input panel (com.tencent.qcloud.tim.uikit.modules.chat.layout.input),
 * only its clock-in part: once the chat tells it the group takes clock-ins (getGroupId(id, true)) it offers
 * 饮食打卡 and 运动打卡, each starting the app's clock-in screen in add mode (from_to 1) for that group (group_id).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputLayout extends LinearLayout {

    private String groupId;
    private final TextView foodClockIn;
    private final TextView sportClockIn;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        foodClockIn = action("饮食打卡", "com.midelin.healthmanager.activity.FoodClockInActivity");
        sportClockIn = action("运动打卡", "com.midelin.healthmanager.activity.SportClockInActivity");
    }

    private TextView action(String text, final String screen) {
        TextView action = new TextView(getContext());
        action.setText(text);
        action.setPadding(24, 24, 24, 24);
        action.setVisibility(GONE);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(getContext(), screen);
                intent.putExtra("from_to", 1);
                intent.putExtra("group_id", groupId);
                getContext().startActivity(intent);
            }
        });
        addView(action);
        return action;
    }

    /** The chat's group; with isClockIn the clock-in actions show. */
    public void getGroupId(String groupId, boolean isClockIn) {
        this.groupId = groupId;
        foodClockIn.setVisibility(isClockIn ? VISIBLE : GONE);
        sportClockIn.setVisibility(isClockIn ? VISIBLE : GONE);
    }
}

/*
 * Stand-in for TUIKit's popup-menu list adapter (com.tencent.qcloud.tim.uikit, not served): one line
 * per action, its name.
 */
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> actions = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In this stub each row is a bare TextView with 12 dp padding, reused when convertView is
        // already a TextView. TUIKit instead inflates its own menu-row layout for each action.
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = ScreenUtil.dp2px(parent.getContext(), 12);
        line.setPadding(padding, padding, padding, padding);
        line.setText(actions.get(position).getActionName());
        return line;
    }
}

/*
 * Stand-in for TUIKit's conversation view (com.tencent.qcloud.tim.uikit, as the app customised it; not
 * served): a title bar (id conversation_title) over the conversation list. updateConversation shows the
 * app's rows, pinned ones first (pins are kept by ConversationManagerKit).
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.koib_im.KoibConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout list;
    private final List<ConversationInfo> rows = new ArrayList<>();

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout title = new TitleBarLayout(context);
        title.setId(R.id.conversation_title);
        title.setTitle("会话");
        list = new ConversationListLayout(context);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Starts the list over with no rows and no listeners. */
    public void initDefault() {
        ConversationListAdapter adapter = new ConversationListAdapter();
        list.setAdapter(adapter);
        adapter.setDataProvider(rows);
    }

    public ConversationListLayout getConversationList() {
        return list;
    }

    public void updateConversation(List<KoibConversationInfo> conversations) {
        rows.clear();
        for (KoibConversationInfo info : conversations) {
            info.setTop(ConversationManagerKit.getInstance().isTop(info.getId()));
            rows.add(info);
        }
        show();
    }

    /** Pins or unpins the row at position. */
    public void setConversationTop(int position, ConversationInfo info) {
        setConversationTop(info.getId(), !info.isTop());
    }

    public void setConversationTop(String id, boolean top) {
        ConversationManagerKit.getInstance().setConversationTop(id, top);
        for (ConversationInfo info : rows) {
            if (info.getId().equals(id)) {
                info.setTop(top);
            }
        }
        show();
    }

    public void addGroupIdStatusMap(Map<String, String> map) {
        list.getAdapter().addGroupIdStatusMap(map);
    }

    private void show() {
        List<ConversationInfo> sorted = new ArrayList<>();
        for (ConversationInfo info : rows) {
            if (info.isTop()) {
                sorted.add(info);
            }
        }
        for (ConversationInfo info : rows) {
            if (!info.isTop()) {
                sorted.add(info);
            }
        }
        list.getAdapter().setDataProvider(sorted);
    }
}

package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The consultation record's message list: TUIKit's MessageLayout (its row clicks and avatar radius)
 * with the record's MessageListAdapter, asking its OnLoadMoreHandler for older messages when it is
 * scrolled to the top and the adapter has more.
 */
public class MessageLayout extends com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout {

    private OnLoadMoreHandler loadMoreHandler;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /** Asks for the next older page unless one is on its way or all are shown. */
    public void loadMore() {
        if (loadMoreHandler != null && getAdapter() instanceof MessageListAdapter) {
            MessageListAdapter adapter = (MessageListAdapter) getAdapter();
            if (!adapter.isLoading() && adapter.hasMore()) {
                adapter.setLoading(true);
                loadMoreHandler.loadMore();
            }
        }
    }

    public interface OnLoadMoreHandler {
        void loadMore();
    }
}

/*
 * Adapter for the chat record's message list. It holds every message loaded so far and the total
 * count passed in with them. setMessageInfo replaces the whole list each time and clears the
 * loading flag that MessageLayout sets before asking for an older page. hasMore compares the
 * loaded count with that total. Each message picks a holder by its status and type. Every holder
 * gets a fresh FrameLayout row and a link back to this adapter, through which it reads
 * patientName.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder.MessageContentHolder;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder.MessageEmptyHolder;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder.MessageImageHolder;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The consultation record's rows, oldest first: tips (notices, revoked messages), pictures and
 * videos, other messages; a message of unknown type takes an empty row. A first page scrolls to
 * the newest message; an older page goes on top and keeps the rows shown where they were.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageEmptyHolder> {

    /**
     * View types. The order of the checks in getItemViewType decides between them.
     */
    private static final int EMPTY = 0;
    private static final int CONTENT = 1;
    private static final int IMAGE = 2;
    private static final int TIPS = 3;

    /** The patient's name, shown for a sender with no name. */
    public String patientName;
    private final List<MessageInfo> list = new ArrayList<>();
    /**
     * Total message count, as last passed to setMessageInfo.
     */
    private int total;
    /**
     * True from MessageLayout.loadMore until the next setMessageInfo; while it is set, no further
     * page is asked for.
     */
    private boolean loading;
    private MessageLayout messageLayout;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast expects the record's MessageLayout; any other RecyclerView type throws
        // ClassCastException.
        messageLayout = (MessageLayout) recyclerView;
    }

    /** Shows list (every message loaded so far) of total; isFirst when list is the first page. */
    public void setMessageInfo(List<MessageInfo> messages, boolean isFirst, int total) {
        // Rows gained by this update, counted before the old list is cleared; e.g. 20 shown and 35
        // passed in gives 15.
        int added = messages.size() - list.size();
        list.clear();
        list.addAll(messages);
        this.total = total;
        loading = false;
        notifyDataSetChanged();
        if (messageLayout != null) {
            // A first page jumps to the last, newest row. An older page scrolls to where the
            // previous top row now sits; with 15 added that is position 15. A list that shrank
            // gives a negative count, which is raised to 0.
            messageLayout.scrollToPosition(isFirst ? list.size() - 1 : Math.max(added, 0));
        }
    }

    public List<MessageInfo> getDataSource() {
        return list;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        // E.g. 35 loaded of 40 gives true, and at 40 of 40 paging stops.
        return list.size() < total;
    }

    @Override
    public int getItemViewType(int position) {
        MessageInfo info = list.get(position);
        // A revoked message shows as a tip whatever its type, and so does every type numbered from
        // MSG_TYPE_TIPS up.
        if (info.getStatus() == MessageInfo.MSG_STATUS_REVOKE || info.getMsgType() >= MessageInfo.MSG_TYPE_TIPS) {
            return TIPS;
        } else if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO) {
            return IMAGE;
        }
        // Negative types get the empty row; every other type gets the content row.
        return info.getMsgType() < 0 ? EMPTY : CONTENT;
    }

    @NonNull
    @Override
    public MessageEmptyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MessageEmptyHolder holder;
        if (viewType == TIPS) {
            holder = new MessageTipsHolder(row);
        } else if (viewType == IMAGE) {
            holder = new MessageImageHolder(row);
        } else if (viewType == CONTENT) {
            holder = new MessageContentHolder(row);
        } else {
            holder = new MessageEmptyHolder(row);
        }
        // Gives the holder a link to this adapter, through which it reads patientName.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageEmptyHolder holder, int position) {
        // The click listener is read from the layout at each bind, so a listener set after rows
        // were created still reaches them. It is null before the adapter is attached.
        holder.setOnItemClickListener(messageLayout == null ? null : messageLayout.getOnItemClickListener());
        holder.layoutViews(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

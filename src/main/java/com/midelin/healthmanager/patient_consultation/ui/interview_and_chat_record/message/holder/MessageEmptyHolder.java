package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Base of the record's rows, and the row of a message it cannot show (nothing drawn). A subclass
 * names its layout (getVariableLayout, inflated into the row once) and finds its views
 * (initVariableViews); layoutViews binds a message.
 */
public class MessageEmptyHolder extends RecyclerView.ViewHolder {

    /** Tips row styling; a null bubble or a zero colour or size keeps the layout's. */
    public static class Properties {
        private Drawable tipsMessageBubble;
        private int tipsMessageFontColor;
        private int tipsMessageFontSize;

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }
    }

    protected View rootView;
    protected Properties properties = new Properties();
    protected MessageListAdapter adapter;
    protected MessageLayout.OnItemClickListener onItemClickListener;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) itemView, true);
        }
        initVariableViews();
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getVariableLayout() {
        return 0;
    }

    public void initVariableViews() {
    }

    public void layoutViews(MessageInfo msg, int position) {
    }
}

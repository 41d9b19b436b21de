/*
 * Stand-in for TUIKit's message list (com.tencent.qcloud.tim.uikit, as the app customised it; not
 * served): a RecyclerView of a chat's rows and the listener its rows report taps to.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageDoubleClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);

        void onCustomMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onVideoPlayClick(MessageInfo messageInfo, String videoPath);

        void onCustomAnswerClick(String id, String nickName, String fromUserId, String time, String comments, String cdate,
                                 String foodType, String type);
    }

    protected OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}

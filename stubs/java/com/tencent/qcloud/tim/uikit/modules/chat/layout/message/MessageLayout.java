/*
 * Stand-in for TUIKit's message list (com.tencent.qcloud.tim.uikit, as the app customised it; not
 * served): a RecyclerView of a chat's rows after one empty header row (so adapter positions run one
 * ahead of message indexes). Custom messages with JSON data are drawn by the app's
 * MessageCustomHolder; the plain "group_create" notice, group notices and revoked messages are a
 * centred tips line; text, picture and video messages a bubble with the sender's avatar. Taps, long
 * presses, double taps and video taps go to the OnItemClickListener; showItemPopMenu offers copy,
 * revoke (own messages within the recall time) and delete.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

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

    private static final int HEADER = 0;
    private static final int CUSTOM = 1;
    private static final int TIPS = 2;
    private static final int CONTENT = 3;

    protected OnItemClickListener onItemClickListener;
    private final List<MessageInfo> messages = new ArrayList<>();
    private int avatarRadius;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** The chat's messages, oldest first. */
    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(messages.size());
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size());
        scrollToPosition(messages.size());
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    /** The menu of the message at index: copy a text, revoke my own within recallMinutes, delete from this list. */
    public void showItemPopMenu(final int index, final MessageInfo info, View anchor, Integer recallMinutes) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        final V2TIMMessage message = info.getTIMMessage();
        boolean text = info.getMsgType() == MessageInfo.MSG_TYPE_TEXT && info.getStatus() != MessageInfo.MSG_STATUS_REVOKE;
        if (text) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        long age = System.currentTimeMillis() / 1000 - info.getMsgTime();
        if (info.isSelf() && message != null && info.getStatus() != MessageInfo.MSG_STATUS_REVOKE
                && age <= (recallMinutes == null ? 2 : recallMinutes) * 60L) {
            menu.getMenu().add(0, 2, 0, "撤回");
        }
        menu.getMenu().add(0, 3, 0, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(info.getExtra())));
            } else if (item.getItemId() == 2) {
                V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                        getAdapter().notifyItemChanged(index + 1);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            } else if (index >= 0 && index < messages.size()) {
                // In this stub, delete only removes the row from this in-memory list and shifts
                // the adapter position by the header, for example index 2 removes adapter row 3.
                // No IM SDK call is made, whereas TUIKit also deletes the message from the SDK's
                // local storage.
                messages.remove(index);
                getAdapter().notifyItemRemoved(index + 1);
            }
            return true;
        });
        menu.show();
    }

    /** The centred line of a notice or a revoked message. */
    static String tipsText(MessageInfo info) {
        V2TIMMessage message = info.getTIMMessage();
        String who = info.isSelf() ? "你" : String.valueOf(info.getNickName());
        if (info.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
            return who + "撤回了一条消息";
        }
        if (info.getMsgType() == MessageInfo.MSG_TYPE_GROUP_CREATE) {
            return String.valueOf(info.getExtra());
        }
        if (message == null || message.getGroupTipsElem() == null) {
            return "";
        }
        V2TIMGroupTipsElem tips = message.getGroupTipsElem();
        String member = tips.getMemberList().isEmpty() ? "" : tips.getMemberList().get(0).getNickName();
        switch (tips.getType()) {
            case 1:
            case 2:
                return member + "加入群组";
            case 3:
                return member + "退出群组";
            case 4:
                return member + "被移出群组";
            default:
                return "群资料已修改";
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER;
            }
            MessageInfo info = messages.get(position - 1);
            if (info.getStatus() == MessageInfo.MSG_STATUS_REVOKE || info.getMsgType() >= MessageInfo.MSG_TYPE_TIPS) {
                return TIPS;
            }
            return info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? CUSTOM : CONTENT;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == HEADER) {
                return new ViewHolder(new View(context)) {
                };
            } else if (viewType == TIPS) {
                TextView line = new TextView(context);
                line.setGravity(Gravity.CENTER);
                line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(line) {
                };
            }
            RelativeLayout root = new RelativeLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Here one ContentHolder draws every non-custom, non-tips row, switching between a
            // text line and a 120 dp picture. TUIKit uses a separate holder class for each message
            // type.
            MessageContentHolder holder = viewType == CUSTOM ? new MessageCustomHolder(root) : new ContentHolder(root);
            holder.setOnItemClickListener(onItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            MessageInfo info = messages.get(position - 1);
            if (holder instanceof MessageContentHolder) {
                ((MessageContentHolder) holder).setOnItemClickListener(onItemClickListener);
                ((MessageContentHolder) holder).layoutViews(info, position);
            } else {
                ((TextView) holder.itemView).setText(tipsText(info));
            }
        }
    }

    /** A text, picture, video or file bubble. */
    private static class ContentHolder extends MessageContentHolder {
        private TextView text;
        private ImageView picture;

        ContentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            Context context = rootView.getContext();
            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            text = new TextView(context);
            picture = new ImageView(context);
            int side = ScreenUtil.dp2px(context, 120);
            bubble.addView(text);
            bubble.addView(picture, new LinearLayout.LayoutParams(side, side));
            msgContentFrame.addView(bubble);
        }

        @Override
        public void layoutVariableViews(final MessageInfo msg, final int position) {
            boolean media = msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO;
            text.setText(msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT ? String.valueOf(msg.getExtra()) : media ? "" : String.valueOf(msg.getExtra()));
            text.setVisibility(media ? View.GONE : View.VISIBLE);
            picture.setVisibility(media ? View.VISIBLE : View.GONE);
            if (media) {
                Glide.with(picture.getContext()).load(msg.getDataPath()).into(picture);
            }
            final View content = media ? picture : text;
            final GestureDetector gestures = new GestureDetector(content.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onItemClickListener != null) {
                        if (msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO) {
                            onItemClickListener.onVideoPlayClick(msg, msg.getVideoUrl());
                        } else {
                            onItemClickListener.onMessageClick(content, position, msg);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageDoubleClick(content, position, msg);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(content, position, msg);
                    }
                }
            });
            content.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        }
    }
}

/*
 * Shows an image message's picture, or a video message's thumbnail, in a chat-record row and
 * handles taps on it. The constructor in MessageEmptyHolder inflates the layout and then calls
 * initVariableViews, so image is set before layoutViews runs. A tap on a video goes to the item
 * click listener. A tap on a picture rebuilds the static imageHolderList from the adapter's data
 * before startActivity, and the intent carries only the picture's index.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.IMPhotoPageViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;

/**
 * A picture or video row: the picture (a video's thumbnail). A tap on a picture opens
 * IMPhotoPageViewActivity over every picture of the list, at this one.
 */
public class MessageImageHolder extends MessageContentHolder {

    /** The pictures IMPhotoPageViewActivity pages through, filled before it starts. */
    public static ArrayList<MessageInfo> imageHolderList = new ArrayList<>();

    private ImageView image;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        super.initVariableViews();
        image = rootView.findViewById(R.id.msg_image_iv);
        image.setVisibility(View.VISIBLE);
        // The text body view stays hidden because this row shows only the picture.
        rootView.findViewById(R.id.msg_body_tv).setVisibility(View.GONE);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        // Glide loads asynchronously; a new into() on the same recycled ImageView replaces the
        // request of the message it showed before.
        Glide.with(image.getContext()).load(msg.getImgUrl()).into(image);
        image.setOnClickListener(v -> {
            // A video tap passes the video URL to the listener and never opens the picture viewer;
            // with no listener set, the tap does nothing.
            if (msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoPlayClick(msg, msg.getVideoUrl());
                }
                return;
            }
            // The list keeps only MSG_TYPE_IMAGE messages in adapter order, so videos are skipped:
            // with data [image A, video V, image B], a tap on B gives [A, B] and show_position 1.
            imageHolderList = new ArrayList<>();
            for (MessageInfo info : adapter.getDataSource()) {
                if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                    imageHolderList.add(info);
                }
            }
            Intent intent = new Intent(v.getContext(), IMPhotoPageViewActivity.class);
            intent.putExtra("show_position", imageHolderList.indexOf(msg));
            v.getContext().startActivity(intent);
        });
    }
}

/*
 * Stand-in for TUIKit's chat input (com.tencent.qcloud.tim.uikit, as the app customised it; not
 * served): the text field with a send button, and a "+" panel that opens the system picker for
 * pictures and videos (request code 4000, answered in the activity's onActivityResult) and, in a
 * consultation chat with an order, the make-prescription button; in a group that clock-ins (getGroupId(id, true))
 * 饮食打卡 and 运动打卡, which start the app's clock-in screens in add mode (from_to 1) with the group (group_id). The
 * chat layout hands sent messages on through the MessageHandler.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    public static final int REQUEST_CODE_PHOTO_AND_VIDEO = 4000;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface MessageCustomHandler {
        void sendCustomMessage(String messID, String createTime, String useravatar, String userName, String Messagetype,
                               String Measuretime, String Bloodsugerstatus, String fromUser);

        void sendMakePrescription();
    }

    public AtEdittext mTextInput;
    private final LinearLayout morePanel;
    private final Button prescription;
    private final Button foodClockIn;
    private final Button sportClockIn;
    private MessageHandler messageHandler;
    private MessageCustomHandler messageCustomHandler;
    private String groupId;
    private boolean clockIn;
    private String orderId;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        mTextInput = new AtEdittext(context);
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        row.addView(mTextInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(more);
        row.addView(send);
        addView(row);
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        Button album = new Button(context);
        album.setText("相册");
        prescription = new Button(context);
        prescription.setText("开处方");
        prescription.setVisibility(GONE);
        foodClockIn = clockInButton("饮食打卡", "com.midelin.healthmanager.activity.FoodClockInActivity");
        sportClockIn = clockInButton("运动打卡", "com.midelin.healthmanager.activity.SportClockInActivity");
        morePanel.addView(album);
        morePanel.addView(foodClockIn);
        morePanel.addView(sportClockIn);
        morePanel.addView(prescription);
        addView(morePanel);
        more.setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = mTextInput.getText() == null ? "" : mTextInput.getText().toString();
            if (text.trim().length() > 0 && messageHandler != null) {
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        });
        album.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_PHOTO_AND_VIDEO);
        });
        prescription.setOnClickListener(v -> {
            if (messageCustomHandler != null) {
                messageCustomHandler.sendMakePrescription();
            }
        });
    }

    private Button clockInButton(String text, String screen) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setVisibility(GONE);
        button.setOnClickListener(v -> getContext().startActivity(new Intent().setClassName(getContext(), screen)
                .putExtra("from_to", 1).putExtra("group_id", groupId)));
        return button;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageCustomHandler(MessageCustomHandler handler) {
        messageCustomHandler = handler;
    }

    /** The group of the chat, and whether its members clock in from the chat. */
    public void getGroupId(String groupId, boolean isClockIn) {
        this.groupId = groupId;
        clockIn = isClockIn;
        foodClockIn.setVisibility(isClockIn ? VISIBLE : GONE);
        sportClockIn.setVisibility(isClockIn ? VISIBLE : GONE);
    }

    /** The consultation order of the chat (a doctor may then make a prescription). */
    public void getOrderId(String orderId, String patientName, String age, String gender, String doctorName, String doctorDepartment) {
        this.orderId = orderId;
        prescription.setVisibility(VISIBLE);
    }

    /** In a consultation chat the prescription button shows once an order is known. */
    public void setIsConsultationChat(boolean consultationChat, int status) {
        prescription.setVisibility(consultationChat && orderId != null ? VISIBLE : GONE);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        mTextInput.clearFocus();
        morePanel.setVisibility(GONE);
    }

    public void showSoftInput() {
        mTextInput.requestFocus();
        new Handler(Looper.getMainLooper()).post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTextInput, 0);
        });
    }
}

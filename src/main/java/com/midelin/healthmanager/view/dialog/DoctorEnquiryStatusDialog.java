/*
 * Lets the user choose between two status options, highlighting the one that matches the status
 * string given through setStatus. refreshView paints the highlight. It runs both when the views
 * are bound and at the start of every show, so a status set between shows is displayed. Choosing
 * an option reports STATUS_SUCCESS or STATUS_NO to the listener given in the constructor and then
 * dismisses. Cancel only dismisses, and touches outside the dialog do not close it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midelin.healthmanager.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 选择医生的接诊状态
 */
public class DoctorEnquiryStatusDialog extends Dialog {
    private TextView dialogSuccessStatus, dialogNoStatus, dialogCancel;
    private OnDoctorStatusClickListener onDoctorStatusClickListener;
    private ImageView dialogNoStatusImg, dialogSuccessStatusImg;
    /**
     * "1" and "0" select a highlight; any other value, including null, shows a toast instead.
     */
    private String status;


    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The option handlers call this listener without a null check, so it must be non-null.
     */
    public DoctorEnquiryStatusDialog(Context context, int themResId, OnDoctorStatusClickListener onDoctorStatusClickListener) {
        super(context, themResId);
        this.onDoctorStatusClickListener = onDoctorStatusClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doctor_enquiry_status);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialogSuccessStatus = findViewById(R.id.dialogSuccessStatus);
        dialogNoStatus = findViewById(R.id.dialogNoStatus);
        dialogCancel = findViewById(R.id.dialogCancel);
        dialogSuccessStatusImg = findViewById(R.id.dialogSuccessStatusImg);
        dialogNoStatusImg = findViewById(R.id.dialogNoStatusImg);
        refreshView();
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogSuccessStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoctorStatusClickListener.onStatus(OnDoctorStatusClickListener.STATUS_SUCCESS);
                dismiss();
            }
        });
        dialogNoStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoctorStatusClickListener.onStatus(OnDoctorStatusClickListener.STATUS_NO);
                dismiss();
            }
        });
    }

    private void refreshView() {
        // The views are still null until initView has run; before that, this call does nothing.
        if (dialogSuccessStatus == null) {
            return;
        }
        //接单中
        if (TextUtils.equals("1", status)) {
            dialogSuccessStatus.setTextColor(Color.parseColor("#02B5AC"));
            dialogNoStatus.setTextColor(Color.parseColor("#666666"));
            Glide.with(getContext()).load(R.drawable.icon_dialog_no).into(dialogSuccessStatusImg);
            Glide.with(getContext()).load(R.drawable.icon_dialog_success).into(dialogNoStatusImg);
            //状态为 不接诊
        } else if (TextUtils.equals("0", status)) {
            dialogNoStatus.setTextColor(Color.parseColor("#02B5AC"));
            dialogSuccessStatus.setTextColor(Color.parseColor("#666666"));
            Glide.with(getContext()).load(R.drawable.icon_dialog_success).into(dialogSuccessStatusImg);
            Glide.with(getContext()).load(R.drawable.icon_dialog_no).into(dialogNoStatusImg);
        } else {
            // The highlight from the previous call is left as it was.
            ToastUtil.toastLongMessage("当前医生未开通图文问诊");
        }
    }

    @Override
    public void show() {
        // On the first show this call returns early because the views are not bound yet;
        // super.show() then triggers onCreate, and initView repaints with the current status.
        refreshView();
        super.show();
    }

    public interface OnDoctorStatusClickListener {

        /**
         * These int codes are what onStatus receives, while setStatus takes a string.
         */
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_NO = 0;

        void onStatus(int status);

    }
}

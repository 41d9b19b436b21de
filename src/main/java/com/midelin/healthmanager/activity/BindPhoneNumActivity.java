/*
 * Lets the user bind a phone number: tapping the get-code button with a non-empty number first
 * asks the server about the number's status, and that answer decides the next step. A number that
 * is neither registered nor bound gets a verification code requested at once. A registered but
 * unbound number first shows a confirmation dialog whose OK button requests the code. A bound
 * number shows an informational dialog. A successful code request opens RegisterActivity with the
 * number.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.CheckBindStatusModel;
import com.midelin.healthmanager.model.GetCodeModel;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.ClearEditText;
import com.midelin.healthmanager.view.dialog.BindPhoneNumDialog;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The annotated fields are package-private so that BindPhoneNumActivity_ViewBinding can assign
     * them directly.
     */
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_phonenum)
    ClearEditText etPhonenum;

    /**
     * Confirmation dialog for a registered but unbound number; it is created once in initView and
     * reused for every check.
     */
    private BindPhoneNumDialog bindPhoneNumDialog;
    /**
     * Dialog for an already-bound number; its only action is the OK text, which dismisses it.
     */
    private Dialog isBindPhoneDialog;
    private View view;
    private TextView tv_ok;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphonenum;
    }

    @Override
    protected void initView() {
        llBack.setOnClickListener(this);
        btnGetcode.setOnClickListener(this);
        bindPhoneNumDialog = new BindPhoneNumDialog(this, R.style.MyDialog);
        bindPhoneNumDialog.setOnButtonClickListener(new BindPhoneNumDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                // The number is read from the input when OK is tapped, not reused from the status
                // check, so an edit made in between is what gets sent.
                requestCode(etPhonenum.getText().toString());
            }
        });

        //是否已绑定过手机号dialog
        isBindPhoneDialog = new Dialog(this, R.style.MyDialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_isbindphone, null);
        isBindPhoneDialog.setContentView(view);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBindPhoneDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_getcode:
                // Only null or zero-length text is rejected; whitespace or a malformed number
                // still goes to the server.
                if (TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    ToastUtils.showShort(this, "请输入手机号");
                } else {
                    // The status check always runs before any code request from this button.
                    checkStatus();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the dialogs after dismissing them makes the null checks in the network callbacks
        // skip showing or dismissing them if a response arrives after destruction.
        super.onDestroy();
        if (bindPhoneNumDialog != null) {
            bindPhoneNumDialog.dismiss();
            bindPhoneNumDialog = null;
        }
        if (isBindPhoneDialog != null) {
            isBindPhoneDialog.dismiss();
            isBindPhoneDialog = null;
        }
    }

    private void checkStatus() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_num", etPhonenum.getText().toString());
        HttpImpl.postParams().url(Constant.CHECK_BIND_STATUS).request(new OkHttpBaseRequest(map)).load(DefLoad.use(this)).build().enqueue(new OkRequestCallback<CheckBindStatusModel>() {
            @Override
            public void onResponse(CheckBindStatusModel bindStatusModel) {
                // Both the HTTP-style code and error_code must match; any other response, or a
                // null data field, ends silently with no toast.
                if (bindStatusModel.code == 200 && bindStatusModel.error_code == 0) {
                    if (bindStatusModel.data != null) {
                        // Flag pairs 0/0 go straight to requestCode, 1/0 show the confirmation
                        // dialog, and 1/1 show the already-bound dialog; any other pair, such as
                        // 0/1, does nothing.
                        if (bindStatusModel.data.is_register == 0 && bindStatusModel.data.is_bind == 0) {
                            requestCode(etPhonenum.getText().toString());
                        } else if (bindStatusModel.data.is_register == 1 && bindStatusModel.data.is_bind == 0) {
                            if (bindPhoneNumDialog != null) {
                                bindPhoneNumDialog.show();
                            }
                        } else if (bindStatusModel.data.is_register == 1 && bindStatusModel.data.is_bind == 1) {
                            if (isBindPhoneDialog != null) {
                                isBindPhoneDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed status request shows the same message as a failed code request.
                ToastUtils.showShort(BindPhoneNumActivity.this, "获取验证码失败，请检查网络");
            }
        });
    }

    //获取验证码
    private void requestCode(String phoneNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_num", phoneNum);
        HttpImpl.postParams().url(Constant.GET_CODE).request(new OkHttpBaseRequest(map)).load(DefLoad.use(this)).build().enqueue(new OkRequestCallback<GetCodeModel>() {
            @Override
            public void onResponse(GetCodeModel getCodeModel) {
                // Unlike checkStatus, only error_code is tested here; code is not checked.
                if (getCodeModel.error_code == 0) {
                    if (getCodeModel.data != null) {
                        // On success the server's error_msg is still shown as the toast text.
                        ToastUtils.showShort(BindPhoneNumActivity.this, getCodeModel.error_msg);
                        Intent intent = new Intent(BindPhoneNumActivity.this, RegisterActivity.class);
                        // RegisterActivity receives the number through the phone_num extra, along
                        // with the fixed isRegister value.
                        intent.putExtra("isRegister", "3");
                        intent.putExtra("phone_num", phoneNum);
                        // The confirmation dialog is dismissed before navigating so it does not
                        // stay attached to this activity; when the request started from the
                        // button, the dialog is already hidden.
                        if (bindPhoneNumDialog != null) {
                            bindPhoneNumDialog.dismiss();
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(BindPhoneNumActivity.this, getCodeModel.error_msg);
                    }
                } else {
                    ToastUtils.showShort(BindPhoneNumActivity.this, getCodeModel.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(BindPhoneNumActivity.this, "获取验证码失败，请检查网络");
            }
        });
    }

}

/*
 * Second step of phone sign-in: the user types the SMS code sent to phone_num and the screen
 * submits it. The isRegister extra chooses the mode. A value containing "3" binds the phone to a
 * WeChat account, one containing "0" registers, and anything else logs in; registration and login
 * share one SMS-login request. A successful reply stores the access token and moves on either to
 * the welcome questionnaire (flag 1) or to MainActivity. A 60-second countdown, started on entry
 * and again after each successful resend, keeps the resend label disabled until it runs out.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.GetCodeModel;
import com.midelin.healthmanager.model.SMSLoginModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.ClearEditText;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private String phone_num;
    /**
     * Tested with contains, not equality. initView checks "0" before "3", while onClick checks "3"
     * first. The caller must pass both extras, since a null here throws on the first contains
     * call.
     */
    private String isRegister;//0：注册 3：绑定手机 其他：登录
    /**
     * Only one countdown runs at a time: timeCount cancels any running timer before creating
     * another, so two timers never write the label.
     */
    private CountDownTimer timer;

    @Override
    protected void initView() {
        isRegister = getIntent().getStringExtra("isRegister");
        phone_num = getIntent().getStringExtra("phone_num");
        tvHint.setText("我们已向" + phone_num + "发送了一条验证码");
        if (isRegister.contains("0")) {
            btnCommit.setText("注册");
            // Sets the is_first flag as soon as the screen opens in registration mode, before any
            // code is verified.
            SharedPreferencesUtils.getInstance().putString("is_first","1");
        } else if (isRegister.contains("3")) {
            btnCommit.setText("完成");
        } else {
            btnCommit.setText("登录");
        }
        tvTimecount.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        llBack.setOnClickListener(this);
        // Starts the countdown right away, matching the hint that a code has already been sent.
        timeCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_timecount:
                requestCode(phone_num);
                break;
            case R.id.btn_commit:
                // An empty code is rejected locally and no request is sent.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showShort(this,"验证码不能为空");
                    return;
                }
                if (isRegister.contains("3")) {
                    requestBindAndRegister(phone_num, etCode.getText().toString());
                } else {
                    requestLogin(phone_num, etCode.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    //倒计时
    private void timeCount() {
        if (timer != null) {
            timer.cancel();
        }
        // Runs for 60,000 ms with a tick every 1,000 ms. Integer division turns, for example,
        // 59,400 ms left into the label 59秒, and the label stays disabled while it counts.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimecount.setTextColor(Color.parseColor("#c9cbd6"));
                tvTimecount.setText(millisUntilFinished / 1000 + "秒");
                tvTimecount.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Re-enables the label as a resend link once the countdown ends.
                tvTimecount.setTextColor(Color.parseColor("#42BFC8"));
                tvTimecount.setText("重新发送");
                tvTimecount.setEnabled(true);
            }
        }.start();
    }

    //SMS_login
    private void requestLogin(String phoneNum, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_num", phoneNum);
        map.put("code", code);
        map.put("client_id", "2");
        OkHttpBaseRequest stringRequest = new OkHttpBaseRequest(map);
        HttpImpl.postParams().url(Constant.SMS_LOGIN)
                .request(stringRequest)
                .load(DefLoad.use(RegisterActivity.this))
                .build().enqueue(new OkRequestCallback<SMSLoginModel>() {
            @Override
            public void onResponse(SMSLoginModel model) {
                // Success needs both error_code 0 and non-null data. Any other reply shows the
                // server's error_msg and leaves the user here to retry.
                if (model.error_code == 0) {
                    if (model.data != null) {
                        BizSharedPreferencesUtils.setToken(model.data.access_token);
                        // Registration goes to the welcome questionnaire with flag 1, so the
                        // questionnaire later continues to MainActivity; a plain login goes
                        // straight to MainActivity.
                        if (isRegister.contains("0")) {//第一次login
                            Intent intent = new Intent(RegisterActivity.this, QuestionnaireActivity.class);
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                    }
                } else {
                    ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(RegisterActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop touching this screen's views once it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //Request_verification_code
    private void requestCode(String phoneNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_num", phoneNum);
        OkHttpBaseRequest stringRequest = new OkHttpBaseRequest(map);
        // No loading indicator is attached here, unlike the login and bind requests. The countdown
        // restarts only when error_code is 0, so after a failed resend the label stays enabled for
        // another try.
        HttpImpl.postParams().url(Constant.GET_CODE)
                .request(stringRequest).build().enqueue(new OkRequestCallback<GetCodeModel>() {
            @Override
            public void onResponse(GetCodeModel model) {
                if (model.error_code == 0) {
                    timeCount();
                    ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                } else {
                    ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(RegisterActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    //Bind_phone_number_and_Login
    private void requestBindAndRegister(String phoneNum, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_num", phoneNum);
        map.put("code", code);
        map.put("client_id", "2");
        // Adds the WeChat openid and hash_code kept in shared preferences, so the bind request
        // depends on them having been stored earlier.
        map.put("weixin_openid", SharedPreferencesUtils.getInstance().getString("openid"));
        map.put("hash_code", SharedPreferencesUtils.getInstance().getString("hash_code"));
        OkHttpBaseRequest stringRequest = new OkHttpBaseRequest(map);
        HttpImpl.postParams().url(Constant.BIND_PHONE)
                .request(stringRequest)
                .load(DefLoad.use(RegisterActivity.this))
                .build().enqueue(new OkRequestCallback<SMSLoginModel>() {
            @Override
            public void onResponse(SMSLoginModel model) {

                if (model.error_code == 0) {
                    if (model.data != null) {
                        // After a successful bind the user always goes to the welcome
                        // questionnaire, whatever the earlier account state.
                        ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                        BizSharedPreferencesUtils.setToken(model.data.access_token);
                        Intent intent = new Intent(RegisterActivity.this, QuestionnaireActivity.class);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                    }
                } else {
                    ToastUtils.showShort(RegisterActivity.this, model.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(RegisterActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}

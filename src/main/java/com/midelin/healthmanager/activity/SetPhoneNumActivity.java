/*
 * Lets the user change their phone number by requesting an SMS code and then submitting the number
 * with that code. The get-code button asks the server for a code and, on success, starts a
 * 60-second countdown that keeps the button disabled. Save sends the number and code to the
 * profile endpoint. On success it posts a SetPhoneNumEvent with the returned number and closes the
 * screen. Both buttons first reject an empty phone field, and save also rejects an empty code. The
 * countdown timer is shared by timeCount and onDestroy.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.SetPhoneNumEvent;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.UserInfoModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Holds at most one running countdown. timeCount replaces it, and onDestroy cancels it.
     */
    CountDownTimer timer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {
        tvTitle.setText("设置手机号");
        tvGetcode.setOnClickListener(this);
        llBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_getcode:
                // Only emptiness is checked here; any other text is sent as typed.
                if(TextUtils.isEmpty(etPhonenum.getText().toString())){
                    ToastUtils.showShort(this,"手机号不能为空");
                }else{
                    requestCode(etPhonenum.getText().toString());
                }
                break;
            case R.id.btn_save:
                if(TextUtils.isEmpty(etPhonenum.getText().toString())){
                    ToastUtils.showShort(this,"手机号不能为空");
                }else if(TextUtils.isEmpty(etCode.getText().toString())){
                    ToastUtils.showShort(this,"验证码不能为空");
                }else{
                    requestEditProfile(etPhonenum.getText().toString(),etCode.getText().toString());
                }

                break;

        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_setphonenum;
    }
    /**
     * Posts phone_num to SET_PHONE_NUM. A network failure shows a toast and leaves the button
     * usable.
     */
    private void requestCode(String phoneNum) {
        Map<String,Object> params=new HashMap<>();
        params.put("phone_num",phoneNum);
        HttpImpl.postParams()
                .url(Constant.SET_PHONE_NUM)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel response) {
                        // The countdown starts only after the server accepts the request. Error
                        // code 5003 gets its own toast. Other codes show nothing, and the button
                        // stays enabled.
                        if(response.error_code==0){
                            timeCount();
                            ToastUtils.showShort(SetPhoneNumActivity.this,response.error_msg);

                        }else if(response.error_code==5003){
                            ToastUtils.showShort(SetPhoneNumActivity.this,"今日发送短信已上限");
                        }

                    }

                    @Override
                    public void onError(Exception error) {
                        ToastUtils.showShort(SetPhoneNumActivity.this,"获取验证码失败，请检查网络");
                    }
                });


    }
    /**
     * Cancels any earlier countdown first, so two timers never write to the same button. The
     * countdown runs for 60000 ms and ticks every 1000 ms.
     */
    private void timeCount() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000*60, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setBackgroundResource(R.drawable.tv_getcode_noclick_shape);
                // Shows the whole seconds left, for example 45300 ms as 45.
                tvGetcode.setText("已发送（"+millisUntilFinished / 1000+"）秒");
                // Re-applied on every tick, so the button stays disabled until onFinish.
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the label, the enabled state and the normal background, so a new code
                // can be requested.
                tvGetcode.setText("发送");
                tvGetcode.setEnabled(true);
                tvGetcode.setBackgroundResource(R.drawable.tv_getcode_shape);
            }
        };
        timer.start();
    }

    /**
     * Sends the number and code to EDIT_PROFILE. With error_code 0, the number returned in
     * response.data goes to EventBus subscribers and the screen closes. Any other code shows the
     * server message and keeps the screen open.
     */
    private void requestEditProfile(String phonenum, String code) {
        Map<String,Object> params=new HashMap<>();
        params.put("phone_num",phonenum);
        params.put("code",code);
        HttpImpl.postParams()
                .url(Constant.EDIT_PROFILE)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<UserInfoModel>() {
                    @Override
                    public void onResponse(UserInfoModel response) {
                        if(response.error_code==0){
                            EventBus.getDefault().post(new SetPhoneNumEvent(response.data.phone_num));
                            ToastUtils.showShort(SetPhoneNumActivity.this,response.error_msg);
                            finish();
                        }else{
                            ToastUtils.showShort(SetPhoneNumActivity.this,response.error_msg);
                        }

                    }

                    @Override
                    public void onError(Exception error) {
                        ToastUtils.showShort(SetPhoneNumActivity.this,"修改失败，请稍后重试");
                    }
                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch this activity's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

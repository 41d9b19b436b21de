/*
 * Entry screen where a user signs in, either by requesting a verification code for a phone number
 * or by starting WeChat authorization. initView registers the WeChat API, wires the clicks, and
 * shows the agreement dialog until acceptance is stored in shared preferences. A successful code
 * request opens RegisterActivity with the phone number and the registration flag from the server.
 * The WeChat path finishes asynchronously: a WeiXinLoginEvent arrives over EventBus, and its code
 * is exchanged on the server either for an access token, which opens MainActivity, or for binding
 * data, which opens BindPhoneNumActivity. EventBus registration lasts from onCreate to onDestroy.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.WeiXinLoginEvent;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.GetCodeModel;
import com.midelin.healthmanager.model.WeiXinLoginModel;
import com.midelin.healthmanager.utils.NoDoubleClickUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.view.ClearEditText;
import com.midelin.healthmanager.view.dialog.UserAgreementDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single listener serves all four clickable controls; onClick tells them apart by view id.
 */
public class GetCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_phonenum)
    ClearEditText etPhonenum;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    private View dialogView;
    private Dialog dialog;
    /**
     * Created in initView and used by the WeChat branch of onClick, so that branch depends on
     * initView having run first.
     */
    private IWXAPI iwxapi;
    private UserAgreementDialog userAgreementDialog;

    @Override
    protected void initView() {
        //注册微信
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // Registers the same app id given to createWXAPI, so that sendReq in onClick is sent on
        // behalf of this app.
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        btnGetcode.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        rlWxLogin.setOnClickListener(this);
        userAgreementDialog = new UserAgreementDialog(this, R.style.MyDialog);
        userAgreementDialog.setCancelable(false);
        // Acceptance is stored as the string "1" (see okButtonClick), so the dialog shows on every
        // launch until the user accepts; any stored value containing "1" counts as accepted.
        String user_argeement = SharedPreferencesUtils.getInstance().getString("user_argeement");
        if (!user_argeement.contains("1")) {
            userAgreementDialog.show();
        }
        // The listener is attached after show(), which is enough because its callbacks only fire
        // on later user taps.
        userAgreementDialog.setOnButtonClickListener(new UserAgreementDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(int varlue) {
                // Button codes: 1 stores acceptance and closes; 2 closes and exits; 3 and 4 open
                // UserAgreementActivity with flag 1 or 2, the same flags the tv_agreement and
                // tv_policy clicks use, and the dialog stays open behind it.
                if (varlue == 1) {
                    SharedPreferencesUtils.getInstance().putString("user_argeement", "1");
                    userAgreementDialog.dismiss();
                } else if (varlue == 2) {
                    userAgreementDialog.dismiss();
                    // Ends the whole process, not just this activity, so declining leaves no way
                    // into the app.
                    System.exit(0);
                } else if (varlue == 3) {
                    Intent intent = new Intent(GetCodeActivity.this, UserAgreementActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } else if (varlue == 4) {
                    Intent intent = new Intent(GetCodeActivity.this, UserAgreementActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_getcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through GetCodeActivity_ViewBinding.
        ButterKnife.bind(this);
        // Without this registration weiXinLogin would never receive events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field drops the reference.
        if (userAgreementDialog != null) {
            userAgreementDialog.dismiss();
            userAgreementDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                // Only emptiness is checked; any non-empty text, for example "123", is sent to the
                // server unchanged.
                if (TextUtils.isEmpty(etPhonenum.getText().toString())) {
                    ToastUtils.showShort(this, "手机号不能为空");
                } else {
                    //判断是否快速点击
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        requestCode(etPhonenum.getText().toString());
                    }
                }

                break;
            case R.id.rl_wx_login:
                // Stops before building the request when WeChat is absent; return and break have
                // the same effect here.
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(this, "未安装微信，请先安装", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks for the user-info scope. The fixed state string comes back with the
                // authorization response. The result is not returned here; it comes back later as
                // a WeiXinLoginEvent.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_koib";
                iwxapi.sendReq(req);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.tv_policy:
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                intent1.putExtra("flag", 2);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 注册获取验证码
     *
     * @param phonenum
     */
    private void requestCode(final String phonenum) {

        // The server reads the number under the key "phone_num".
        Map<String, Object> params = new HashMap<>();
        params.put("phone_num", phonenum);
        HttpImpl.postParams()
                .url("https://api.healthapp.example/v1/account/send-verificode")
                .request(new OkHttpBaseRequest(params))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<GetCodeModel>() {
                    @Override
                    public void onResponse(GetCodeModel model) {

                        // Moving on requires error_code 0 and a non-null data, because
                        // data.isRegister is forwarded; every other outcome only shows the
                        // server's message and stays on this screen.
                        if (model.error_code == 0) {
                            if (model.data != null) {
                                ToastUtils.showShort(GetCodeActivity.this, model.error_msg);
                                Intent intent = new Intent(GetCodeActivity.this, RegisterActivity.class);
                                // RegisterActivity receives both the registration flag and the
                                // number, so the user does not type the number again.
                                intent.putExtra("isRegister", model.data.isRegister);
                                intent.putExtra("phone_num", phonenum);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(GetCodeActivity.this, model.error_msg);
                            }
                        } else {
                            ToastUtils.showShort(GetCodeActivity.this, model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Reached on transport failure, not on a server-side error code.
                        ToastUtils.showShort(GetCodeActivity.this, "获取验证码失败，请检查网络");
                    }
                });

    }

    /**
     * The empty override disables Back, so this screen is left only through a successful login or
     * by declining the agreement.
     */
    @Override
    public void onBackPressed() {
    }

    //微信登录成功之后 回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiXinLogin(WeiXinLoginEvent event) {
        // ThreadMode.MAIN delivers on the main thread whichever thread posts the event.
        towWeiXinLogin(event.code);
    }

    /**
     * 微信登录接口
     */
    private void towWeiXinLogin(String weixin_code) {
        // The authorization code is sent together with a fixed client_id.
        Map<String, Object> parsm = new HashMap<>();
        parsm.put("weixin_code", weixin_code);
        parsm.put("client_id", "2");
        // Unlike requestCode, no DefLoad is attached to this request.
        HttpImpl.postParams()
                .url("https://api.healthapp.example/v1/account/wechat-login")
                .request(new OkHttpBaseRequest(parsm))
                .build()
                .enqueue(new OkRequestCallback<WeiXinLoginModel>() {
                    @Override
                    public void onResponse(WeiXinLoginModel model) {

                        // Both the HTTP-level code 200 and error_code 0 are required before the
                        // token is used.
                        if (model.code == 200 && model.error_code == 0) {
                            if (model.data != null) {
                                ToastUtils.showShort(GetCodeActivity.this, model.error_msg);
                                // The token is written to two stores, under the preference key
                                // "login_token" and through BizSharedPreferencesUtils.
                                SharedPreferencesUtils.getInstance().putString("login_token", model.data.access_token);
                                BizSharedPreferencesUtils.setToken(model.data.access_token);
                                Intent intent = new Intent(GetCodeActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen, so Back from MainActivity does
                                // not return here.
                                finish();
                            } else {
                                ToastUtils.showShort(GetCodeActivity.this, model.error_msg);
                            }
                        } else if (model.code == 200 && model.error_code == 3003) {
                            SharedPreferencesUtils.getInstance().putString("openid", model.data.openid);
                            SharedPreferencesUtils.getInstance().putString("hash_code", model.data.hash_code);
                            Intent intent = new Intent(GetCodeActivity.this, BindPhoneNumActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(GetCodeActivity.this, "登录失败，请检查网络");
                    }
                });


    }

}

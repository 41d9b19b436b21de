/*
 * Builds the look of the SDK authorization page and handles the WeChat login follow-up.
 * getCJSConfig saves the context, creates and registers a WeChat API object, and inflates a hidden
 * loading view and an "other phone number" button that opens manual login. It returns a
 * ShanYanUIConfig with colours, offsets and the privacy-agreement setup. otherLogin wires a WeChat
 * icon to send an authorization request through that API object. towWeiXinLogin trades a WeChat
 * code for an access token and reuses the saved context, so getCJSConfig must have run before
 * either of them.
 */
package com.midelin.healthmanager.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.BindPhoneNumActivity;
import com.midelin.healthmanager.activity.FlutterLoginActivity;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.model.WeiXinLoginModel;
import com.midelin.healthmanager.utils.AbScreenUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.HashMap;

public class OneKeyLoginConfig {

    private static final String TAG = "OneKeyLoginConfig";
    /**
     * Saved by getCJSConfig; towWeiXinLogin uses it to show toasts and start activities.
     */
    private static Context myContext;
    /**
     * Created again on each getCJSConfig call; otherLogin's click handler reads it, so it is null
     * until the config has been built once.
     */
    private static IWXAPI iwxapi;

    /**
     * LoginManager.oneKeyLogin calls this with the application context before every authorization
     * page opens, so the drawables, views and WeChat object are rebuilt each time.
     */
    public static ShanYanUIConfig getCJSConfig(Context mContext) {

        // The object is registered below with the same app id it was created with.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);

        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");

        myContext = mContext;

        //设置导航栏文本
        String navText = "";

        //自定义按钮
        Drawable loadingBtnDra = mContext
                .getResources()
                .getDrawable(R.drawable.phone_loading_bt_bg);

        // 授权页背景图
        Drawable authBGDrawable = mContext.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);

        //自定义导航栏返回按钮ic_back
        Drawable navReturnImgPathDrawable =
                mContext.getResources().getDrawable(R.drawable.shanyan_demo_return_left_bg);

        //自定义logo
        Drawable logoDrawable =
                mContext.getResources().getDrawable(R.drawable.phone_loading);

        //loading圆形转动框
        RelativeLayout shanyan_dialog_layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_dialog_layout, null);
        // The loading overlay fills the page and starts hidden; after the token request,
        // LoginManager hides it again through setLoadingVisibility(false).
        shanyan_dialog_layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shanyan_dialog_layout.setVisibility(View.GONE);

        //自定义布局 其他方式登录
        RelativeLayout shanyanOtherLoginLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred at the bottom with an 80dp bottom margin, converted to pixels for this context.
        layoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(mContext, 80));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shanyanOtherLoginLayout.setLayoutParams(layoutParams);

        //自定义布局 其他手机号码登录按钮
        RelativeLayout otherphoneLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.otherphone_login_item, null);
        RelativeLayout.LayoutParams otherLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same bottom-centred placement and 80dp margin as the layout above; this is the view
        // later handed to setRelativeCustomView.
        otherLayoutParams.setMargins(0, 0, 0, AbScreenUtils.dp2px(mContext, 80));
        otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherphoneLayout.setLayoutParams(otherLayoutParams);
        // The handler opens manual login with isShowCloseBtn true, whereas every LoginManager
        // fallback passes false, and it leaves the authorization page open.
        Button btn = otherphoneLayout.findViewById(R.id.other_phone_loading_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: 其他手机号码登录");
                Intent intent = new Intent(mContext, FlutterLoginActivity.class);
                intent.putExtra("isShowCloseBtn",true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // From top to bottom, the vertical offsets place the logo at 90, the number at 165, the
        // slogan at 209 and the login button at 290. The button is 50 narrower than the screen
        // width, and the privacy text spans the full screen width, 45 in from the left, 24 above
        // the bottom.
        return new ShanYanUIConfig.Builder()
                //授权页进出动画
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                //导航栏
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText(navText)
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                //授权页背景图
                .setAuthBGImgPath(authBGDrawable)
                //设置是否隐藏LOGO ： 设置true ：隐藏 ； 设置false : 显示
                .setLogoHidden(false)
                //设置dialog模式下背景透明度（0.0f-1.0f）
                .setDialogDimAmount(0f)
                //设置导航栏返回按钮图标
                .setNavReturnImgPath(navReturnImgPathDrawable)
                //设置是否全屏
                .setFullScreen(false)
                .setAuthNavHidden(true)
                //设置logo 图标
                .setLogoImgPath(logoDrawable)
                //设置Logo图像的宽度
                .setLogoWidth(47)
                //设置Logo图像的高度
                .setLogoHeight(47)
                //设置Logo图像的纵向偏移
                .setLogoOffsetY(90)
                .setRelativeCustomView(otherphoneLayout, false, 0, 0, 0, 0, null)
                //设置状态栏颜色为白色
                .setStatusBarColor(Color.WHITE)
                .setLightColor(false)
                //设置状态栏是否隐藏
                .setStatusBarHidden(false)
                //设置虚拟键透明
                .setVirtualKeyTransparent(true)
                //设置号码栏
                .setNumberColor(Color.parseColor("#000000"))
                .setNumberSize(30)
                //设置号码微调
                .setNumFieldOffsetY(165)
                .setNumberBold(true)
                //设置登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(loadingBtnDra)
                .setLogBtnTextSize(16)
                .setLogBtnHeight(48)
                .setLogBtnOffsetY(290)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(mContext, true) - 50)
                .setSloganHidden(false)
                .setSloganTextColor(Color.parseColor("#666666"))
                .setSloganTextSize(14)
                .setSloganOffsetY(209)
                //设置协议
                .setAppPrivacyOne("用户协议", Constant.AGREEMENT_SERVICE)
                .setAppPrivacyTwo("隐私政策", Constant.USER_AGREENMENT)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#02B5AC"))
                .setPrivacyText("登录即同意", "、", "和", "、", "")
                .setPrivacyOffsetBottomY(24)
                .setPrivacyState(true)
                .setPrivacySmhHidden(true)
                .setPrivacyTextSize(10)
                .setCheckBoxHidden(false)
                .setCheckedImgPath(mContext.getDrawable(R.mipmap.icon_login_selected))
                .setUncheckedImgPath(mContext.getDrawable(R.mipmap.icon_unselect))
                .setCheckBoxWH(14, 14)
                .setPrivacyState(false)
                .setPrivacyCustomToastText("同意协议后才能登录")
                .setPrivacyWidth(ScreenUtil.getScreenWidth(mContext))
                .setPrivacyFullScreen(true)
                .setPrivacyOffsetGravityLeft(false)
                .setShanYanSloganTextColor(Color.parseColor("#02B5AC"))
                .setPrivacyOffsetX(45)
                .setCheckBoxMargin(0, 0, 5, 0)
                .setLoadingView(shanyan_dialog_layout)
                .build();
    }

    /**
     * The click handler first checks that WeChat is installed and, if not, shows a toast.
     * Otherwise it sets wxLogin to "1" and sends a SendAuth request with the snsapi_userinfo
     * scope. iwxapi must already have been created by getCJSConfig.
     */
    private static void otherLogin(Context context, RelativeLayout shanyanOtherLoginLayout) {
        ImageView imageView = shanyanOtherLoginLayout.findViewById(R.id.shanyan_dmeo_weixin);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(context, "未安装微信，请先安装", Toast.LENGTH_SHORT).show();
                } else {
                    // Marks a WeChat login as in progress; towWeiXinLogin clears this flag on
                    // success.
                    SharedPreferencesUtils.getInstance().putString("wxLogin", "1");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_koib";
                    iwxapi.sendReq(req);
                }
            }
        });

    }

    /**
     * Posts the WeChat code with client_id "2". Both handled cases need code 200: error_code 0
     * logs in and 3003 opens phone binding. Any other response, and a failed request, leave the
     * current screen as it is.
     */
    public static void towWeiXinLogin(String ode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("weixin_code", ode);
        map.put("client_id", "2");
        HttpImpl.postParams()
                .url(Constant.WEIXIXN_LOGIN)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<WeiXinLoginModel>() {
                    @Override
                    public void onResponse(WeiXinLoginModel model) {
                        // Only setToken stores the token here. Unlike the one-key path, this
                        // branch calls neither setFToken nor the profile and certification
                        // requests.
                        if (model.code == 200 && model.error_code == 0) {
                            ToastUtils.showShort(myContext, model.error_msg);
                            BizSharedPreferencesUtils.setToken(model.data.access_token);
                            // The authorization page is closed before MainActivity opens with the
                            // same success-dialog extra as the one-key path.
                            LoginManager.finishOneKeyAuthActivity();
                            Intent intent1 = new Intent(myContext, MainActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("isShowSuccessDialog", 1);
                            myContext.startActivity(intent1);
                            // Clears the "1" written by otherLogin once the login has succeeded.
                            SharedPreferencesUtils.getInstance().putString("wxLogin", "");
                        } else if(model.code == 200 && model.error_code == 3003) {
                            // openid and hash_code are kept in SharedPreferences before the
                            // bind-phone screen opens.
                            SharedPreferencesUtils.getInstance().putString("openid",model.data.openid);
                            SharedPreferencesUtils.getInstance().putString("hash_code",model.data.hash_code);
                            Intent intent2 = new Intent(myContext, BindPhoneNumActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            myContext.startActivity(intent2);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

}

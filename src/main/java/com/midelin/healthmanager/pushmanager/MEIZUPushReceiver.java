/*
 * Receives callbacks from the Meizu push SDK, and only the registration-status callback does any
 * work. That callback takes the push id, shows it in a short toast, stores it in the
 * ThirdPushTokenMgr singleton, and then calls setPushTokenToTIM on the same instance. All other
 * callbacks are empty overrides.
 */
package com.midelin.healthmanager.pushmanager;

import android.content.Context;
import android.util.Log;

import com.midelin.healthmanager.utils.ToastUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MEIZUPushReceiver extends MzPushMessageReceiver {
    private static final String TAG = "MEIZUPushReceiver";
    @Override
    public void onRegister(Context context, String s) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    /**
     * The push id is read twice from registerStatus, first for the toast and then to store it. It
     * is stored before setPushTokenToTIM is called on the same singleton.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i("MEIZUPushReceiver","onRegisterStatus token received");
        ToastUtils.showShort(context,"onRegisterStatus token = " + registerStatus.getPushId());
        ThirdPushTokenMgr.getInstance().setThirdPushToken(registerStatus.getPushId());
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}

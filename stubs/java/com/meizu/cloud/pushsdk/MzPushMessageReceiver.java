/*
 * Stand-in for Meizu push's receiver base (com.meizu.cloud.pushsdk, not served): the app's subclass is
 * declared in the manifest for REGISTER_FEEDBACK; a registration answer reaches onRegister and
 * onRegisterStatus. The other callbacks belong to services (unregistering, switches, tags, aliases) that
 * nothing here starts.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    static final String PUSH_ID = "registration_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REGISTER_FEEDBACK.equals(intent.getAction())) {
            String pushId = intent.getStringExtra(PUSH_ID);
            onRegister(context, pushId);
            onRegisterStatus(context, new RegisterStatus(pushId));
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}

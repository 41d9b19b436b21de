package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.event.TIMMessageCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCustomHolderTest {

    private String invited;

    @Subscribe
    public void onInvite(TIMMessageCustomEvent event) {
        invited = event.groupid;
    }

    @Test
    public void cardsRenderByTypeAndOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLayout list = new MessageLayout(activity);
        activity.setContentView(list);
        MessageInfo sugar = MessageInfoUtil.buildCustomMessage("{\"type\":\"3\",\"data\":{\"group_id\":\"@TGS#team1\",\"user_id\":\"1\"}}", "记录了血糖");
        MessageInfo invite = MessageInfoUtil.buildCustomMessage("{\"type\":\"5\",\"data\":{\"group_id\":\"@TGS#team2\",\"nick_name\":\"n\","
                + "\"real_name\":\"王医生\",\"team_img\":\"\",\"avatar\":\"\",\"content\":\"请测一下血糖\",\"team_name\":\"控糖一组\"}}", "邀请你测血糖");
        MessageInfo created = MessageInfoUtil.buildCustomMessage("group_create", "张三创建群组");
        MessageInfo unknown = MessageInfoUtil.buildCustomMessage("{\"type\":\"99\",\"data\":{}}", "新消息");
        list.setMessages(Arrays.asList(sugar, invite, created, unknown));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        View sugarRow = list.getChildAt(1);
        assertEquals(View.VISIBLE, sugarRow.findViewById(R.id.rl_set_blood_suger).getVisibility());
        sugarRow.findViewById(R.id.rl_set_blood_suger).performClick();
        Intent opened = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity", opened.getComponent().getClassName());
        assertEquals("@TGS#team1", opened.getStringExtra("group_id"));

        View inviteRow = list.getChildAt(2);
        assertEquals(View.VISIBLE, inviteRow.findViewById(R.id.rl_bloodsuger).getVisibility());
        assertEquals("来自小组控糖一组", ((TextView) inviteRow.findViewById(R.id.blood_gerouname)).getText().toString());
        EventBus.getDefault().register(this);
        inviteRow.findViewById(R.id.rl_bloodsuger).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("@TGS#team2", invited);

        assertEquals("张三创建群组", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.rl_no_type).getVisibility());
    }
}

/*
 * Robolectric tests of the diet clock-in detail screen, where a reviewer reads another user's
 * clock-in and may publish a review. Helpers seed a clock-in record on the backend and log the
 * reviewer in with an identity written into the account's addition_info. The screen's intent is
 * built from a card-shaped JSONObject. One test shows that identity "5" gets a read-only screen.
 * The other uses identity "2" in a group on the IM server to check earlier and later navigation
 * and the health tab. It also checks that a published review becomes a type-11 card in the group
 * and an entry in the clock-in's comment_info.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A coach or doctor reviews a diet clock-in (no starter in the app: started with the extras it reads). */
@RunWith(RobolectricTestRunner.class)
public class DietDetailActivityTest {

    /** Logs phone in (backend and IM) with the given identity; returns the user id. */
    @SuppressWarnings("unchecked")
    static String loginAs(String phone, String identity) throws Exception {
        // The identity is written straight into the backend's user record after login, so the
        // screen reads it when it loads the user.
        String userId = ClockInTest.login(phone);
        ((Map<String, Object>) TestBackend.start().accounts.users.get(userId).get("addition_info")).put("identity", identity);
        return userId;
    }

    static Intent detail(String groupId, String userId, JSONObject card) throws Exception {
        JSONObject data = card;
        // Each extra is copied from the card by key, so the card must hold id, user_name, img_url,
        // cdate, time, food_type and remark. getString throws JSONException for a missing key. The
        // card's time becomes food_time, and comments starts empty.
        return new Intent(ApplicationProvider.getApplicationContext(), DietDetailActivity.class).putExtra("groupId", groupId)
                .putExtra("detailUserId", userId).putExtra("detailId", data.getString("id")).putExtra("comments", "")
                .putExtra("username", data.getString("user_name")).putExtra("img_url", data.getString("img_url"))
                .putExtra("cdate", data.getString("cdate")).putExtra("food_time", data.getString("time"))
                .putExtra("food_type", data.getString("food_type")).putExtra("remark", data.getString("remark"));
    }

    /** The logged-in reviewer publishes comment on the card's clock-in of owner. */
    static DietDetailActivity review(String owner, String groupId, JSONObject card, String comment) throws Exception {
        // The reviewer must already be logged in with a reviewing identity, or the publish action
        // is hidden.
        DietDetailActivity detail = Robolectric.buildActivity(DietDetailActivity.class, detail(groupId, owner, card)).setup().get();
        // the record's own remark reaches the meal tab once it has loaded
        TestBackend.await(() -> ((TextView) detail.findViewById(R.id.expanded_text)).getText().length() > 0);
        ((EditText) detail.findViewById(R.id.user_write_comment_edit)).setText(comment);
        // tv_right_title is the publish action; it only opens a confirmation dialog.
        detail.findViewById(R.id.tv_right_title).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要发布点评？", ((TextView) confirm.findViewById(R.id.publish_hint_tv)).getText().toString());
        confirm.findViewById(R.id.publish_confirm_tv).performClick();
        // A successful publish finishes the screen, so the wait ends once the review has been
        // sent.
        TestBackend.await(detail::isFinishing);
        return detail;
    }

    /** A clock-in of a new user in a new group, as its type-10 card carries it. */
    private static JSONObject clockIn(String owner, String groupId) throws Exception {
        Map<String, Object> clockIn = new HashMap<>();
        // Deriving the id from owner keeps each test's record apart in the shared clock-in list.
        clockIn.put("id", "detail-" + owner);
        clockIn.put("kind", "food");
        clockIn.put("user_id", owner);
        clockIn.put("user_name", "用户" + owner);
        clockIn.put("user_avatar", "");
        clockIn.put("created_at", "2026-12-17 08:30:00");
        clockIn.put("image_src", "");
        clockIn.put("time_type_lang", "早餐");
        clockIn.put("remark", "少油");
        // Empty at first; the second test expects exactly one entry after a single review.
        clockIn.put("comment_info", new java.util.ArrayList<>());
        // Added to the backend's clock-in list so the screen can load this record.
        TestBackend.start().clocks.clockIns.add(clockIn);
        // The card holds a copy of the record plus fields only the card carries, and the backend
        // record stays without them.
        Map<String, Object> data = new HashMap<>(clockIn);
        data.put("img_url", "");
        data.put("cdate", "2026-12-17");
        data.put("time", "08:30");
        data.put("food_type", "早餐");
        return new JSONObject(data);
    }

    @Test
    public void readOnlyIdentitiesCannotPublish() throws Exception {
        String owner = ClockInTest.login("13700001321");
        JSONObject card = clockIn(owner, "g");
        // A second user, logged in with identity "5", opens the owner's clock-in.
        loginAs("13700001322", "5");
        DietDetailActivity detail = Robolectric.buildActivity(DietDetailActivity.class, detail("g", owner, card)).setup().get();
        // For this identity the publish action goes GONE once the screen has loaded.
        TestBackend.await(() -> detail.findViewById(R.id.tv_right_title).getVisibility() == View.GONE);
        assertFalse(detail.findViewById(R.id.user_write_comment_edit).isEnabled());
    }

    @Test
    public void publishedReviewGoesToTheGroupAndThereIsNoEarlierRecordButALaterOne() throws Exception {
        String owner = ClockInTest.login("13700001323");
        // The group exists on the IM server so that the review card has somewhere to go.
        String groupId = ImServer.get().createGroup(owner, null, new V2TIMGroupInfo());
        JSONObject card = clockIn(owner, groupId);
        String coach = loginAs("13700001324", "2");
        // The coach joins the group, which lets the review be sent there.
        ImServer.get().join(coach, groupId, "");

        DietDetailActivity detail = Robolectric.buildActivity(DietDetailActivity.class, detail(groupId, owner, card)).setup().get();
        // Waiting for the remark ensures the record has loaded before navigation is tried.
        TestBackend.await(() -> "少油".equals(((TextView) detail.findViewById(R.id.expanded_text)).getText().toString()));
        // Clears earlier toasts so the wait below sees only the one this tap produces.
        ShadowToast.reset();
        // The owner has no earlier clock-in than this one, so asking for the previous record only
        // shows a toast.
        detail.findViewById(R.id.the_last_clock_tv).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有打卡数据了", ShadowToast.getTextOfLatestToast());
        // the health tab shows the owner's physician notes
        detail.findViewById(R.id.health_remark_ll).performClick();
        // Idling the main looper runs the fragment transaction that the tap queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag(com.midelin.healthmanager.fragment.HealthRemarkFragment.class.getName()).isVisible());

        review(owner, groupId, card, "早餐搭配不错");
        List<JSONObject> sent = ClockInTest.cards(owner, groupId);
        // The last card sent to the group is the review.
        JSONObject reviewCard = sent.get(sent.size() - 1);
        assertEquals("11", reviewCard.getString("type"));
        assertEquals("早餐搭配不错", reviewCard.getJSONObject("data").getString("comments"));
        assertEquals(coach, reviewCard.getJSONObject("data").getString("from_user_id"));
        // The owner's record was the last one added, and the review appended one entry to its
        // comment_info.
        assertEquals(1, ((List<?>) TestBackend.start().clocks.clockIns.get(TestBackend.start().clocks.clockIns.size() - 1).get("comment_info")).size());

        // a later diet clock-in of the owner: 下一条 shows it
        Map<String, Object> later = new HashMap<>(TestBackend.start().clocks.clockIns.get(TestBackend.start().clocks.clockIns.size() - 1));
        later.put("id", "next-" + owner);
        later.put("remark", "清淡");
        later.put("comment_info", new java.util.ArrayList<>());
        // Appending after the first record makes this one the next record for 下一条.
        TestBackend.start().clocks.clockIns.add(later);
        detail.findViewById(R.id.next_clock_tv).performClick();
        TestBackend.await(() -> "清淡".equals(((TextView) detail.findViewById(R.id.expanded_text)).getText().toString()));
    }
}

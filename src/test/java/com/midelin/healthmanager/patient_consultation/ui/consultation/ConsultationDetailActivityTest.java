/*
 * Runs the doctor's side of online consultations under Robolectric against the test backend and
 * its IM server: the order list and detail, accepting, the consultation chat and its records,
 * writing a prescription from the chat, the chat's countdowns, an expired acceptance, the summary
 * that ends a consultation, and the list's error panel. `doctor` creates a new doctor who has only
 * his own seed orders and logs him into the backend and IM. `chat`, `detail` and `detailScreen`
 * open screens with the extras the app itself passes. Tests edit the server's order and
 * prescription maps to set up states and read them back to see what the app sent. Data arrives
 * asynchronously, so checks wait through TestBackend.await or idle the main looper.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.DoctorApi;
import backend.ImServer;
import backend.TestBackend;

import com.midelin.healthmanager.HeldRequests;
import com.midelin.healthmanager.MainActivity;
import com.midelin.healthmanager.MainActivityTest;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.event.RefreshTab3NumEvent;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.ui.ConsultationRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.PrescriptionActivity;
import com.telteria.bm.tablayoutlib.UITabLayout;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.activity.ChatActivityTest;
import com.midelin.healthmanager.activity.flutteractivity.MakePrescriptionActivity;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui.ChatRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.prescription.PrescriptionDetailsActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultationDetailActivityTest {

    /**
     * Set by `onTab3`, which only runs while the test has registered itself with EventBus.
     */
    private boolean tab3Refreshed;

    @Subscribe
    public void onTab3(RefreshTab3NumEvent event) {
        tab3Refreshed = true;
    }

    /** A new doctor logged in to the backend and IM (through TUIKit, as ImLoginImpl does); his seed orders are the last three (2, 3, 5). */
    private static DoctorApi doctor(String phone) throws Exception {
        TestBackend.start().accounts.login("13900002200"); // the first user is the seed doctor: this one has only his own orders
        // Logs this phone in as the app's user and takes its id.
        String uid = (String) TestLogin.as(phone).get("user_id");
        DoctorApi doctors = TestBackend.start().doctors;
        // Makes the user a doctor, which gives him seed orders.
        doctors.makeDoctor(uid);
        // Logs the same id into IM with a signature issued by the IM server. The callbacks are
        // empty, so the login result is not awaited here.
        TUIKit.login(uid, ImServer.get().issueSig(uid), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        return doctors;
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order. Views that
     * are neither TextViews nor groups add nothing. For the tab indicator this gives its labels in
     * display order.
     */
    private static java.util.List<String> texts(View view, java.util.List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * measure(0, 0) measures with unspecified specs. The layout at 1080×2000 then makes the
     * RecyclerView create its visible rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** A list row → its detail → accept → the consultation chat → 问诊记录 → ConsultationRecordActivity. */
    @Test
    public void listRowOpensDetailWhoseAcceptOpensTheChatAndItsRecord() throws Exception {
        // A doctor whose three seed orders are listed.
        DoctorApi doctors = doctor("13900002201");

        // As the router's onlineInquiryListPage opens it.
        ConsultationListActivity list = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        // The list sits on a pager page. Laying the pager out lets that page build its
        // RecyclerView, which the wait below allows to appear late.
        View page = list.findViewById(R.id.viewpager_state);
        page.measure(0, 0);
        page.layout(0, 0, 1080, 2000);
        TestBackend.await(() -> list.findViewById(R.id.rv_consultation) != null
                && ((RecyclerView) list.findViewById(R.id.rv_consultation)).getAdapter().getItemCount() == 3);
        RecyclerView rows = laidOut(list.findViewById(R.id.rv_consultation));
        // The indicator shows the tab labels with counts: one order awaiting acceptance and one
        // ongoing.
        assertEquals("[全部, 待接诊(1), 咨询中(1)]", texts(list.findViewById(R.id.magic_indicator), new java.util.ArrayList<>()).toString());
        View row = null;
        // Keeps the last row whose patient name starts with "张三". With no such row, `row` stays
        // null and the next line fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_patient_name)).getText().toString().startsWith("张三")) {
                row = rows.getChildAt(i);
            }
        }
        // That row's order is awaiting acceptance.
        assertEquals("待接诊", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        Map<String, Object> order = null;
        // Matches the server order by the `id` extra the row click passed.
        for (Map<String, Object> o : doctors.orders) {
            if (o.get("id").equals(detail.getStringExtra("id"))) {
                order = o;
            }
        }
        assertEquals("张三", order.get("patient_name"));
        assertEquals(order.get("order_no"), detail.getStringExtra("order_no"));

        ConsultationDetailActivity activity = Robolectric.buildActivity(ConsultationDetailActivity.class, detail).setup().get();
        TextView name = activity.findViewById(R.id.patient_name_text);
        TestBackend.await(() -> "张三".equals(name.getText().toString()));
        // Taps accept and then the confirm button of the dialog it shows.
        activity.findViewById(R.id.consultation_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // An effectively final copy for the lambda below.
        Map<String, Object> accepted = order;
        // The server's order reaches status "3" once accepted, and the page then shows the ongoing
        // status.
        TestBackend.await(() -> "3".equals(accepted.get("status")));
        TextView status = activity.findViewById(R.id.status_title_text);
        TestBackend.await(() -> "问诊中".equals(status.getText().toString()));
        // 进入对话
        activity.findViewById(R.id.dialog_ue_lin).performClick();
        Intent chatIntent = shadowOf(activity).getNextStartedActivity();
        // The detail page can start other activities first, so launches are skipped until the
        // ChatActivity one. If none matches, `chatIntent` ends up null.
        while (chatIntent != null && !ChatActivity.class.getName().equals(chatIntent.getComponent().getClassName())) {
            chatIntent = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(chatIntent.getBooleanExtra("isConsultationChat", false));
        // The chat opens the order team's IM group.
        assertEquals(((Map<?, ?>) order.get("team_info")).get("im_group_id"), ((ChatInfo) chatIntent.getSerializableExtra("chatInfo")).getId());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The chat's title bar shows a record count of 1.
        TestBackend.await(() -> "问诊记录 1".equals(layout.getTitleBar().tvRecordNum.getText().toString()));
        assertEquals(View.VISIBLE, layout.consultationStatusLayout.getVisibility());
        layout.getTitleBar().tvRecordNum.performClick();
        Intent record = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConsultationRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record page is opened for the order's patient.
        assertEquals(order.get("user_id"), record.getStringExtra("patientId"));

        ConsultationRecordActivity records = Robolectric.buildActivity(ConsultationRecordActivity.class, record).setup().get();
        RecyclerView recordRows = records.findViewById(R.id.rv_consultation);
        // The patient's single consultation record is listed.
        TestBackend.await(() -> recordRows.getAdapter().getItemCount() == 1);
    }

    /** Accepting from the consultation chat moves the order to 3 and the 云诊室 tab recounts the orders awaiting acceptance. */
    @Test
    public void acceptInTheChatTakesTheOrderAndRefreshesTheTabCount() throws Exception {
        DoctorApi doctors = doctor("13900002202");
        // The third-from-last order is the first of this doctor's seed orders, the one awaiting
        // acceptance (status 2).
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 3);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TextView tab = null;
        // Finds the tab whose label is exactly "云诊室". Later checks read its label with the count
        // appended.
        android.view.ViewGroup tabs = ((UITabLayout) main.findViewById(R.id.tab_layout)).getContainer();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals("云诊室")) {
                tab = (TextView) tabs.getChildAt(i);
            }
        }
        TextView cloudRoom = tab;
        // Posting the refresh event makes MainActivity recount, and the label becomes "云诊室(1)" for
        // the one waiting order.
        EventBus.getDefault().post(new RefreshTab3NumEvent());
        TestBackend.await(() -> "云诊室(1)".equals(cloudRoom.getText().toString()));
        ChatActivity chat = chat(order).get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Waits until the chat's status bar shows its accept controls.
        TestBackend.await(() -> layout.consultationStatusLayout.layoutRight.getVisibility() == View.VISIBLE);
        EventBus.getDefault().register(this);
        try {
            layout.consultationStatusLayout.tvArgee.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            // Accepting in the chat posts RefreshTab3NumEvent.
            TestBackend.await(() -> tab3Refreshed);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("3", order.get("status"));
        // With no order left awaiting acceptance, the label loses its count.
        TestBackend.await(() -> "云诊室".equals(cloudRoom.getText().toString()));
        // MainActivity is taken down through its lifecycle so it doesn't outlive the test.
        home.pause().stop().destroy();
    }

    /** The 服务 tab asks for its consultation groups' order statuses when the patient writes; answered once MainActivity is closed, it reaches no gone tab. */
    @Test
    public void serviceTabsStatusLookupAnsweredAfterTheHomeClosesIsDropped() throws Exception {
        DoctorApi doctors = doctor("13900002209");
        // The ongoing order's IM group.
        String group = (String) ((Map<?, ?>) doctors.orders.get(doctors.orders.size() - 2).get("team_info")).get("im_group_id");
        // A second account, used as the patient who writes in the group.
        String patient = (String) TestBackend.start().accounts.userOfToken(TestBackend.start().accounts.login("13900002210")).get("user_id");
        // Adds the patient to the group so the message below is delivered in it.
        ImServer.get().join(patient, group, "");
        // The order-status lookups are held until MainActivity is closed.
        HeldRequests hold = new HeldRequests("drservice/get-orderlist");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Selects the 服务 tab, which looks up the statuses of its consultation groups.
        MainActivityTest.tapTab(home.get(), "服务");
        // The patient's message in the group makes the tab ask for order statuses.
        ImServer.get().send(patient, V2TIMManager.getMessageManager().createTextMessage("医生您好"), null, group);
        // Waits until at least one lookup is held.
        TestBackend.await(() -> !hold.asked.isEmpty());
        // Closes MainActivity before the answers are released, so they arrive after the tab is
        // gone.
        home.pause().stop().destroy();
        hold.release();
        // Every held lookup gets its answer, and the test ends without an error from the gone tab.
        TestBackend.await(() -> hold.answered.size() == hold.asked.size());
        assertFalse(hold.answered.isEmpty());
        assertEquals(hold.asked.size(), hold.answered.size());
    }

    /** The consultation chat of order, as GroupFragment opens a consultation group's row. */
    private static ActivityController<ChatActivity> chat(Map<String, Object> order) {
        // Group type 2, as the group list passes it.
        ChatInfo info = new ChatInfo();
        info.setType(2);
        info.setId((String) ((Map<?, ?>) order.get("team_info")).get("im_group_id"));
        // The extras a consultation group row passes: the ChatInfo, health "2", the consultation
        // flag and the order id.
        return Robolectric.buildActivity(ChatActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ChatActivity.class)
                .putExtra("chatInfo", info).putExtra("health", "2").putExtra("isConsultationChat", true)
                .putExtra("order_id", (String) order.get("id"))).setup();
    }

    /** 开处方 in an ongoing consultation's chat tells the group (type-22 tip) and opens the prescription page with the order's patient
     *  and doctor; the page saves and closes, and the server's card of the saved prescription (type 20) opens it. */
    @Test
    public void prescriptionFromTheChatTellsTheGroupAndItsCardOpensIt() throws Exception {
        DoctorApi doctors = doctor("13900002204");
        // The second-from-last order is the ongoing one (status 3) whose patient the prescription
        // page receives.
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 2);
        String group = (String) ((Map<?, ?>) order.get("team_info")).get("im_group_id");
        ActivityController<ChatActivity> screen = chat(order);
        ChatActivity chat = screen.get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Waits for the ongoing status so the chat's consultation state has loaded before the
        // input panel is used.
        TestBackend.await(() -> "咨询中".equals(layout.consultationStatusLayout.tvStatus.getText().toString()));
        // Opens the input's "+" panel and taps its 开处方 button.
        ChatActivityTest.button(layout.getInputLayout(), "+").performClick();
        ChatActivityTest.button(layout.getInputLayout(), "开处方").performClick();
        // Runs the queued main-thread work: sending the tip and starting the prescription page.
        shadowOf(Looper.getMainLooper()).idle();
        // The doctor's messages in the group. The last one must be a custom message with type
        // "22".
        List<V2TIMMessage> sent = ImServer.get().history((String) order.get("doctor_id"), group, true);
        assertTrue(new String(sent.get(sent.size() - 1).getCustomElem().getData()).contains("\"type\":\"22\""));
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(MakePrescriptionActivity.class.getName(), intent.getComponent().getClassName());
        MakePrescriptionActivity host = Robolectric.buildActivity(MakePrescriptionActivity.class, intent).setup().get();
        // The Flutter prescription page sits in the host's `guide_framelayout` container.
        FlutterFragment page = (FlutterFragment) host.getSupportFragmentManager().findFragmentById(R.id.guide_framelayout);
        assertEquals("inquiryMakePrescriptionPage", page.getUrl());
        assertEquals(order.get("id"), page.getParams().get("inquiryId"));
        assertEquals("王芳", page.getParams().get("patientName"));
        assertEquals("李医生", page.getParams().get("doctorName"));
        // Closing the Flutter container finishes its host activity.
        page.finishContainer();
        assertTrue(host.isFinishing());

        // The newest server prescription is the one saved for this order, with `resource` set to
        // the order id.
        Map<String, Object> saved = doctors.prescriptions.get(doctors.prescriptions.size() - 1);
        assertEquals(order.get("id"), saved.get("resource"));
        // The doctor sends a type "20" card for the saved prescription. Its `diagnosticResult`
        // joins two diagnoses with "*###*".
        ImServer.get().send((String) order.get("doctor_id"), MessageInfoUtil.buildCustomMessage("{\"type\":\"20\",\"data\":{\"name\":\"王芳\",\"gender\":\"女\","
                + "\"age\":\"52\",\"diagnosticResult\":\"2型糖尿病*###*低血糖\",\"prescriptionId\":\"" + saved.get("id") + "\",\"inquiryId\":\""
                + order.get("id") + "\",\"prescriptionDate\":\"" + saved.get("created_at") + "\"}}", "处方").getTIMMessage(), null, group);
        // As the router's sendPrescriptionInfoToIMPage, which the page opens once saved, opens the chat again.
        screen.pause().stop().destroy();
        // Reopens the chat so its history loads with the card.
        ActivityController<ChatActivity> again = chat(order);
        // Runs the history load on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        View card = ChatActivityTest.card(again.get(), R.id.layout_prescription_notes);
        // The card replaces the "*###*" separator with "、": "2型糖尿病*###*低血糖" is shown as
        // "2型糖尿病、低血糖".
        assertEquals("2型糖尿病、低血糖", ((TextView) card.findViewById(R.id.tv_prescription_content)).getText().toString());
        card.performClick();
        // The card's launch is read from the application's shadow, where it is recorded.
        Intent detail = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(PrescriptionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(saved.get("id"), detail.getStringExtra("prescript_id"));
        assertEquals(order.get("id"), detail.getStringExtra("inquiryId"));
        again.pause().stop().destroy();
    }

    /** When the consultation's time runs out, the chat gives way to its record (ChatRecordActivity, status "5"); a waiting order's countdown. */
    @Test
    public void theConsultationsEndClosesTheChatAndOpensItsRecord() throws Exception {
        DoctorApi doctors = doctor("13900002205");
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 2);
        // Sets the consultation to end 120,000 ms after now, two minutes ahead.
        order.put("delivered_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 120_000)));
        ActivityController<ChatActivity> screen = chat(order);
        ChatActivity chat = screen.get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        TestBackend.await(() -> "咨询中".equals(layout.consultationStatusLayout.tvStatus.getText().toString()));
        // An ongoing consultation shows its end time.
        assertTrue(layout.consultationStatusLayout.tvCountDownTime.getText().toString().startsWith("本次咨询有效期至"));
        assertFalse(chat.isFinishing());
        // Advances the main looper's clock three minutes, which is past the two-minute end, so the
        // chat's timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(chat.isFinishing());
        Intent record = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record page is opened with status "5" and the team id from `team_info`.
        assertEquals("5", record.getStringExtra("consultation_status"));
        assertEquals(((Map<?, ?>) order.get("team_info")).get("id"), record.getStringExtra("consultation_team_id"));
        screen.pause().stop().destroy();

        // An order awaiting acceptance counts down the minutes, rounded up, to its automatic cancellation.
        Map<String, Object> waiting = doctors.orders.get(doctors.orders.size() - 3);
        // Sets the acceptance deadline 1,830,000 ms ahead, which is 30.5 minutes. Rounded up, that
        // shows 31 minutes, as asserted below.
        waiting.put("rev_expired_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 1_830_000)));
        screen = chat(waiting);
        ChatLayout waitingLayout = screen.get().findViewById(R.id.chat_layout);
        // A waiting order shows 等待接诊 with its countdown.
        TestBackend.await(() -> "等待接诊".equals(waitingLayout.consultationStatusLayout.tvStatus.getText().toString()));
        assertEquals("31分钟后自动取消", waitingLayout.consultationStatusLayout.tvCountDownTime.getText().toString());
        screen.pause().stop().destroy();
    }

    /** The detail's prescriptions: one → its details, whose reissue carries the order and its patient; several → the list; none → toast. */
    @Test
    public void prescriptionRowOpensOneOrTheListAndItsReissueCarriesTheOrder() throws Exception {
        DoctorApi doctors = doctor("13900002206");
        // The ongoing order, which has one seed prescription.
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 2);
        ConsultationDetailActivity activity = detail(order);
        // The prescription row becomes visible once the detail loads.
        TestBackend.await(() -> activity.findViewById(R.id.prescription_lin).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.prescription_lin).performClick();
        // A single prescription opens its details page directly.
        Intent one = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrescriptionDetailsActivity.class.getName(), one.getComponent().getClassName());
        PrescriptionDetailsActivity details = Robolectric.buildActivity(PrescriptionDetailsActivity.class, one).setup().get();
        // The reissue button shows once the details load. It asks for confirmation before opening
        // the reissue page.
        TestBackend.await(() -> details.findViewById(R.id.buy_now_btn).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.buy_now_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent reissue = shadowOf(details).getNextStartedActivity();
        // The reissue route carries the order id and the patient name.
        assertEquals("rewritePrescriptionPage", reissue.getStringExtra("page"));
        assertEquals(order.get("id"), reissue.getStringExtra("inquiryId"));
        assertEquals("王芳", reissue.getStringExtra("name"));

        // A second copy of the newest prescription, so this order now has several.
        doctors.prescriptions.add(new java.util.HashMap<>(doctors.prescriptions.get(doctors.prescriptions.size() - 1)));
        ConsultationDetailActivity several = detail(order);
        TestBackend.await(() -> several.findViewById(R.id.prescription_lin).getVisibility() == View.VISIBLE);
        several.findViewById(R.id.prescription_lin).performClick();
        Intent list = shadowOf(several).getNextStartedActivity();
        // With several prescriptions, the row opens the list for the consultation id.
        assertEquals(PrescriptionActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(order.get("id"), list.getStringExtra(CommonIntentDefinition.CONSULTATION_ID));

        // The waiting order has no prescription, so tapping its row shows a toast and starts
        // nothing.
        ConsultationDetailActivity none = detail(doctors.orders.get(doctors.orders.size() - 3));
        TestBackend.await(() -> "张三".equals(((TextView) none.findViewById(R.id.patient_name_text)).getText().toString()));
        none.findViewById(R.id.prescription_lin).performClick();
        assertEquals("暂无处方", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }

    /** Accepting an order whose time to accept ran out while its detail was open: the server keeps it unaccepted (closed, "0") and no chat opens. */
    @Test
    public void acceptingAnExpiredOrderLeavesItUnaccepted() throws Exception {
        DoctorApi doctors = doctor("13900002207");
        // The order awaiting acceptance.
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 3);
        ConsultationDetailActivity activity = detail(order);
        TestBackend.await(() -> "张三".equals(((TextView) activity.findViewById(R.id.patient_name_text)).getText().toString()));
        // The deadline is moved into the past only after the detail has loaded, so the page still
        // offers accept while the server refuses.
        order.put("rev_expired_at", "2020-01-01 00:00:00");
        activity.findViewById(R.id.consultation_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Waits until the accept request has changed the order away from "2".
        TestBackend.await(() -> !"2".equals(order.get("status")));
        Thread.sleep(200); // the server's refusal comes back
        // Runs the page's handling of the refusal.
        shadowOf(Looper.getMainLooper()).idle();
        // The server leaves the order at "0", and no chat is started.
        assertEquals("0", order.get("status"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The list when the server refuses the doctor's product (1003: no doctor) shows the paused panel. */
    @Test
    public void aServerErrorShowsThePausedPanel() throws Exception {
        // Logs in the seed doctor first so the next phone isn't the backend's first user. That
        // user is never made a doctor, so the list request is refused.
        TestBackend.start().accounts.login("13900002200");
        TestLogin.as("13900002208");
        ConsultationListActivity list = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        // The paused panel shows while the tab indicator and the no-price panel are invisible.
        TestBackend.await(() -> list.findViewById(R.id.rl_no_inquiry).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_inquiry).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.magic_indicator).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.lin_no_price).getVisibility());
    }

    /** The detail as a list row opens it. */
    private static ConsultationDetailActivity detail(Map<String, Object> order) {
        // Opens the detail with the `id` and `order_no` extras, as a list row passes them.
        return detailScreen(order).get();
    }

    private static ActivityController<ConsultationDetailActivity> detailScreen(Map<String, Object> order) {
        return Robolectric.buildActivity(ConsultationDetailActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ConsultationDetailActivity.class)
                .putExtra("id", (String) order.get("id")).putExtra("order_no", (String) order.get("order_no"))).setup();
    }

    /** The chat's 现在结束 → 完成 → summary: the order ends (5) with it and its detail opens. */
    @Test
    public void aSummaryEndsTheConsultationAndOpensItsDetail() throws Exception {
        DoctorApi doctors = doctor("13900002203");
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 2);
        // The summary page for the ongoing order, opened from the consultation chat.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QuestioningSummaryActivity.class)
                .putExtra("id", (String) order.get("id")).putExtra("isConsultationChat", true);
        QuestioningSummaryActivity activity = Robolectric.buildActivity(QuestioningSummaryActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.edit_tips)).setText("按时服药，一周后复诊");
        // Submitting sends the summary, and the page finishes once the server answers.
        activity.findViewById(R.id.consultation_sum_button).performClick();
        TestBackend.await(activity::isFinishing);
        // The server's order is ended at "5" with the typed text stored as `sumup`.
        assertEquals("5", order.get("status"));
        assertEquals("按时服药，一周后复诊", order.get("sumup"));
        // After finishing, the summary page opens the order's detail.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra("id"));
    }

    /** The detail of an order without team info: the detail shows, without the conversation entry. */
    @Test
    public void anOrderWithoutATeamShowsWithoutTheConversation() throws Exception {
        DoctorApi doctors = doctor("13900030332");
        Map<String, Object> order = doctors.orders.get(doctors.orders.size() - 2);
        // Removes the team so the detail loads an order without one. The map is put back in
        // finally even if an assertion fails.
        Object team = order.remove("team_info");
        try {
            ActivityController<ConsultationDetailActivity> controller = detailScreen(order);
            TextView name = controller.get().findViewById(R.id.patient_name_text);
            // Waits for the patient name so the page has shown the order before its views are
            // checked.
            TestBackend.await(() -> order.get("patient_name").equals(name.getText().toString()));
            assertEquals(order.get("patient_name"), name.getText().toString());
            // Without a team the conversation entry is hidden.
            assertEquals(View.GONE, controller.get().findViewById(R.id.dialog_ue_lin).getVisibility());
            controller.destroy();
        } finally {
            order.put("team_info", team);
        }
    }
}

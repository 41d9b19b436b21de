/*
 * Robolectric tests for the health record screen and the sub-screens it opens. Each one logs in a
 * fresh user against a test backend started per test and opens the record with a basic-info bean,
 * as the profile tab does. Answers are entered through pickers, dialogs and for-result screens;
 * each flow waits on the backend, then checks both the shown text and what the server stored for
 * that user. forResult plays the result handshake by hand: it builds the started screen, lets the
 * test act on it, waits for it to finish and returns its result to the record.
 */
package com.midelin.healthmanager.activity.healthrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.model.PersonBasicInfoBean;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsActivityTest {

    /**
     * The backend for this test; saved() and the checks on accounts read its stored state.
     */
    private BackendServer server;
    /**
     * Set by open and used by saved() and the account checks, so open must run before either.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Logs phone in and opens the health record as MineFragment does. */
    private HealthRecordsActivity open(String phone) throws Exception {
        // The login result is a map whose user_id names this user on the server.
        userId = (String) TestLogin.as(phone).get("user_id");
        // The questionnaire ids that SplashActivity keeps from APP_CONFIG.
        String[] keys = {"SP_BODY_QUESTION_ID", "SP_MEDICAL_QUESTION_ID", "SP_LIEF_STYLE_QUESTION_ID", "SP_DIETARY_QUESTION_ID"};
        // Stores the questionnaire ids 1 to 4 in key order (body 1, medical 2, life style 3,
        // dietary 4) before the activity is built.
        for (int i = 0; i < keys.length; i++) {
            SharedPreferencesUtils.getInstance().putString(keys[i], String.valueOf(i + 1));
        }
        // Gender "2" appears as 女, and the birthday 1980-05-01 is shown as 1980年05月01日, as checked
        // below.
        PersonBasicInfoBean bean = new PersonBasicInfoBean();
        bean.setName("张三");
        bean.setGender("2");
        bean.setBirthday("1980-05-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordsActivity.class).putExtra("basicinfo", bean);
        HealthRecordsActivity activity = Robolectric.buildActivity(HealthRecordsActivity.class, intent).setup().get();
        // The question lists fill after their requests return: four medical rows and two
        // life-style rows mean both lists have loaded.
        TestBackend.await(() -> activity.rlvMedical.getChildCount() == 4 && activity.rlvLifeStyle.getChildCount() == 2);
        assertEquals("1980年05月01日", activity.tvPersonBirthday.getText().toString());
        assertEquals("女", activity.tvPersonGender.getText().toString());
        return activity;
    }

    /**
     * This user's saved answers, keyed by question id; each answer is a map holding a_id or val.
     * The result is null if the user has saved nothing.
     */
    private Map<String, List<Map<String, String>>> saved() {
        return server.questions.answers.get(userId);
    }

    /**
     * Searches only the rows the list has laid out, so a question scrolled off screen is not
     * found; a missing row fails the test with AssertionError.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String answer(RecyclerView list, String text) {
        return ((TextView) row(list, text).findViewById(R.id.tv_answer)).getText().toString();
    }

    /** Runs the screen that activity started for a result, acts on it, and hands its result back. */
    private static <T extends Activity> void forResult(Activity activity, Class<T> screen, Act<T> act) throws Exception {
        // Takes the intent the record started for a result and checks its target before building
        // that screen with it, so the screen sees the extras the record sent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        act.on(opened);
        // Saving on the sub-screen can wait for the backend, so the screen may finish some time
        // after act returns.
        TestBackend.await(opened::isFinishing);
        assertTrue(opened.isFinishing());
        // Hands the screen's result code and data back to the record, which runs its
        // onActivityResult and refreshes the row.
        shadowOf(activity).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /**
     * A lambda type that may throw, because the Act bodies call TestBackend.await.
     */
    interface Act<T> {
        void on(T screen) throws Exception;
    }

    @Test
    public void medicalAnswersAreSavedAndShownAgain() throws Exception {
        HealthRecordsActivity activity = open("13900000031");
        // A question with no saved answer shows 未填写.
        assertEquals("未填写", answer(activity.rlvMedical, "糖尿病类型"));

        // Single choice: the picker over the window, second option, submit.
        row(activity.rlvMedical, "糖尿病类型").performClick();
        View decor = activity.getWindow().getDecorView();
        ((NumberPicker) decor.findViewWithTag("options1")).setValue(1);
        decor.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> "2型糖尿病".equals(answer(activity.rlvMedical, "糖尿病类型")));
        assertEquals("2型糖尿病", answer(activity.rlvMedical, "糖尿病类型"));

        // Multi choice: two options ticked on MedicalChooseActivity, then 保存.
        row(activity.rlvMedical, "并发症").performClick();
        // Ticking rows 0 and 2 saves two answers; the row then shows their names joined by a
        // comma, and the server keeps them in the same order (a_id 2033 second).
        forResult(activity, MedicalChooseActivity.class, screen -> {
            TestBackend.await(() -> screen.rlvMedical.getChildCount() == 4);
            screen.rlvMedical.getChildAt(0).performClick();
            screen.rlvMedical.getChildAt(2).performClick();
            screen.tvRighttitle.performClick();
        });
        TestBackend.await(() -> "糖尿病肾病,糖尿病足".equals(answer(activity.rlvMedical, "并发症")));
        assertEquals("糖尿病肾病,糖尿病足", answer(activity.rlvMedical, "并发症"));

        // Free text on MoreMedicalActivity, saved from the confirm dialog of a second back press.
        row(activity.rlvMedical, "其他病史").performClick();
        forResult(activity, MoreMedicalActivity.class, screen -> {
            // The first back press with the text 高 brings up the confirm dialog; cancelling it
            // keeps the screen open. The second back press, with the edited text, saves from the
            // dialog's OK.
            screen.etContent.setText("高");
            screen.llBack.performClick();
            ShadowDialog.getLatestDialog().cancel();
            screen.etContent.setText("高血压");
            screen.llBack.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        });
        TestBackend.await(() -> "高血压".equals(answer(activity.rlvMedical, "其他病史")));
        assertEquals("高血压", answer(activity.rlvMedical, "其他病史"));

        Map<String, List<Map<String, String>>> saved = saved();
        // Choosing the second option of question 201 is stored as a_id 2012.
        assertEquals("2012", saved.get("201").get(0).get("a_id"));
        assertEquals(2, saved.get("203").size());
        assertEquals("2033", saved.get("203").get(1).get("a_id"));
        assertEquals("高血压", saved.get("204").get(0).get("val"));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // all three questions on screen
    public void dietaryHabitIsSavedOnlyWhenEveryQuestionIsAnswered() throws Exception {
        HealthRecordsActivity activity = open("13900000032");
        activity.rlFood.performClick();
        // The dietary screen is started without a result, so the test builds it from the plain
        // started intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        DietaryHabitActivity dietary = Robolectric.buildActivity(DietaryHabitActivity.class, started).setup().get();
        TestBackend.await(() -> dietary.rlvDietaryQuestion.getChildCount() == 3);

        option(dietary, 0, 0).performClick();   // 主食 米饭
        option(dietary, 1, 0).performClick();   // 口味 偏咸
        // Question 2 accepts more than one answer: both 偏咸 and 清淡 stay ticked and are saved in
        // tick order, with 清淡, option index 3, second as a_id 4024.
        option(dietary, 1, 3).performClick();   // 口味 清淡
        dietary.tvRighttitle.performClick();    // 零食 left unanswered
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // The toast has a custom view, so its text is read from that view's tv and not from
        // ShadowToast.getTextOfLatestToast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv);
        assertEquals("您还有零食未选择", toast.getText().toString());
        assertFalse(dietary.isFinishing());

        option(dietary, 2, 1).performClick();   // 零食 偶尔
        dietary.tvRighttitle.performClick();
        TestBackend.await(dietary::isFinishing);
        assertTrue(dietary.isFinishing());
        Map<String, List<Map<String, String>>> saved = saved();
        // The saved a_ids follow the tapped positions: option 0 of question 0 is 4011, option 3 of
        // question 1 is 4024, and option 1 of question 2 is 4032.
        assertEquals("4011", saved.get("401").get(0).get("a_id"));
        assertEquals("4024", saved.get("402").get(1).get("a_id"));
        assertEquals("4032", saved.get("403").get(0).get("a_id"));

        // Opened again, the saved choices are ticked.
        DietaryHabitActivity again = Robolectric.buildActivity(DietaryHabitActivity.class, started).setup().get();
        TestBackend.await(() -> again.rlvDietaryQuestion.getChildCount() == 3 && option(again, 2, 1).isSelected());
        assertTrue(option(again, 0, 0).isSelected());
        assertFalse(option(again, 0, 1).isSelected());
        assertTrue(option(again, 1, 3).isSelected());
        assertTrue(option(again, 2, 1).isSelected());
    }

    private static View option(DietaryHabitActivity dietary, int question, int option) {
        // An option is a child of the question row's answer container, by position and counted
        // from 0.
        ViewGroup answers = dietary.rlvDietaryQuestion.getChildAt(question).findViewById(R.id.ll_answers);
        return answers.getChildAt(option);
    }

    @Test
    public void basicInfoIsSavedWithEditProfile() throws Exception {
        HealthRecordsActivity activity = open("13900000035");
        // The name row opens an edit dialog; tv_ok confirms the entered text.
        activity.llName.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("李四");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        activity.llGender.performClick();
        View decor = activity.getWindow().getDecorView();
        // The bean's gender "2" opens the picker at index 1 (女); index 0 is 男, which the server
        // then stores as gender "1".
        assertEquals(1, ((NumberPicker) decor.findViewWithTag("options1")).getValue());   // opens at 女
        ((NumberPicker) decor.findViewWithTag("options1")).setValue(0);
        decor.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> "李四".equals(activity.tvPersonName.getText().toString()) && "男".equals(activity.tvPersonGender.getText().toString()));
        assertEquals("李四", activity.tvPersonName.getText().toString());
        assertEquals("男", activity.tvPersonGender.getText().toString());
        assertEquals("李四", server.accounts.users.get(userId).get("real_name"));
        assertEquals("1", server.accounts.users.get(userId).get("gender"));
    }

    @Test
    public void bodyDataIsRecordedAndTheBmiShown() throws Exception {
        HealthRecordsActivity activity = open("13900000033");
        // The body list fills after its own request, so the wait is separate from the one in open.
        TestBackend.await(() -> activity.rlvBody.getChildCount() == 3);
        row(activity.rlvBody, "身高").performClick();
        forResult(activity, HealthRecordsBodyInfosActivity.class, screen -> {
            TestBackend.await(() -> screen.rlvTab.getChildCount() == 3);
            assertEquals(View.VISIBLE, screen.llNoData.getVisibility());
            // Height 170 cm and weight 65 kg give BMI 65 / (1.7 × 1.7) = 65 / 2.89 ≈ 22.49, shown
            // rounded as 22.5 once the record screen closes.
            record(screen, "170");
            // Switching tabs shows the history of that measure only, so after recording 65 the
            // list holds a single row again.
            screen.rlvTab.getChildAt(1).performClick();   // 体重
            record(screen, "65");
            assertEquals("65", ((TextView) screen.rlvHistoryData.getChildAt(0)).getText().toString());
            // The back button ends the screen with the result that forResult passes on to the
            // record.
            screen.llBack.performClick();
        });
        TestBackend.await(() -> "22.5".equals(activity.tvPersonBmi.getText().toString()) && "170".equals(answer(activity.rlvBody, "身高")));
        assertEquals("22.5", activity.tvPersonBmi.getText().toString());
        assertEquals("170", answer(activity.rlvBody, "身高"));
    }

    /**
     * Adds one value through the create dialog, then waits until the empty view is hidden and the
     * history has exactly one row with that value, so it fits only the first entry on a tab.
     */
    private static void record(HealthRecordsBodyInfosActivity screen, String value) throws InterruptedException {
        screen.tvCreateNew.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText(value);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestBackend.await(() -> screen.llNoData.getVisibility() == View.GONE && screen.rlvHistoryData.getChildCount() == 1
                && value.equals(((TextView) screen.rlvHistoryData.getChildAt(0)).getText().toString()));
    }
}

/*
 * Checks how MyApplication's router handles FlutterBoost's request to open a "native" container:
 * the page entry of the URL params names a native screen, and the other params become its extras.
 * Each test opens from a plain host activity through openContainer and idles the main looper. It
 * then reads the Intent Robolectric recorded, the dialog shown, or the last event sent back to
 * Flutter through FlutterBoostPlugin. Picked media come back by feeding an activity result to the
 * host; some tests also use backend data or the stored token.
 */
package com.midelin.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.activity.AlltrainListActivity;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.activity.FlutterPlayVideoActivity;
import com.midelin.healthmanager.activity.LectureVideoCountActivity;
import com.midelin.healthmanager.activity.PatientSugarActivity;
import com.midelin.healthmanager.activity.PostDetailsActivity;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.activity.UseGuideDetailsActivity;
import com.midelin.healthmanager.activity.VideoPlayerActivity;
import com.midelin.healthmanager.activity.flutteractivity.DoctorAttestInfoActivity;
import com.midelin.healthmanager.activity.flutteractivity.FlutterAboutActivity;
import com.midelin.healthmanager.fragment.flutterfragment.DoctorEditFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.opencamera.CameraActivity;
import com.midelin.healthmanager.patient_consultation.ui.ConsultationRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.PrescriptionActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationDetailActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationListActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.DoctorSignatureActivity;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** A Flutter page opens native pages through MyApplication's router, as Dart asks for a "native" container. */
@RunWith(RobolectricTestRunner.class)
public class FlutterRouterTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity host;

    @Before
    public void openHost() {
        // A fresh host for each test; every page opens from it, and chooser results are delivered
        // back to it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds urlParams with the page entry and then alternating name and value pairs, and returns
     * the map that was sent.
     */
    private Map<String, Object> open(String page, Object... params) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("page", page);
        for (int i = 0; i < params.length; i += 2) {
            urlParams.put((String) params[i], params[i + 1]);
        }
        // Opens the "native" container as Dart does; the router picks the target from the page
        // entry.
        FlutterBoost.instance().platform().openContainer(host, "native", urlParams, 0, null);
        // Runs whatever the router queued on the main thread before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return urlParams;
    }

    /** The next started page is type, with these extras (name, value, ...). */
    private void assertOpened(Class<?> type, Object... extras) {
        // Takes started intents off Robolectric's queue in start order, so each open must be
        // checked before the next one or the pairs mismatch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            // Uses the extra's name as the failure message; values compare with equals, so an
            // Integer 3 does not match a String "3".
            assertEquals((String) extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
    }

    @Test
    public void eachPageOpensItsTargetWithItsExtras() {
        open("flutter_openLocalPlayVideoView", "videoPath", "/v.mp4", "videoId", "v1", "feedId", "f1", "title", "t", "content", "c");
        assertOpened(FlutterPlayVideoActivity.class, "videoPath", "/v.mp4", "videoId", "v1", "feedId", "f1", "title", "t", "content", "c");
        open("flutter_openPlayVideo", "title", "t", "content", "c", "videoId", "v1", "feedId", "f1", "imageUrl", "i",
                "index", "2", "status", "1", "uploadStatus", "0", "doctorId", "d1");
        // The router adds showFlag 2 and renames status to video_status; index stays a String
        // because it was passed as one.
        assertOpened(VideoPlayerActivity.class, "videoId", "v1", "showFlag", 2, "index", "2", "feedId", "f1", "imageUrl", "i",
                "video_status", "1", "uploadStatus", "0", "doctorId", "d1");
        open("flutter_openAndroidArticleDetailPage", "articleId", "a1", "imgUrl", "i", "index", 3);
        // Renamed on the way: index becomes position, articleId becomes id and imgUrl becomes
        // shareImg.
        assertOpened(PostDetailsActivity.class, "position", 3, "id", "a1", "shareImg", "i");
        open("flutter_openAndroidUseGuideDetailPage", "articleId", "a2", "imgUrl", "i", "isShowShare", true);
        assertOpened(UseGuideDetailsActivity.class, "isShowShare", true, "id", "a2", "shareImg", "i");
        open("flutter_openStatisticVC");
        assertOpened(LectureVideoCountActivity.class);
        open("flutter_openRecommendVideoVC", "recommendId", "r1", "imgUrl", "i", "index", 1);
        // recommendId arrives as videoId and index as position, with the Integer type kept.
        assertOpened(VideoPlayerActivity.class, "videoId", "r1", "position", 1, "shareImg", "i");
        open("flutter_openTranList", "batchId", "b1", "user_id", "u1");
        assertOpened(AlltrainListActivity.class, "batchId", "b1", "user_id", "u1");
        open("native_openVideoPlayer", "id", "v2", "imgUrl", "i", "isShowShare", false);
        // WHERE_FROM and imOrUseGuide are set to 1 by the router rather than taken from the
        // params.
        assertOpened(VideoPlayerActivity.class, "videoId", "v2", "shareImg", "i", "isShowShare", false,
                VideoPlayerActivity.WHERE_FROM, 1, "imOrUseGuide", 1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        open("flutter_openTakePhotoPage");
        // The take-photo route opens the front camera with noSelect 1; the picker route below
        // passes maxCount on as noSelect, here 3.
        assertOpened(CameraActivity.class, "openFrontCamera", true, "noSelect", 1);
        open("flutter_openAuthPickerImages", "maxCount", 3, "type", 2);
        assertOpened(CameraActivity.class, "noSelect", 3, "type", 2);
        open("flutter_openSugarCalendarPage", "patientId", "p1");
        assertOpened(PatientSugarActivity.class, "userId", "p1");
        open("flutter_openSugarDetailPage", "patientId", "p1", "data", "2026-12-17");
        assertOpened(SugarDetailActivity.class, "userId", "p1", "data", "2026-12-17");
        open("inquiryListPage", "patientId", "p1", "doctorId", "d1");
        assertOpened(ConsultationRecordActivity.class, "patientId", "p1", "doctorId", "d1");
        open("prescriptionListPage", "consultationId", "c1", "patientId", "p1");
        // fromWhere "2" is added by the router; the two ids pass through unchanged.
        assertOpened(PrescriptionActivity.class, "consultationId", "c1", "patientId", "p1", "fromWhere", "2");
        open("consultationDetailPage", "order_id", "o1");
        assertOpened(ConsultationDetailActivity.class, "id", "o1");
        open("sendPrescriptionInfoToIMPage", "groupId", "g1", "inquiryId", "o1");
        // groupId is not checked; the router marks the chat as a consultation with health "2" and
        // passes inquiryId on as order_id.
        assertOpened(ChatActivity.class, "health", "2", "isConsultationChat", true, "order_id", "o1");
        open("onlineInquiryListPage");
        assertOpened(ConsultationListActivity.class);
        open("flutter_openAboutPage");
        assertOpened(FlutterAboutActivity.class);
        open("flutter_openSignaturePage", "imgUrl", "s.png");
        assertOpened(DoctorSignatureActivity.class, "shareImg", "s.png");
        // The authentication route copies the stored token into the map it gives the page.
        BizSharedPreferencesUtils.setToken("t1");
        open("flutter_openAndroidAuthenticationPage");
        Intent attest = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorAttestInfoActivity.class.getName(), attest.getComponent().getClassName());
        assertEquals("authEditPage", attest.getStringExtra("doctor_page"));
        assertEquals("t1", ((Map<?, ?>) attest.getSerializableExtra("doctor_attes_info_map")).get("accessToken"));
        // Building the recorded Intent shows the activity hands doctor_page and the map to its
        // first fragment as its URL and params.
        DoctorEditFragment edit = (DoctorEditFragment) Robolectric.buildActivity(DoctorAttestInfoActivity.class, attest).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("authEditPage", edit.getUrl());
        assertEquals("t1", edit.getParams().get("accessToken"));
        open("native_callPhone", "phoneNum", "4000000000");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // native_callPhone opens the dialer with a tel: URI and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        open("flutter_openUserIconAlbum");
        // The icon album route asks for any image type.
        assertEquals("image/*", shadowOf(app).getNextStartedActivity().getType());
        open("flutter_openShareView", "imgUrl", "i", "title", "t", "articleId", "a1");
        // The share view is shown as a dialog, not started as an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        open("edit_getContext");
        // edit_getContext starts nothing, so the queue is empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tranListShowsMyCampBatches() throws Exception {
        // Adds the logged-in user to the first camp's members so the batch list for this user
        // includes it; finally removes them again so other tests see the camps unchanged.
        Map<String, Object> user = TestLogin.as("13900001906");
        Map<String, Object> batch = TestBackend.start().camps.camps.get(0);
        ((Map<String, Object>) batch.get("members")).put((String) user.get("user_id"), "1");
        try {
            open("flutter_openTranList", "batchId", batch.get("batch_id"), "user_id", user.get("user_id"));
            // Builds the started Intent into a real activity, so its list loads from the backend.
            Activity list = Robolectric.buildActivity(AlltrainListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView batches = list.findViewById(R.id.recycleView);
            // Waits for the backend answer to fill the adapter.
            TestBackend.await(() -> batches.getAdapter().getItemCount() > 0);
            // Forces a layout pass at a fixed size so the first row's view exists to read.
            batches.measure(0, 0);
            batches.layout(0, 0, 1080, 2000);
            assertEquals(batch.get("batch_name"), ((TextView) batches.getChildAt(0).findViewById(R.id.name)).getText().toString());
        } finally {
            ((Map<String, Object>) batch.get("members")).remove(user.get("user_id"));
        }
    }

    @Test
    public void inputDialogOkSendsTheTextToItsSource() {
        // The source value decides the name of the event sent when OK is pressed.
        open("flutter_openInputView", "text", "旧标题", "source", "lecture");
        ChangeNameDialog dialog = (ChangeNameDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("新标题");
        dialog.findViewById(R.id.tv_ok).performClick();

        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        FlutterBoostPlugin.Event sent = events.get(events.size() - 1);
        // The OK click sends native_sendInputText_ followed by the source, with the edited text,
        // and closes the dialog.
        assertEquals("native_sendInputText_lecture", sent.name);
        assertEquals("新标题", sent.args.get("text"));
        assertTrue(!dialog.isShowing());
    }

    /** The picked video's first frame becomes the cover; a cover picked for a video keeps the video's edit. */
    @Test
    public void pickedVideoAndCoverGoBackToTheEditPage() throws Exception {
        File video = new File(app.getCacheDir(), "lecture.mp4");
        new FileOutputStream(video).close();
        // Robolectric's media retriever returns this 4x4 frame for the video path at time 0; the
        // router saves it as the cover image.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        open("flutter_openVideoAlbum");
        answerChooser(Uri.fromFile(video));
        Map<Object, Object> edit = lastEvent("native_sendEditArguments");
        assertEquals(video.getPath(), edit.get("videoPath"));
        // imagePath names a file written from that first frame.
        assertTrue(new File((String) edit.get("imagePath")).exists());

        File cover = new File(app.getCacheDir(), "cover.png");
        new FileOutputStream(cover).close();
        // With isEdit "1", videoId and feedId, the router carries these through to the edit event
        // together with the newly picked cover.
        open("flutter_openNativePhotoAblum", "videoPath", video.getPath(), "videoId", "v1", "title", "t", "content", "c",
                "isEdit", "1", "feedId", "f1");
        answerChooser(Uri.fromFile(cover));
        edit = lastEvent("native_sendEditArguments");
        assertEquals(cover.getPath(), edit.get("imagePath"));
        assertEquals("v1", edit.get("videoId"));
        assertEquals("f1", edit.get("feedId"));
        assertEquals("1", edit.get("isEdit"));
    }

    private void answerChooser(Uri picked) {
        // The chooser must be the next started Intent; its result goes to the host, where the
        // router receives the picked Uri.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the name of the most recent event only and returns its args.
     */
    private static Map<Object, Object> lastEvent(String name) {
        List<FlutterBoostPlugin.Event> events = FlutterBoostPlugin.singleton().events();
        FlutterBoostPlugin.Event last = events.get(events.size() - 1);
        assertEquals(name, last.name);
        return last.args;
    }
}

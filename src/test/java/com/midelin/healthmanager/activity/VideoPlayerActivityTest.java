/*
 * Tests the video page. It is opened from an IM card intent carrying a videoId, or for the owner
 * through FlutterBoost's openContainer with the lecture list's route map. Each test first fixes
 * the simulated active network, which decides between playing at once and showing a mobile-data
 * prompt. The tests then drive the player's small controller, the comment panel, dialogs and the
 * owner's popup menu, and they assert both views and the shared backend's likes, comments, view
 * records and content status. content() inserts lectures owned by the logged-in user and records
 * them for tearDown. Every test must call open, because tearDown destroys page unconditionally.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.event.CloseVideoPlayer;
import com.midelin.healthmanager.event.UpdateVideoInfoEvent;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.CommentDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.tencent.liteav.demo.play.VideoPlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The video page from an IM card and, for its owner, from the lecture list's route. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * File ID the player's model must carry for backend content 103.
     */
    private static final String FEED_103 = "5285890780000000103";

    /**
     * The Application's shadow serves the connectivity setting, the intent started from the
     * Flutter container, and the latest popup window.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<Map<String, Object>> added = new ArrayList<>();
    private ActivityController<VideoPlayerActivity> page;
    /**
     * Set only by openOwnLecture, hence the null check in tearDown.
     */
    private ActivityController<AppCompatActivity> container;
    private VideoPlayerActivity activity;
    private BackendServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        // The backend is started before login so the user map below belongs to it.
        server = TestBackend.start();
        user = TestLogin.as("13900001501");
    }

    @After
    public void tearDown() {
        server.content.contents.removeAll(added);
        page.destroy();
        if (container != null) {
            container.destroy();
        }
    }

    private void network(int type) {
        // The page reads the active network when it starts, so this must be called before open.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The intent of an IM video card (type 7) as MessageCustomHolder builds it. */
    private static Intent card(String contentId) {
        Intent intent = new Intent();
        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.VideoPlayerActivity");
        intent.putExtra("videoId", contentId);
        return intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private VideoPlayerActivity open(Intent intent) {
        page = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = page.get();
        return activity;
    }

    private VideoPlayerView player() {
        return activity.findViewById(R.id.superVodPlayerView);
    }

    private View control(int id) {
        // Controls such as like, comment and share sit on the small-screen controller inside the
        // player view.
        return player().mVodControllerSmall.findViewById(id);
    }

    /** The position the controller shows. */
    private String position() {
        // Refreshes the label from the player first, so the text matches the simulated clock and
        // not the last periodic update.
        player().mVodControllerSmall.updateVideoProgress();
        return text(control(R.id.tv_current));
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void tap(View view, BooleanSupplier done) throws Exception {
        view.performClick();
        TestBackend.await(done);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Throws NullPointerException for a row that is not laid out within 4000 pixels.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int comments(RecyclerView list) {
        // Counts the adapter's data list, that is the comments themselves.
        return ((LoadMoreAdapter<?>) list.getAdapter()).getDataList().size();
    }

    /** Types text into the comment dialog shown last and sends it. */
    private void send(String text, BooleanSupplier done) throws Exception {
        // The cast throws unless a CommentDialog was the last dialog shown, so the caller must
        // open one first.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        tap(dialog.findViewById(R.id.rl_send), done);
    }

    private long views(String contentId) {
        // Number of backend view records for the content; the comment tests wait for it to grow
        // after each action.
        return server.content.views.stream().filter(v -> v.get("id").equals(contentId)).count();
    }

    /** A content of this user (a lecture or a video), removed after the test. */
    private Map<String, Object> content(String id, String ctype, Map<String, Object> videoInfo) {
        Map<String, Object> content = new HashMap<>();
        content.put("id", id);
        content.put("type", "2");
        content.put("ctype", ctype);
        content.put("cate_id", "");
        // Authored by the logged-in user, so the page treats him as the owner.
        content.put("author", user.get("user_id"));
        content.put("status", "1");
        content.put("view_count", 0);
        content.put("title", "我的讲座" + id);
        content.put("content", "<p>讲座简介</p>");
        content.put("created_at", "2026-12-01 10:00:00");
        content.put("video_thumbnail_img", "https://cdnimage.example/lectures/" + id + ".png");
        // An empty map gives a content without a feed; lectures pass video_feed and
        // video_time_duration.
        content.put("video_info", videoInfo);
        added.add(content);
        // The same map instance sits in the backend list, so status changes made by the server
        // show through the returned map.
        server.content.contents.add(content);
        return content;
    }

    @Test
    public void imCardOnWifiPlaysAndOffersLikeRelatedShareDetailsAndAuthor() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        open(card("103"));
        // Waits for both the model and the related-list adapter, because the related rows are
        // tapped below.
        TestBackend.await(() -> player().getModel() != null && ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter() != null);
        assertEquals(FEED_103, player().getModel().videoId.fileId);
        // 1 is the play state these tests read as playing.
        assertEquals(1, player().getPlayState());
        assertEquals("三分钟学会测血糖", text(control(R.id.tv_video_title)));

        // Like, then unlike: the server keeps the user's like, the count follows.
        String likes = "6:103";
        // getOrDefault guards against a like entry that may not exist before the first like.
        tap(control(R.id.rl_like), () -> server.content.likes.getOrDefault(likes, Set.of()).contains(user.get("user_id")));
        TestBackend.await(() -> text(control(R.id.tv_likenum)).equals("1"));
        // After the first like the entry exists, so a plain get is enough.
        tap(control(R.id.rl_like), () -> !server.content.likes.get(likes).contains(user.get("user_id")));
        // With zero likes the count is hidden rather than showing 0.
        TestBackend.await(() -> control(R.id.tv_likenum).getVisibility() == View.GONE);

        // Related rows: the author is a doctor (identity 8), so his lectures; a row opens its video.
        control(R.id.rl_recommend).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recommend).getVisibility());
        row(activity.findViewById(R.id.rv_recommend), 0).findViewById(R.id.rl_item).performClick();
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), related.getComponent().getClassName());
        // A related row opens another instance of this page for its own videoId.
        assertEquals("301", related.getStringExtra("videoId"));
        activity.findViewById(R.id.img_close_recommend).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recommend).getVisibility());

        control(R.id.rl_shae).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        control(R.id.img_video_details).performClick();
        // Runs the posted fragment transaction so the tag lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("videoDetails"));
        control(R.id.rl_personal).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("20001", author.getStringExtra("uid"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onMobileDataTheGuideCardAsksBeforePlayingAndSharesALink() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // These extras mirror the video intent the guide list starts, where_from 1 included.
        Intent intent = card("202").putExtra("title", "如何连接动态血糖仪").putExtra("shareImg", "https://cdnimage.example/guides/202.png")
                .putExtra("where_from", 1);
        open(intent);
        View prompt = activity.findViewById(R.id.ll_nowifi);
        TestBackend.await(() -> prompt.getVisibility() == View.VISIBLE);
        // On mobile data nothing is loaded until the prompt is tapped.
        assertEquals(null, player().getModel());

        prompt.performClick();
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("5285890780000000202", player().getModel().videoId.fileId);
        assertEquals(1, player().getPlayState());
        // Tapping the prompt records 1 under "4gOrWifi" in preferences.
        assertEquals(1, SharedPreferencesUtils.getInstance().getInt("4gOrWifi"));

        activity.findViewById(R.id.img_more).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // ll_weixin is hidden in this share dialog.
        assertEquals(View.GONE, share.findViewById(R.id.ll_weixin).getVisibility());
        share.findViewById(R.id.ll_group).performClick();
        Intent toGroup = shadowOf(activity).getNextStartedActivity();
        assertEquals("16", toGroup.getStringExtra("type")); // a link share: flag "5"
        assertEquals("3", toGroup.getStringExtra("ctype"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentsAndRepliesReachTheServerWhileTheVideoPlaysOn() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        open(card("103"));
        TestBackend.await(() -> player().getPlayState() == 1);
        // Advances the main looper clock by five seconds so the playback position reads 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:05", position());
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        int before = comments(comments);
        // Baseline for the wait condition used by send.
        long seen = views("103");

        control(R.id.rl_comment).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment).getVisibility());
        // Tapping the input field opens the CommentDialog that send fills in.
        activity.findViewById(R.id.et_comment).performClick();
        send("讲得很清楚", () -> views("103") > seen);
        // Index 0 holds the comment just sent, so these checks rely on the backend putting the
        // newest comment first.
        Map<String, String> sent = server.comments.comments.get(0);
        assertEquals("讲得很清楚", sent.get("content"));
        assertEquals("103", sent.get("content_id"));
        assertEquals(user.get("user_id"), sent.get("comment_user_id"));
        assertEquals(before + 1, comments(comments));
        assertEquals("讲得很清楚", text(row(comments, 0).findViewById(R.id.tv_content)));
        // The details came again without starting the video over.
        assertEquals("00:05", position());

        // Tapping a comment's text starts a reply to it, which the backend stores with parent_id
        // set to that comment's id.
        row(comments, 0).findViewById(R.id.tv_content).performClick();
        long seenAgain = views("103");
        send("补充一句", () -> views("103") > seenAgain);
        Map<String, String> reply = server.comments.comments.get(0);
        assertEquals("补充一句", reply.get("content"));
        assertEquals(sent.get("id"), reply.get("parent_id"));
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.ll_reply).getVisibility());
        assertEquals("00:05", position());
        activity.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comment).getVisibility());
    }

    @Test
    public void deletingOwnCommentInItsDetailsDropsTheRowWhileTheVideoPlaysOn() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        String uid = (String) user.get("user_id");
        // The reply is added under mine, so the row shows a reply link that opens the comment's
        // details.
        Map<String, String> mine = server.comments.add("103", uid, "我的评论", null);
        server.comments.add("103", uid, "我的回复", mine);
        open(card("103"));
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        // Waits for playback and for the comment list, since row 0 is tapped below.
        TestBackend.await(() -> player().getPlayState() == 1 && comments(comments) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int before = comments(comments);

        row(comments, 0).findViewById(R.id.ll_reply).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(mine.get("id"), intent.getStringExtra("id"));
        // Robolectric only records the started intent, so the details screen is built from it by
        // hand.
        ActivityController<CommentDetailsActivity> details = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup();
        TestBackend.await(() -> text(details.get().findViewById(R.id.tv_content)).equals("我的评论"));
        details.get().findViewById(R.id.img_delete).performClick();
        long seen = views("103");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok), () -> views("103") > seen);
        // The details screen is destroyed before the checks, as if the user had gone back to the
        // video.
        details.destroy();

        assertEquals(before - 1, comments(comments));
        assertTrue(server.comments.comments.stream().noneMatch(c -> c.get("id").equals(mine.get("id"))));
        assertEquals("00:05", position());
    }

    @Test
    public void aVideoWithoutFeedShowsItsCoverAndAnUnknownOneCloses() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // An empty video_info means no feed, so the page should show the cover and the failure
        // view instead of the player.
        content("1591", "1", new HashMap<>());
        open(card("1591"));
        TestBackend.await(() -> activity.findViewById(R.id.video_faild).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_image).getVisibility());
        assertEquals("我的讲座1591", text(activity.findViewById(R.id.video_tv_video_title)));
        // open reassigns page, so tearDown destroys the second instance, not this one.
        page.destroy();

        open(card("404"));
        TestBackend.await(() -> activity.findViewById(R.id.img_shade).getVisibility() == View.VISIBLE);
        assertEquals("该视频不存在", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The unknown video finishes the page only after the two-second idle.
        assertTrue(activity.isFinishing());
    }

    /** The owner's lecture as the lecture list's route flutter_openPlayVideo opens it. */
    private void openOwnLecture(Map<String, Object> lecture, String uploadStatus) throws Exception {
        Map<String, Object> route = new HashMap<>();
        route.put("page", "flutter_openPlayVideo");
        route.put("title", lecture.get("title"));
        route.put("content", lecture.get("content"));
        route.put("videoId", lecture.get("id"));
        // The route carries a feed ID built from the lecture id.
        route.put("feedId", "vod-" + lecture.get("id"));
        route.put("imageUrl", lecture.get("video_thumbnail_img"));
        route.put("index", "0");
        route.put("status", "1");
        // uploadStatus "0" means not yet uploaded; the tests show it hides both shelf rows.
        route.put("uploadStatus", uploadStatus);
        route.put("doctorId", "");
        // From the Flutter container of the lecture list.
        container = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The container starts the page through the Application context, so the intent is read
        // from app's shadow.
        FlutterBoost.instance().platform().openContainer(container.get(), "native", route, 0, null);
        open(shadowOf(app).getNextStartedActivity());
        TestBackend.await(() -> player().getModel() != null);
    }

    private View menuRow(int id) {
        // Each call taps img_more again, so the popup is shown anew before a row is read from it.
        activity.findViewById(R.id.img_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        return menu.getContentView().findViewById(id);
    }

    @Test
    public void ownerEditsTakesDownAndDeletesTheLecture() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Map<String, Object> lecture = content("1592", "3", new HashMap<>(Map.of("video_feed", "vod-1592", "video_time_duration", "10:00")));
        openOwnLecture(lecture, "1");

        menuRow(R.id.update_tv).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterVideoEditActivity.class.getName(), edit.getComponent().getClassName());
        Map<?, ?> videoMap = (Map<?, ?>) edit.getSerializableExtra("videoMap");
        assertEquals("1592", videoMap.get("videoId"));
        assertEquals("<p>讲座简介</p>", videoMap.get("content"));
        assertEquals("1", videoMap.get("isEdit"));

        // The count before the action gives the index the new event will take.
        int events = FlutterBoostPlugin.singleton().events().size();
        tap(menuRow(R.id.down_layout), () -> activity.findViewById(R.id.down_text).getVisibility() == View.VISIBLE);
        // The content map is shared with the backend, so this reads the status the server set on
        // take-down.
        assertEquals("0", lecture.get("status"));
        assertEquals("视频已下架", ShadowToast.getTextOfLatestToast());
        assertEquals("upload_video_refresh_list", FlutterBoostPlugin.singleton().events().get(events).name);

        menuRow(R.id.delete_tv).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok), () -> activity.isFinishing());
        assertEquals("9", lecture.get("status"));
    }

    @Test
    public void anAuthorWithoutIdentityPutsHisLectureBackOnTheShelf() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Removing identity makes the author a user without identity; the finally block puts it
        // back for other tests.
        Map<String, Object> addition = (Map<String, Object>) server.accounts.users.get(user.get("user_id")).get("addition_info");
        Object identity = addition.remove("identity");
        try {
            Map<String, Object> lecture = content("1594", "3", new HashMap<>(Map.of("video_feed", "vod-1594", "video_time_duration", "10:00")));
            openOwnLecture(lecture, "1");
            // Waits for a related adapter first, so the replacement check below has a baseline
            // instance.
            TestBackend.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter() != null);
            tap(menuRow(R.id.down_layout), () -> activity.findViewById(R.id.down_text).getVisibility() == View.VISIBLE);
            RecyclerView.Adapter<?> related = ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter();
            // Putting the lecture back on the shelf sets a new related adapter, which marks the
            // reload as done.
            tap(menuRow(R.id.up_layout), () -> ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter() != related);
            assertEquals(View.GONE, activity.findViewById(R.id.down_text).getVisibility());
            assertEquals("1", lecture.get("status"));
            assertEquals("视频已上架", ShadowToast.getTextOfLatestToast());
        } finally {
            addition.put("identity", identity);
        }
    }

    @Test
    public void aLectureNotYetUploadedOffersNoShelfAndBackRefreshesTheList() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        openOwnLecture(content("1593", "3", new HashMap<>(Map.of("video_feed", "vod-1593", "video_time_duration", "10:00"))), "0");
        assertEquals(View.GONE, menuRow(R.id.down_layout).getVisibility());
        assertEquals(View.GONE, menuRow(R.id.up_layout).getVisibility());
        // Dismisses the popup opened by menuRow before pressing back.
        shadowOf(app).getLatestPopupWindow().dismiss();
        int events = FlutterBoostPlugin.singleton().events().size();
        activity.findViewById(R.id.img_back).performClick();
        // Back sends native_refresh_lecture to Flutter before the page finishes.
        assertEquals("native_refresh_lecture", FlutterBoostPlugin.singleton().events().get(events).name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editEventsRetitleAndCloseThePage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        open(card("103"));
        TestBackend.await(() -> player().getModel() != null);
        EventBus.getDefault().post(new UpdateVideoInfoEvent("新标题", "<p>新简介</p>"));
        // Checked right after post, so the page handles these events before post returns.
        assertEquals("新标题", text(control(R.id.tv_video_title)));
        // The new description is stored in preferences under "videoContent".
        assertEquals("<p>新简介</p>", SharedPreferencesUtils.getInstance().getString("videoContent"));
        EventBus.getDefault().post(new CloseVideoPlayer());
        assertTrue(activity.isFinishing());
    }
}

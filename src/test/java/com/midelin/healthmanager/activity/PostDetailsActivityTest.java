/*
 * Opens the article page as the Flutter side does, by calling FlutterBoost's platform
 * openContainer on a plain host Activity with a route map. PostDetailsActivity is then built from
 * the intent that call started. The static helpers here are shared with other page tests. Each
 * helper that opens a page adds its controller to a list the caller owns, and article records the
 * backend contents it adds, so tearDown can destroy every page and remove every added article. The
 * tests cover a full article with related rows and share and author links, a missing article,
 * comment paging with likes, comments and replies, a like before the details arrive, and a failed
 * load-more that is retried.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.idlefish.flutterboost.FlutterBoost;
import com.midelin.healthmanager.HeldRequests;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.adapter.CommentAdapter;
import com.midelin.healthmanager.view.dialog.CommentDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article page, opened as the Flutter route flutter_openAndroidArticleDetailPage opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest {

    static final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Contents this test put into the backend; tearDown removes them so later tests do not see
     * them in lists.
     */
    private final List<Map<String, Object>> added = new ArrayList<>();
    private BackendServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        uid = (String) TestLogin.as("13900001401").get("user_id");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
        server.content.contents.removeAll(added);
    }

    /** An article of author 20001 of this test alone, removed after it. */
    static Map<String, Object> article(BackendServer server, List<Map<String, Object>> added, String id) {
        // Author "20001" is the author whose page the article 101 test reaches. Type "1" is the
        // type the author page lists as articles.
        Map<String, Object> article = new HashMap<>();
        article.put("id", id);
        article.put("type", "1");
        article.put("ctype", "1");
        article.put("cate_id", "");
        article.put("author", "20001");
        article.put("status", "1");
        article.put("view_count", 0);
        article.put("title", "文章" + id);
        article.put("created_at", "2026-01-01 08:00:00");
        article.put("content", "<p>正文" + id + "</p>");
        article.put("img_list", new ArrayList<>());
        server.content.contents.add(article);
        added.add(article);
        return article;
    }

    /** The page the router opens for the Dart side's article tap (index, articleId, imgUrl). */
    static PostDetailsActivity open(List<ActivityController<?>> pages, String id, int index) {
        Map<String, Object> route = new HashMap<>();
        route.put("page", "flutter_openAndroidArticleDetailPage");
        route.put("articleId", id);
        route.put("imgUrl", "https://cdnimage.example/a.png");
        route.put("index", index);
        // the Flutter page's host activity
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        pages.add(host);
        FlutterBoost.instance().platform().openContainer(host.get(), "native", route, 0, null);
        return start(pages, PostDetailsActivity.class, shadowOf(host.get()).getNextStartedActivity());
    }

    static <T extends android.app.Activity> T start(List<ActivityController<?>> pages, Class<T> type, Intent intent) {
        // Fails at once if the route or the click started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does not lay views out by itself. Measuring and laying out the list at
        // 1080x8000 makes it bind rows, so a holder exists for the position asked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the page's scroll_view to its end and pulls up there, as a user asks for more. */
    static void pullUpAtTheEnd(android.app.Activity page) {
        View decor = page.getWindow().getDecorView();
        // The decor gets a 1080x1920 size so scroll_view has bounds, and scrolling to 100000 lands
        // at its end.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        page.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        View refresh = page.findViewById(R.id.smartrefreshlayout);
        long now = SystemClock.uptimeMillis();
        // A down at y=600 then a move to y=300 is a 300 px upward drag at the end of the content,
        // which the tests expect to start a load-more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
    }

    static void tap(View view, BooleanSupplier done) throws Exception {
        view.performClick();
        TestBackend.await(done);
    }

    /** Types text into the comment dialog shown last and sends it. */
    static void send(String text, BooleanSupplier done) throws Exception {
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        // Callers that pass () -> true return at once, for checks that need no backend answer,
        // such as the refusal toast.
        tap(dialog.findViewById(R.id.rl_send), done);
    }

    static CommentAdapter comments(PostDetailsActivity page) {
        return (CommentAdapter) ((RecyclerView) page.findViewById(R.id.rv_comment)).getAdapter();
    }

    @Test
    public void articleFromTheRouteShowsCountsBodyRelatedAndComments() throws Exception {
        server.comments.add("101", "20002", "说得对", null);
        PostDetailsActivity page = open(pages, "101", 0);
        // Waits for the title, at least one comment and the related adapter, since these arrive
        // from separate requests.
        TestBackend.await(() -> text(page, R.id.tv_postname).equals("餐后血糖高怎么办") && comments(page).getDataList().size() > 0
                && ((RecyclerView) page.findViewById(R.id.rv_recommend)).getAdapter() != null);
        // The shade is hidden once the article loads; in the missing-article test it stays
        // visible.
        assertEquals(View.GONE, page.findViewById(R.id.img_shade).getVisibility());
        assertEquals("王医生", text(page, R.id.tv_webname));
        assertEquals("内分泌科医生", text(page, R.id.tv_webtitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_webv).getVisibility());
        assertEquals("2026-11-02", text(page, R.id.tv_time));
        // The shown count is 120 plus every view the backend recorded for 101, including the one
        // made by this opening.
        assertEquals(String.valueOf(120 + server.content.views.stream().filter(v -> v.get("id").equals("101")).count()), text(page, R.id.tv_looknum));
        assertEquals(String.valueOf(server.comments.comments.stream().filter(c -> c.get("content_id").equals("101")).count()), text(page, R.id.tv_commentnum));
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("餐后两小时"));
        assertEquals("说得对", comments(page).getDataList().get(0).content);

        // related rows: the other posts, the video opening the player
        RecyclerView related = page.findViewById(R.id.rv_recommend);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < related.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(related, i).findViewById(R.id.tv_homevideo_title)).getText().toString());
        }
        assertTrue(titles.contains("我的控糖早餐"));
        // Neither the article itself nor a withdrawn article appears among related rows.
        assertFalse(titles.contains("餐后血糖高怎么办") || titles.contains("已下架的文章"));
        row(related, titles.indexOf("三分钟学会测血糖")).performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("103", video.getStringExtra("videoId"));

        // share and the author's page
        page.findViewById(R.id.rl_share).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_group).performClick();
        Intent toGroup = shadowOf(page).getNextStartedActivity();
        assertEquals("6", toGroup.getStringExtra("type")); // an article card: flag "1"
        assertEquals("101", toGroup.getStringExtra("id"));
        page.findViewById(R.id.webpersonal).performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("20001", author.getStringExtra("uid"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingArticleToastsAndClosesAfterTwoSeconds() throws Exception {
        // 104 has no article in the backend.
        PostDetailsActivity page = open(pages, "104", 3);
        TestBackend.await(() -> "该文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_shade).getVisibility());
        assertFalse(page.isFinishing());
        // The close is posted with a two-second delay, so idling exactly two seconds runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
    }

    /** Opens a new article id with twelve comments, once its first ten and its related rows are in. */
    private PostDetailsActivity openWithTwelveComments(String id) throws Exception {
        article(server, added, id);
        // Comments are added as 1 to 12 and listed newest first. Page one holds 12 down to 3, and
        // page two adds 2 and 1, so 评论1 ends at index 11.
        for (int i = 1; i <= 12; i++) {
            server.comments.add(id, "20002", "评论" + i, null);
        }
        PostDetailsActivity page = open(pages, id, 0);
        // A like count of "0" shows the article's own details have arrived.
        TestBackend.await(() -> comments(page).getDataList().size() == 10 && text(page, R.id.tv_likenum).equals("0")
                && ((RecyclerView) page.findViewById(R.id.rv_recommend)).getAdapter() != null);
        return page;
    }

    @Test
    public void commentsPageLikeCommentAndReply() throws Exception {
        PostDetailsActivity page = openWithTwelveComments("1401");

        // A pull up at the end loads page 2
        pullUpAtTheEnd(page);
        TestBackend.await(() -> comments(page).getDataList().size() == 12);
        assertEquals("评论1", comments(page).getDataList().get(11).content);

        // Like, unlike
        tap(page.rlLike, () -> text(page, R.id.et_likenum).equals("1"));
        // The backend keys likes by "type:id", with "6" for the article and "7" for a comment.
        assertTrue(server.content.likes.get("6:1401").contains(uid));
        assertEquals("1", text(page, R.id.tv_likenum));
        tap(page.rlLike, () -> page.findViewById(R.id.et_likenum).getVisibility() == View.GONE);
        assertFalse(server.content.likes.get("6:1401").contains(uid));

        // An empty comment is refused, a comment is added on top
        int held = server.comments.comments.size();
        page.findViewById(R.id.et_comment).performClick();
        send("", () -> true);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(held, server.comments.comments.size());
        send("写得好", () -> comments(page).getDataList().size() == 13);
        assertEquals("写得好", comments(page).getDataList().get(0).content);
        // The backend puts its newest comment at index 0, and the page puts it on top too.
        assertEquals(uid, server.comments.comments.get(0).get("comment_user_id"));
        // 12 loaded comments plus the new one give 13.
        assertEquals("13", text(page, R.id.tv_all_comment_num));

        // a reply to the second row through its text
        RecyclerView list = page.findViewById(R.id.rv_comment);
        // Clicking a row's text opens a reply dialog whose hint names that row's commenter.
        row(list, 1).findViewById(R.id.tv_content).performClick();
        CommentDialog reply = (CommentDialog) ShadowDialog.getLatestDialog();
        assertEquals("回复控糖小李", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        send("同意", () -> comments(page).getDataList().get(1).reply_list.size() == 1);
        assertEquals("同意", comments(page).getDataList().get(1).reply_list.get(0).content);
        // The reply is the backend's newest comment, with parent_id set to the row's comment id.
        assertEquals(comments(page).getDataList().get(1).id, server.comments.comments.get(0).get("parent_id"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_reply).getVisibility());
        // 13 comments plus the reply make 14.
        assertEquals("14", text(page, R.id.tv_commentnum));

        // a comment row's like (type "7")
        tap(row(list, 1).findViewById(R.id.rl_like), () -> "1".equals(comments(page).getDataList().get(1).like_count));
        assertTrue(server.content.likes.get("7:" + comments(page).getDataList().get(1).id).contains(uid));
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.tv_likenum)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_likenum).getVisibility());
    }

    @Test
    public void likeTappedBeforeTheArticleComesLikesIt() throws Exception {
        article(server, added, "1402");
        // the article's details are held until released
        HeldRequests held = new HeldRequests("content/detail");
        PostDetailsActivity page;
        try {
            page = open(pages, "1402", 0);
            // ll_nolist shows while the details are held, proving the like below is tapped before
            // the article came in.
            TestBackend.await(() -> page.findViewById(R.id.ll_nolist).getVisibility() == View.VISIBLE);
            tap(page.rlLike, () -> text(page, R.id.et_likenum).equals("1"));
            assertEquals("1", text(page, R.id.et_likenum));
            assertTrue(server.content.likes.get("6:1402").contains(uid));
        } finally {
            // Released in finally, so a failure does not leave the request held for later tests.
            held.release();
        }
        // The related adapter is set once the details are answered.
        TestBackend.await(() -> ((RecyclerView) page.findViewById(R.id.rv_recommend)).getAdapter() != null);
        assertEquals("文章1402", text(page, R.id.tv_postname));
        // the article says liked: the next tap unlikes
        tap(page.rlLike, () -> page.findViewById(R.id.et_likenum).getVisibility() == View.GONE);
        assertFalse(server.content.likes.get("6:1402").contains(uid));
    }

    @Test
    public void aFailedLoadMoreEndsTheFooterAndAsksForTheSamePageAgain() throws Exception {
        PostDetailsActivity page = openWithTwelveComments("1403");
        ViewGroup refresh = page.findViewById(R.id.smartrefreshlayout);
        // The load-more footer is the refresh layout's last child.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        String api = System.getProperty(HttpImpl.API_SETTING);
        // Port 1 on localhost refuses the load-more request. The original setting is restored in
        // finally.
        System.setProperty(HttpImpl.API_SETTING, "http://127.0.0.1:1/v1/");
        try {
            pullUpAtTheEnd(page);
            // The footer shows while the failing request is in flight.
            assertEquals(View.VISIBLE, footer.getVisibility());
            TestBackend.await(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(HttpImpl.API_SETTING, api);
        }
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(10, comments(page).getDataList().size());
        // This second pull must ask for page 2 again. Had the page number moved on after the
        // failure, the list would never reach 12.
        pullUpAtTheEnd(page);
        TestBackend.await(() -> comments(page).getDataList().size() == 12);
        assertEquals("评论1", comments(page).getDataList().get(11).content);
        assertEquals(View.GONE, footer.getVisibility());
    }
}

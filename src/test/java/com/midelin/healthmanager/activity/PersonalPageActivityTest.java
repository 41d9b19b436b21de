/*
 * Reaches an author's page by opening an article with PostDetailsActivityTest.open and clicking
 * its author row. It then checks the page's article and video tabs. It reuses that test's static
 * helpers, which add each activity controller, host pages included, to pages so tearDown can
 * destroy them. tab finds a tab fragment by class among the page's fragments; rows reads the data
 * list of that tab's rv_article adapter. The tests cover listing by type, an empty video tab, a
 * recreated page, and list failures that arrive after the page is destroyed.
 */
package com.midelin.healthmanager.activity;

import static com.midelin.healthmanager.activity.PostDetailsActivityTest.open;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.row;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.start;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.TestBackend;

import com.midelin.healthmanager.HeldRequests;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.adapter.PersonalArticleAdapter;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.view.personalpagefrag.PersonalArticleFragment;
import com.midelin.healthmanager.view.personalpagefrag.PersonalVideoFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An author's page, opened from the author row of an article. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    /**
     * Controllers of every activity the helpers open; tearDown destroys each one.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestLogin.as("13900001403");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
    }

    private PersonalPageActivity authorOf(String articleId) throws Exception {
        PostDetailsActivity post = open(pages, articleId, 0);
        // The author row is clicked only after the author name is filled, that is after the
        // article details have arrived.
        TestBackend.await(() -> text(post, R.id.tv_webname).length() > 0);
        post.findViewById(R.id.webpersonal).performClick();
        // start checks that the intent targets PersonalPageActivity and appends its controller
        // last to pages.
        return start(pages, PersonalPageActivity.class, shadowOf(post).getNextStartedActivity());
    }

    private static View tab(PersonalPageActivity page, Class<? extends Fragment> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Throwing AssertionError makes a missing tab fail the test with the fragment class named.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<HomeRecommendModel.Data.RecommendList> rows(View tab) {
        // Both tabs use the id rv_article with a PersonalArticleAdapter, so one helper reads
        // either tab.
        return ((PersonalArticleAdapter) ((RecyclerView) tab.findViewById(R.id.rv_article)).getAdapter()).getDataList();
    }

    @Test
    public void authorTabsListArticlesAndVideosAndAVideoOpensThePlayer() throws Exception {
        PersonalPageActivity page = authorOf("101");
        // The two tabs load separately; waiting on both avoids reading a list that is still empty.
        TestBackend.await(() -> !rows(tab(page, PersonalArticleFragment.class)).isEmpty() && !rows(tab(page, PersonalVideoFragment.class)).isEmpty());
        List<HomeRecommendModel.Data.RecommendList> articles = rows(tab(page, PersonalArticleFragment.class));
        List<HomeRecommendModel.Data.RecommendList> videos = rows(tab(page, PersonalVideoFragment.class));
        // Articles are type "1" and videos type "2", all by the author of article 101.
        assertTrue(articles.stream().allMatch(r -> r.type.equals("1") && r.author_info.nick_name.equals("王医生")));
        assertTrue(articles.stream().anyMatch(r -> r.id.equals("101")));
        assertTrue(videos.stream().allMatch(r -> r.type.equals("2") && r.author_info.nick_name.equals("王医生")));

        // The list position of video 103 is needed to lay out and click that row.
        int at = videos.indexOf(videos.stream().filter(r -> r.id.equals("103")).findFirst().get());
        row(tab(page, PersonalVideoFragment.class).findViewById(R.id.rv_article), at).findViewById(R.id.rl_item).performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("103", player.getStringExtra("videoId"));
        // Idling runs work the click queued before the controllers are destroyed.
        shadowOf(page.getMainLooper()).idle();
    }

    @Test
    public void anAuthorWithoutVideosSeesTheEmptyTab() throws Exception {
        PersonalPageActivity page = authorOf("102");
        View videos = tab(page, PersonalVideoFragment.class);
        // An empty video tab shows ll_nolist. The wait also needs the article list, so its first
        // row can be read.
        TestBackend.await(() -> videos.findViewById(R.id.ll_nolist).getVisibility() == View.VISIBLE && !rows(tab(page, PersonalArticleFragment.class)).isEmpty());
        assertEquals("还没有视频", ((TextView) videos.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("我的控糖早餐", rows(tab(page, PersonalArticleFragment.class)).get(0).title);
    }

    @Test
    public void aRecreatedPageListsTheSameAuthorsVideosAgain() throws Exception {
        PersonalPageActivity first = authorOf("101");
        // authorOf adds the author page last, so the last controller is that page's.
        ActivityController<?> controller = pages.get(pages.size() - 1);
        TestBackend.await(() -> !rows(tab(first, PersonalVideoFragment.class)).isEmpty());
        // recreate() destroys the activity and builds it again, so the author's videos must be
        // found again without another click on the article.
        PersonalPageActivity page = (PersonalPageActivity) controller.recreate().get();
        TestBackend.await(() -> !rows(tab(page, PersonalVideoFragment.class)).isEmpty());
        assertTrue(rows(tab(page, PersonalVideoFragment.class)).stream().anyMatch(r -> r.id.equals("103")));
        shadowOf(page.getMainLooper()).idle();
    }

    /** The 文章 and 视频 tabs, made with the page, get their lists' failure (a gateway's error page) after it is closed: no crash. */
    @Test
    public void listsFailingAfterThePageClosedReachNoGoneTab() throws Exception {
        // Calls to paths containing content/personal are held, and on release are answered by this
        // lambda with a 502 carrying an HTML body instead of JSON.
        HeldRequests hold = new HeldRequests("content/personal", chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html>502 Bad Gateway</html>")).build());
        authorOf("101");
        // Both tabs' requests must be waiting before the page closes, so both failures reach a
        // destroyed page.
        TestBackend.await(() -> hold.asked.size() == 2);
        // Removed from pages so tearDown does not destroy this controller a second time.
        pages.remove(pages.size() - 1).pause().stop().destroy();
        hold.release();
        TestBackend.await(() -> hold.answered.size() == 2);
        // Both failed answers were delivered to the app, and the test got here without a crash.
        assertEquals(2, hold.answered.size());
    }
}

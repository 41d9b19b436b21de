/*
 * Tests the use-guide list screen opened the way an IM card opens it: by class name, with NEW_TASK
 * and no extras, so the category IDs come from shared preferences. The first test adds nine guides
 * to the backend's content list. It checks the title bar and the first page, then pulls up at the
 * bottom to append the next page. It also checks that a text row starts the article screen and a
 * video row starts the player with their extras, and it exercises share and back. The second test
 * uses a category no guide has and expects the no-data image. Every test must call openFromCard,
 * because tearDown destroys page unconditionally.
 */
package com.midelin.healthmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UseGuideActivityTest {

    /**
     * Guides this test put into the shared backend content list; tearDown removes exactly these so
     * later tests see the backend as before.
     */
    private final List<Map<String, Object>> added = new ArrayList<>();
    private ActivityController<UseGuideActivity> page;

    @After
    public void tearDown() throws Exception {
        TestBackend.start().content.contents.removeAll(added);
        page.destroy();
    }

    /** The IM use-guide card (type 16, ctype 1) as MessageCustomHolder starts it: class name, NEW_TASK, no extras. */
    private UseGuideActivity openFromCard(String cateIds) throws Exception {
        TestLogin.as("13900002101");
        // The page takes its categories from this comma-separated preference; "9" is the cate_id
        // of the guides added below, while "99" in the second test matches none.
        SharedPreferencesUtils.getInstance().putString("cate_ids", cateIds);
        Intent intent = new Intent();
        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.UseGuideActivity");
        // setup() creates, starts and resumes the page at once, so login and preferences must
        // already be in place.
        page = Robolectric.buildActivity(UseGuideActivity.class, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        return page.get();
    }

    private static RecyclerView list(UseGuideActivity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    private static View row(RecyclerView list, int position) {
        // The 8000-pixel height lets both pages' rows be laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void guidesFromAnImCardPageOnAndOpenArticleOrPlayer() throws Exception {
        // Twelve guides of the user's categories: a first page of ten, then two more.
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> guide = new HashMap<>();
            // IDs run from 291 to 299 for i from 1 to 9.
            guide.put("id", "29" + i);
            guide.put("type", "1");
            guide.put("ctype", "2");
            guide.put("cate_id", "9");
            guide.put("author", "20001");
            guide.put("status", "1");
            guide.put("view_count", 0);
            guide.put("title", "指南" + i);
            guide.put("created_at", "2026-08-0" + i + " 10:00:00");
            guide.put("img_list", new ArrayList<>());
            added.add(guide);
        }
        TestBackend.start().content.contents.addAll(added);
        UseGuideActivity activity = openFromCard("1,2,3,9");
        assertEquals("使用指南", ((TextView) activity.findViewById(R.id.layout_title).findViewById(R.id.tv_title)).getText().toString());
        // Waits for at least ten rows, not exactly ten, then records the real first-page size for
        // the later checks.
        TestBackend.await(() -> list(activity).getAdapter().getItemCount() >= 10);
        // Row 0 is a guide the backend already held, since every added title has the form 指南i.
        assertEquals("如何开具处方", ((TextView) row(list(activity), 0).findViewById(R.id.tv_title)).getText().toString());
        int firstPage = list(activity).getAdapter().getItemCount();

        // Pulled up at the end: the next page is added under the first.
        NestedScrollView scroll = activity.findViewById(R.id.scroll_view);
        // An oversized offset clamps to the bottom, so the refresh layout sees the content at its
        // end.
        scroll.scrollTo(0, 100000);
        View refresh = activity.findViewById(R.id.smartrefreshlayout);
        long now = SystemClock.uptimeMillis();
        // DOWN at y 900, then MOVE to y 300 fifty milliseconds later, is a 600-pixel upward drag,
        // the pull-up that loads more; no UP event is sent.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));
        TestBackend.await(() -> list(activity).getAdapter().getItemCount() > firstPage);
        // Exactly two rows were appended, so the second page holds two guides.
        assertEquals(firstPage + 2, list(activity).getAdapter().getItemCount());
        // Position 3 lies within the first page of at least ten, so added guides also appear
        // before the appended rows.
        assertEquals("指南9", ((TextView) row(list(activity), 3).findViewById(R.id.tv_title)).getText().toString());

        // A text guide opens the guide article, a video guide the player.
        row(list(activity), 0).findViewById(R.id.rl_item).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees the video
        // intent and not this one again.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(UseGuideDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("203", article.getStringExtra("id"));
        assertEquals("如何开具处方", article.getStringExtra("title"));
        row(list(activity), 1).findViewById(R.id.rl_item).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("videoId"));
        assertEquals("https://cdnimage.example/guides/202.png", video.getStringExtra("shareImg"));
        // 0 is only the default for a missing extra; the card path must set WHERE_FROM to 1.
        assertEquals(1, video.getIntExtra(VideoPlayerActivity.WHERE_FROM, 0));

        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
        // Runs what finishing posted to the main looper before tearDown destroys the page.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void noGuidesShowTheNoDataImage() throws Exception {
        UseGuideActivity activity = openFromCard("99");
        TestBackend.await(() -> activity.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_title).getVisibility());
        // The empty state keeps the plain title bar and hides rl_top, so back is ll_top_back and
        // not the list screen's ll_back.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top).getVisibility());
        activity.findViewById(R.id.ll_top_back).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idle();
    }
}

/*
 * Drives the small overlay controller inside a VideoPlayerView under Robolectric. It binds a post
 * from JSON and checks the like count and the hidden comment count. It taps like twice and comment
 * once to see what reaches the click listener. It then plays a model and checks the pause button,
 * the play state, the play mode and that the controls hide after eight idle seconds.
 */
package com.tencent.liteav.demo.play.controller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.VideoPlayerView;
import com.tencent.liteav.demo.play.bean.PostDetailsModel;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's overlay controller as VideoPlayerView holds it. */
@RunWith(RobolectricTestRunner.class)
public class TCVodControllerSmallNewTest {

    /**
     * Collects each listener call as a word plus a trailing space, so the order of the taps can be
     * checked as one string.
     */
    private final StringBuilder clicks = new StringBuilder();

    /**
     * Only like and comment record anything; the other callbacks are left empty because the test
     * never taps those views.
     */
    private final TCVodControllerSmallNew.OnVideoClicklistener listener = new TCVodControllerSmallNew.OnVideoClicklistener() {
        public void clickLike(String likeStatus) {
            clicks.append("like:").append(likeStatus).append(' ');
        }

        public void clickCmoment() {
            clicks.append("comment ");
        }

        public void clickShare() {
        }

        public void clickMore() {
        }

        public void clickPersonal() {
        }

        public void clickVideoDetails() {
        }
    };

    @Test
    public void showsThePostAndTapsReachTheListenerAndThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView player = new VideoPlayerView(activity);
        activity.setContentView(player);
        TCVodControllerSmallNew controller = player.mVodControllerSmall;
        controller.setOnClicklistener(listener);
        // Gson accepts the single-quoted JSON; like_status 1 and comment_count 0 are the inputs
        // behind the assertions that follow.
        controller.setData(new Gson().fromJson("{'data': {'title': '餐后散步', 'like_count': '12', 'comment_count': '0',"
                + " 'content': '', 'author_info': {'nick_name': '李医生', 'addition_info': {}},"
                + " 'behavior_info': {'like_status': '1'}}}", PostDetailsModel.class));
        assertEquals("12", ((TextView) controller.findViewById(R.id.tv_likenum)).getText().toString());
        assertEquals(View.GONE, controller.findViewById(R.id.tv_commentnum).getVisibility());
        // The first tap reports like:1 from the bound status. After setImgLike(false) the second
        // tap reports like:0, and the count asserted afterwards drops from 12 to 11.
        controller.findViewById(R.id.rl_like).performClick();
        controller.setImgLike(false);
        controller.findViewById(R.id.rl_like).performClick();
        controller.findViewById(R.id.rl_comment).performClick();
        assertEquals("like:1 like:0 comment ", clicks.toString());
        assertEquals("11", ((TextView) controller.findViewById(R.id.tv_likenum)).getText().toString());

        SuperPlayerModel model = new SuperPlayerModel();
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = "5285890780000000103";
        // A model carrying only a fileId is enough here for the pause and fullscreen taps below to
        // change what the player reports.
        player.playWithModel(model);
        // Tapping the controller itself shows the controls, which is why iv_pause is expected
        // visible before it is tapped.
        controller.performClick();
        assertEquals(View.VISIBLE, controller.findViewById(R.id.iv_pause).getVisibility());
        controller.findViewById(R.id.iv_pause).performClick();
        // The values 2 and 1 are what VideoPlayerView is expected to report after each tap; a
        // second pause tap and a second fullscreen tap then move the mode to 2.
        assertEquals(2, player.getPlayState());
        controller.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(1, player.getPlayMode());
        controller.findViewById(R.id.iv_pause).performClick();
        controller.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(2, player.getPlayMode());
        // Advances the main looper by eight seconds so the delayed hiding of the controls runs;
        // without it iv_pause would still be visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, controller.findViewById(R.id.iv_pause).getVisibility());
    }
}

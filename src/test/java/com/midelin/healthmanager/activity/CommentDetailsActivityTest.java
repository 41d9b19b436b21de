/*
 * Robolectric tests drive the comment details screen opened from a comment row of the article
 * page, using the in-process test backend. Each test seeds an article and its comments on the
 * backend, then opens the article page with helpers shared from PostDetailsActivityTest. It taps a
 * row's replies link and checks both the details screen and the article row it reports back to.
 * Screens started go into pages and seeded content items go into added, so tearDown can destroy
 * the screens and remove that content. The login in setUp supplies uid, the author of the comments
 * that count as the user's own.
 */
package com.midelin.healthmanager.activity;

import static com.midelin.healthmanager.activity.PostDetailsActivityTest.article;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.comments;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.open;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.row;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.send;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.start;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.tap;
import static com.midelin.healthmanager.activity.PostDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One comment with its replies, opened from a comment row of the article page, which follows it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailsActivityTest {

    /**
     * Handed to the shared open and start helpers; tearDown destroys each controller it holds.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();
    /**
     * Handed to article(...); tearDown removes these items from the server's content list.
     * Comments added through server.comments are not listed here.
     */
    private final List<Map<String, Object>> added = new ArrayList<>();
    private BackendServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before the login, which returns the logged-in user's
        // record.
        server = TestBackend.start();
        // uid is the author of every comment a test calls its own, which is what makes the delete
        // icon show.
        uid = (String) TestLogin.as("13900001402").get("user_id");
    }

    @After
    public void tearDown() {
        // Every screen is destroyed before the seeded content is removed.
        for (ActivityController<?> page : pages) {
            page.destroy();
        }
        // removeAll matches by equals, so only the maps that article(...) put in added are taken
        // out.
        server.content.contents.removeAll(added);
    }

    /** Taps the replies of the article page's comment row and opens what it starts. */
    private CommentDetailsActivity openReplies(PostDetailsActivity post, int position) {
        // The row has to be bound already, so callers wait for the article's comments to load
        // before calling this.
        row(post.findViewById(R.id.rv_comment), position).findViewById(R.id.tv_allreply).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        // The intent must carry the id of the comment shown at that row and the row's position.
        // The position lets changes made on the details screen reach the same row of the article
        // page.
        assertEquals(comments(post).getDataList().get(position).id, intent.getStringExtra("id"));
        assertEquals(position, intent.getIntExtra("position", -1));
        // Robolectric does not launch the started intent by itself, so it is built here by hand.
        return start(pages, CommentDetailsActivity.class, intent);
    }

    @Test
    public void ownCommentRepliesLikesAndDeletesAndTheArticleFollows() throws Exception {
        // Seeds article 1411 and records its content item in added for tearDown.
        article(server, added, "1411");
        // A comment by another user, so that one row is left after the user's own comment is
        // deleted.
        server.comments.add("1411", "20002", "别人的评论", null);
        Map<String, String> mine = server.comments.add("1411", uid, "我的评论", null);
        Map<String, String> reply = null;
        // Ten replies to the user's comment; after the loop, reply holds the tenth, whose id is
        // used below.
        for (int i = 1; i <= 10; i++) {
            reply = server.comments.add("1411", "20002", "回复我" + i, mine);
        }
        String replyId = reply.get("id");
        PostDetailsActivity post = open(pages, "1411", 0);
        // Only top-level comments become rows, which gives 2. The count label also includes
        // replies: 2 comments plus 10 replies gives 12.
        TestBackend.await(() -> comments(post).getDataList().size() == 2 && text(post, R.id.tv_commentnum).equals("12"));

        CommentDetailsActivity details = openReplies(post, 0);
        RecyclerView replies = details.rvReply;
        // The details screen shows the comment and its 10 replies. Waiting for both avoids reading
        // a half-loaded screen.
        TestBackend.await(() -> details.tvContent.getText().toString().equals("我的评论") && replies.getAdapter().getItemCount() == 10);
        assertEquals("评论详情", details.tvTitle.getText().toString());
        // This count includes only the replies to this comment, so it is 10 and not 12.
        assertEquals("全部评论 10", details.tvCommentnum.getText().toString());
        // Visible because uid wrote this comment; the second test shows that another user's
        // comment hides it.
        assertEquals(View.VISIBLE, details.imgDelete.getVisibility());

        // like a reply, then the comment
        tap(row(replies, 0).findViewById(R.id.rl_like), () -> "1".equals(((TextView) row(replies, 0).findViewById(R.id.tv_likenum)).getText().toString()));
        // The server keys likes by a prefix and the item id. The reply and the comment use the
        // same prefix, which marks them as the same kind of item.
        assertTrue(server.content.likes.get("7:" + replyId).contains(uid));
        tap(details.rlLike, () -> details.tvLikenum.getText().toString().equals("1"));
        assertTrue(server.content.likes.get("7:" + mine.get("id")).contains(uid));

        // a reply to the reply: held by the server, shown here and in the article's row
        row(replies, 0).findViewById(R.id.rl_reply_item).performClick();
        // Tapping a reply opens the input dialog. Its hint starts with 回复, which marks an answer
        // to that reply rather than a new comment.
        assertTrue(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).getHint().toString().startsWith("回复"));
        // send types the text into the dialog and waits until the reply count goes from 10 to 11.
        send("再回复", () -> details.tvCommentnum.getText().toString().equals("全部评论 11"));
        // The newest comment sits at index 0 of the server's list, and its comment_type marks it
        // as a reply.
        assertEquals("再回复", server.comments.comments.get(0).get("content"));
        assertEquals("is_reply", server.comments.comments.get(0).get("comment_type"));
        // The article page's row 0 now lists the new reply first.
        assertEquals("再回复", comments(post).getDataList().get(0).reply_list.get(0).content);
        // 12 plus the one new reply gives 13 on the article page.
        assertEquals("13", text(post, R.id.tv_commentnum));

        // delete: gone on the server with its 11 replies (one page shows 10), the screen closes, the article's row goes
        details.imgDelete.performClick();
        // Confirming deletion finishes the details screen; tap waits for isFinishing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok), details::isFinishing);
        // The comment and all 11 replies are gone, including the one that did not fit on the first
        // page of 10. No remaining comment has the deleted id as its id or as its parent_id.
        assertFalse(server.comments.comments.stream().anyMatch(c -> c.get("id").equals(mine.get("id")) || c.get("parent_id").equals(mine.get("id"))));
        // The article page dropped the deleted row, leaving only the other user's comment.
        assertEquals(1, comments(post).getDataList().size());
        assertEquals("别人的评论", comments(post).getDataList().get(0).content);
        // 13 minus the deleted comment and its 11 replies gives 1.
        assertEquals("1", text(post, R.id.tv_commentnum));
    }

    @Test
    public void anotherOnesCommentHasNoDeleteAndADeletedOneCloses() throws Exception {
        // Article 1412 keeps this test's comments apart from the first test's.
        article(server, added, "1412");
        Map<String, String> other = server.comments.add("1412", "20002", "别人的评论", null);
        // The user's reply to another user's comment does not give delete rights on that comment.
        server.comments.add("1412", uid, "我的回复", other);
        PostDetailsActivity post = open(pages, "1412", 0);
        TestBackend.await(() -> comments(post).getDataList().size() == 1);

        CommentDetailsActivity details = openReplies(post, 0);
        TestBackend.await(() -> details.tvContent.getText().toString().equals("别人的评论"));
        // INVISIBLE rather than GONE, so the header keeps its layout.
        assertEquals(View.INVISIBLE, details.imgDelete.getVisibility());

        // The comment is removed on the server only; the article row still carries its id.
        server.comments.comments.remove(other);
        // Opening from the stale row starts a details screen for a comment the server no longer
        // has.
        CommentDetailsActivity deleted = openReplies(post, 0);
        // The screen closes itself and shows the 该评论已删除 toast.
        TestBackend.await(deleted::isFinishing);
        assertEquals("该评论已删除", ShadowToast.getTextOfLatestToast());
    }
}

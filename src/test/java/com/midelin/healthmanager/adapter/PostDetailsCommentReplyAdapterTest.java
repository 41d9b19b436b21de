/*
 * Checks the reply preview under an article comment. The backend gets one comment and four replies
 * forming a thread, and the list is requested as the article screen asks for it. The first
 * comment's reply list is then bound to PostDetailsCommentReplyAdapter in a plain Activity. Only
 * the three newest replies must show, with 回复 naming the user replied to and the nickname's markup
 * shown as text.
 */
package com.midelin.healthmanager.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.TestBackend;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.midelin.healthmanager.model.CommentListModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsCommentReplyAdapterTest {

    /**
     * A comment row of an article shows at most three of the comment's replies, newest first, as
     * "name: text" for a reply to the comment and "name 回复 other: text" for a reply to a reply, names
     * shown as plain text.
     */
    @Test
    public void commentRowPreviewsThreeNewestReplies() throws Exception {
        String me = (String) TestLogin.as("13900001401").get("user_id");
        BackendServer server = TestBackend.start();
        // A second account is logged in on the backend side only, and its nickname carries "<b>",
        // so rendering it as HTML would lose the tag.
        Map<String, Object> other = server.accounts.userOfToken(server.accounts.login("13900001402"));
        other.put("nick_name", "<b>小李");
        String otherId = (String) other.get("user_id");
        // The thread is the comment, then 燕麦 to it, 加鸡蛋吗 to 燕麦, 要加 to that, and 再来点青菜 to the
        // comment; the last argument is what each one replies to.
        Map<String, String> comment = server.comments.add("102", me, "早餐吃什么好", null);
        Map<String, String> first = server.comments.add("102", otherId, "燕麦", comment);
        Map<String, String> answer = server.comments.add("102", me, "加鸡蛋吗", first);
        server.comments.add("102", otherId, "要加", answer);
        server.comments.add("102", otherId, "再来点青菜", comment);

        // As PostDetailsActivity asks for the article's comments.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 10);
        params.put("resource_id", "102");
        params.put("user_id", me);
        AtomicReference<CommentListModel> page = new AtomicReference<>();
        // The callback sets page only on success and onError leaves it null, so a failed request
        // shows as the await below timing out.
        HttpImpl.get().url(Constant.COMMENT_LIST).request(new OkHttpBaseRequest(params)).load(null).build()
                .enqueue(new OkRequestCallback<CommentListModel>() {
                    @Override
                    public void onResponse(CommentListModel model) {
                        page.set(model);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        TestBackend.await(() -> page.get() != null);
        CommentListModel.Data.CommentList row = page.get().data.list.get(0);
        // The backend returns all four replies; the cut to three is the adapter's doing.
        assertEquals(4, row.reply_list.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView replies = new RecyclerView(activity);
        replies.setLayoutManager(new LinearLayoutManager(activity));
        // A bare Activity hosts the list, so the only rows are the adapter's.
        replies.setAdapter(new PostDetailsCommentReplyAdapter(activity, row.reply_list));
        activity.setContentView(replies);
        // Idling the main looper lets the RecyclerView lay out and bind its rows.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, replies.getChildCount());
        // Newest first: 再来点青菜 answers the comment itself, so it has no 回复 part, while 要加 and 加鸡蛋吗
        // name whom they answer; 燕麦 is left out.
        assertEquals("<b>小李: 再来点青菜", text(replies, 0));
        assertEquals("<b>小李 回复 用户1401: 要加", text(replies, 1));
        assertEquals("用户1401 回复 <b>小李: 加鸡蛋吗", text(replies, 2));
    }

    /**
     * Reads the content text of the bound row at this child index.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }
}

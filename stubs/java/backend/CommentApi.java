/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): comments on articles and videos
 * and replies to them. A comment (type "6") belongs to a content; a reply (type "7") to a comment or to
 * another reply, and is kept under the top-level comment, "is_comment" when it answers that comment,
 * "is_reply" when it answers a reply. Newest first everywhere. Comment likes are CLICK_EVENT's type "7".
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentApi {

    /** Every comment and reply, newest first: id, content_id, parent_id ("" for a comment), to_id, comment_type, comment_user_id, content, created_at. */
    public final List<Map<String, String>> comments = new ArrayList<>();
    private final BackendServer server;
    private int lastId = 5000;

    CommentApi(BackendServer server) {
        this.server = server;
        server.on("comment/list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> comment : comments) {
                if (comment.get("parent_id").isEmpty() && comment.get("content_id").equals(call.param("resource_id"))) {
                    rows.add(answer(comment, call.param("user_id")));
                }
            }
            return ContentApi.page(rows, call.param("page"), call.param("page_size"));
        });
        server.on("comment/send", call -> {
            String userId = (String) call.user().get("user_id");
            if (call.param("content").trim().isEmpty()) {
                throw new ApiError(1001, "请输入评论内容");
            }
            Map<String, String> target = null;
            if ("6".equals(call.param("type"))) {
                server.content.shown(call.param("commented_id"));
            } else if ("7".equals(call.param("type"))) {
                target = find(call.param("commented_id"));
            } else {
                throw new ApiError(1001, "参数错误");
            }
            Map<String, String> top = target == null ? null : target.get("parent_id").isEmpty() ? target : find(target.get("parent_id"));
            Map<String, String> comment = add(top == null ? call.param("commented_id") : top.get("content_id"), userId, call.param("content"), target);
            call.message = "评论成功";
            return answer(top == null ? comment : top, userId);
        });
        server.on("comment/detail", call -> {
            call.user();
            Map<String, Object> data = answer(find(call.param("comments_id")), call.param("user_id"));
            List<?> replies = (List<?>) data.get("reply_list");
            data.put("total", replies.size());
            int size = call.param("page_size").isEmpty() ? 10 : Integer.parseInt(call.param("page_size"));
            int from = Math.min(replies.size(), ((call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"))) - 1) * size);
            data.put("reply_list", replies.subList(from, Math.min(from + size, replies.size())));
            return data;
        });
        server.on("comment/delete", call -> {
            Map<String, String> comment = find(call.param("comments_id"));
            if (!comment.get("comment_user_id").equals(call.user().get("user_id"))) {
                throw new ApiError(1005, "只能删除自己的评论");
            }
            comments.removeIf(c -> c == comment || c.get("parent_id").equals(comment.get("id")));
            call.message = "删除成功";
            return null;
        });
    }

    /** Adds a comment of userId on content contentId, or with target a reply to target; returns it. */
    public synchronized Map<String, String> add(String contentId, String userId, String text, Map<String, String> target) {
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(++lastId));
        comment.put("content_id", contentId);
        comment.put("parent_id", target == null ? "" : target.get("parent_id").isEmpty() ? target.get("id") : target.get("parent_id"));
        comment.put("to_user_id", target == null ? "" : target.get("comment_user_id"));
        comment.put("comment_type", target == null ? "" : target.get("parent_id").isEmpty() ? "is_comment" : "is_reply");
        comment.put("comment_user_id", userId);
        comment.put("content", text);
        comment.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comments.add(0, comment);
        return comment;
    }

    /** Comments and replies on a content. */
    int countOn(String contentId) {
        return (int) comments.stream().filter(c -> c.get("content_id").equals(contentId)).count();
    }

    /** The comment or reply with this id. */
    Map<String, String> find(String id) {
        for (Map<String, String> comment : comments) {
            if (comment.get("id").equals(id)) {
                return comment;
            }
        }
        throw new ApiError(1004, "该评论已删除");
    }

    /** A comment or reply as the app reads it, with like_status for userId; a comment with all its replies and their number. */
    private Map<String, Object> answer(Map<String, String> comment, String userId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", comment.get("id"));
        row.put("commented_id", comment.get("parent_id").isEmpty() ? comment.get("content_id") : comment.get("parent_id"));
        row.put("comment_user_id", comment.get("comment_user_id"));
        row.put("content", comment.get("content"));
        row.put("created_at", comment.get("created_at"));
        row.put("like_status", server.content.likeStatus("7:" + comment.get("id"), userId));
        row.put("like_count", String.valueOf(server.content.likes.getOrDefault("7:" + comment.get("id"), Collections.emptySet()).size()));
        row.put("comment_user_info", server.content.userInfo(comment.get("comment_user_id")));
        if (comment.get("parent_id").isEmpty()) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, String> reply : comments) {
                if (reply.get("parent_id").equals(comment.get("id"))) {
                    replies.add(answer(reply, userId));
                }
            }
            row.put("total", replies.size());
            row.put("reply_list", replies);
        } else {
            row.put("comment_type", comment.get("comment_type"));
            row.put("reply_to_user_info", server.content.userInfo(comment.get("to_user_id")));
        }
        return row;
    }
}

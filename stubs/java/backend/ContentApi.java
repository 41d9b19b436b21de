/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): articles and videos, seeded with
 * their authors from backend/contents.json (the authors are no accounts), and what users do to them.
 * A content has type "1" article or "2" video, ctype "1" post, "2" use guide (in category cate_id) or
 * "3" lecture, and status "9" once taken down. CLICK_EVENT likes (action "1") or unlikes (action "-1")
 * resource res_id of type ("6" article or video, "7" comment). Lists come in pages of page_size with
 * total = the number of pages; a page past the end is error 1003.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ContentApi {

    /** The seed file: authors and contents. */
    static class Seed {
        List<Map<String, Object>> authors;
        List<Map<String, Object>> contents;
    }

    /** "type:res_id" -> user_ids that like it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** Authors of the seed by user_id. */
    final Map<String, Map<String, Object>> authors = new HashMap<>();
    /** Every content, in the seed's order. */
    public final List<Map<String, Object>> contents;
    /** Each view of a content's details: content id, user_id and date. */
    public final List<Map<String, String>> views = new ArrayList<>();
    private final BackendServer server;

    ContentApi(BackendServer server) {
        this.server = server;
        Seed seed = BackendServer.seed("contents.json", Seed.class);
        for (Map<String, Object> author : seed.authors) {
            authors.put((String) author.get("user_id"), author);
        }
        contents = seed.contents;
        server.on("content/click-event", call -> {
            String userId = (String) call.user().get("user_id");
            Set<String> likers = likes.computeIfAbsent(call.param("type") + ":" + call.param("res_id"), k -> new HashSet<>());
            if ("1".equals(call.param("action"))) {
                likers.add(userId);
            } else if ("-1".equals(call.param("action"))) {
                likers.remove(userId);
            } else {
                throw new ApiError(1001, "参数错误");
            }
            return null;
        });
        server.on("content/detail", call -> {
            String userId = (String) call.user().get("user_id");
            Map<String, Object> content = shown(call.param("id"));
            Map<String, String> view = new HashMap<>();
            view.put("id", call.param("id"));
            view.put("user_id", userId);
            view.put("date", LocalDate.now().toString());
            views.add(view);
            Map<String, Object> data = row(content);
            data.put("like_count", String.valueOf(likes.getOrDefault("6:" + content.get("id"), new HashSet<>()).size()));
            data.put("comment_count", String.valueOf(server.comments.countOn((String) content.get("id"))));
            data.put("behavior_info", Map.of("like_status", likeStatus("6:" + content.get("id"), userId)));
            return data;
        });
        server.on("content/related", call -> {
            call.user();
            Map<String, Object> content = shown(call.param("id"));
            boolean lectures = "3".equals(call.param("ctype")) && !call.param("author").isEmpty();
            return page(c -> !c.get("id").equals(content.get("id")) && (lectures
                    ? "3".equals(c.get("ctype")) && call.param("author").equals(c.get("author"))
                    : c.get("ctype").equals(content.get("ctype"))), "1", "10");
        });
        server.on("content/personal", call -> {
            call.user();
            return page(c -> call.param("user_id").equals(c.get("author")) && call.param("type").equals(c.get("type"))
                    && (call.param("ctype").isEmpty() || call.param("ctype").equals(c.get("ctype"))), call.param("page"), call.param("page_size"));
        });
        server.on("content/recommend", call -> {
            call.user();
            List<String> cateIds = Arrays.asList(call.param("cate_ids").split(","));
            return page(c -> call.param("ctype").equals(c.get("ctype"))
                    && (call.param("cate_ids").isEmpty() || cateIds.contains(c.get("cate_id"))), call.param("page"), call.param("page_size"));
        });
    }

    /** "1" when userId likes the resource "type:res_id", else "0". */
    String likeStatus(String resource, String userId) {
        return likes.getOrDefault(resource, new HashSet<>()).contains(userId) ? "1" : "0";
    }

    /** A user as the app shows one: nick_name, avatar, intro, addition_info; a seed author or an account. */
    Map<String, Object> userInfo(String userId) {
        Map<String, Object> user = authors.containsKey(userId) ? authors.get(userId) : server.accounts.users.get(userId);
        Map<String, Object> info = new LinkedHashMap<>();
        if (user != null) {
            for (String key : new String[]{"nick_name", "avatar", "intro", "addition_info"}) {
                info.put(key, user.get(key));
            }
        }
        return info;
    }

    /** The content with this id, unless unknown or taken down. */
    Map<String, Object> shown(String id) {
        for (Map<String, Object> content : contents) {
            if (content.get("id").equals(id) && !"9".equals(content.get("status"))) {
                return content;
            }
        }
        throw new ApiError(1004, "内容不存在");
    }

    /** A content as a row of a list: its fields with its views, author_info and flag_info. */
    private Map<String, Object> row(Map<String, Object> content) {
        Map<String, Object> row = new LinkedHashMap<>(content);
        long viewed = views.stream().filter(v -> v.get("id").equals(content.get("id"))).count();
        row.put("view_count", String.valueOf(((Number) content.get("view_count")).longValue() + viewed));
        Map<String, Object> author = userInfo((String) content.get("author"));
        row.put("author_info", author);
        row.put("flag_info", Map.of("is_authority", "1".equals(((Map<?, ?>) author.get("addition_info")).get("is_certified"))));
        return row;
    }

    /** One page of the shown contents that match, newest first. */
    private Map<String, Object> page(Predicate<Map<String, Object>> match, String page, String pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> content : contents) {
            if (!"9".equals(content.get("status")) && match.test(content)) {
                rows.add(row(content));
            }
        }
        rows.sort((a, b) -> ((String) b.get("created_at")).compareTo((String) a.get("created_at")));
        return page(rows, page, pageSize);
    }

    /** Page page (from 1, default 1) of rows in pages of pageSize (default 10): list and total = the number of pages. */
    static Map<String, Object> page(List<?> rows, String page, String pageSize) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size;
        if (from >= rows.size()) {
            throw new ApiError(1003, "暂无数据");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", rows.subList(from, Math.min(from + size, rows.size())));
        data.put("total", (rows.size() + size - 1) / size);
        return data;
    }
}

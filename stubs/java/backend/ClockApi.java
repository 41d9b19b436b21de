/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): diet and sport clock-ins. Meal sections and
 * sports (with kcal a minute) come from the seed backend/clock.json; each clock-in keeps its uploaded photos, its group
 * (the Base64 group_id decoded to team_info.im_group_id), its calorie and its comments: the owner's questions
 * (comment_type 2) and the reviews (comment_type 1) of coaches and doctors; read-only identities ("", 3, 5, 6) can't
 * review.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClockApi {

    static class Seed {
        List<Map<String, Object>> sections;
        List<Map<String, Object>> sports;
    }

    /** Every clock-in, oldest first: id, kind ("food"/"sport"), user_id and the fields CLOCK_IN_DETILES answers. */
    public final List<Map<String, Object>> clockIns = new ArrayList<>();
    private final Seed seed = BackendServer.seed("clock.json", Seed.class);

    ClockApi(BackendServer server) {
        server.on("clock/meal-section", call -> list(seed.sections));
        server.on("clock/sport-list", call -> list(seed.sports));
        server.on("clock/food", call -> {
            Map<String, Object> section = find(seed.sections, "type", call.param("time_type"));
            if (section == null || call.param("start_time").isEmpty()) {
                throw new ApiError(1001, "请选择用餐时段和时间");
            }
            Map<String, Object> clockIn = clockIn(call, "food", "diet_image[]");
            clockIn.put("time_type_lang", section.get("name"));
            clockIn.put("calorie", "0");
            return clockIn;
        });
        server.on("clock/sport", call -> {
            String minutes = call.param("sport_project_time");
            if (call.param("sport_project_name").isEmpty() || !minutes.matches("\\d{1,4}") || Integer.parseInt(minutes) > 1440
                    || call.param("start_time").isEmpty()) {
                throw new ApiError(1001, "请选择运动项目、开始时间和时长（不超过1440分钟）");
            }
            Map<String, Object> clockIn = clockIn(call, "sport", "sport_image[]");
            Map<String, Object> sport = find(seed.sports, "id", call.param("sport_project_id"));
            clockIn.put("sport_name", call.param("sport_project_name"));
            clockIn.put("value", minutes);
            clockIn.put("calorie", sport == null ? "0" : String.valueOf(((Number) sport.get("kcal")).intValue() * Integer.parseInt(minutes)));
            return clockIn;
        });
        server.on("clock/detail", call -> {
            call.user();
            return record(call.param("id"));
        });
        server.on("clock/comment", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> clockIn = record(call.param("id"));
            if (!user.get("user_id").equals(clockIn.get("user_id"))) {
                throw new ApiError(1003, "只能对自己的打卡提问");
            }
            comment(clockIn, user, 2, call.param("comments"));
            return Map.of("id", clockIn.get("id"));
        });
        server.on("clock/publish-comment", call -> {
            Map<String, Object> user = call.user();
            Object identity = ((Map<?, ?>) user.get("addition_info")).get("identity");
            if (Arrays.asList("", "3", "5", "6").contains(String.valueOf(identity == null ? "" : identity))) {
                throw new ApiError(1003, "没有点评权限");
            }
            Map<String, Object> clockIn = record(call.param("id"));
            comment(clockIn, user, 1, call.param("comments"));
            return Map.of("status", 1);
        });
        server.on("clock/meal-detail", call -> {
            call.user();
            return meal(record(call.param("id")));
        });
        server.on("clock/meal", call -> {
            call.user();
            int at = clockIns.indexOf(record(call.param("id")));
            boolean previous = "1".equals(call.param("type"));
            for (int i = previous ? at - 1 : at + 1; i >= 0 && i < clockIns.size(); i += previous ? -1 : 1) {
                Map<String, Object> clockIn = clockIns.get(i);
                if ("food".equals(clockIn.get("kind")) && call.param("user_id").equals(clockIn.get("user_id"))) {
                    return meal(clockIn);
                }
            }
            throw new ApiError(1003, "没有打卡数据了");
        });
    }

    /** A new clock-in of the caller with its photos kept; 1001 without a photo. */
    private Map<String, Object> clockIn(ApiCall call, String kind, String field) {
        Map<String, Object> user = call.user();
        List<ApiCall.Upload> photos = call.files.getOrDefault(field, new ArrayList<>());
        if (photos.isEmpty()) {
            throw new ApiError(1001, "请添加照片");
        }
        List<String> urls = new ArrayList<>();
        for (ApiCall.Upload photo : photos) {
            urls.add(call.server.keepFile(photo.name, photo.content));
        }
        Map<String, Object> clockIn = new LinkedHashMap<>();
        clockIn.put("id", String.valueOf(clockIns.size() + 1));
        clockIn.put("kind", kind);
        clockIn.put("user_id", user.get("user_id"));
        clockIn.put("user_name", user.get("nick_name"));
        clockIn.put("user_avatar", user.get("avatar"));
        clockIn.put("start_time", call.param("start_time"));
        clockIn.put("end_time", call.param("end_time"));
        clockIn.put("remark", call.param("remark"));
        clockIn.put("cdate", LocalDate.now().toString());
        clockIn.put("created_at", now());
        clockIn.put("image_src", urls.get(0));
        clockIn.put("image_src_list", urls);
        clockIn.put("image_src_list_thumbnail", urls);
        String group = new String(Base64.getDecoder().decode(call.param("group_id")), StandardCharsets.UTF_8);
        clockIn.put("team_info", Map.of("im_group_id", group));
        clockIn.put("comment_info", new ArrayList<Map<String, Object>>());
        clockIns.add(clockIn);
        return clockIn;
    }

    @SuppressWarnings("unchecked")
    private static void comment(Map<String, Object> clockIn, Map<String, Object> user, int type, String content) {
        if (content.trim().isEmpty()) {
            throw new ApiError(1001, "请输入内容");
        }
        Map<String, Object> comment = new HashMap<>();
        comment.put("comment_type", type);
        comment.put("comment_user_id", user.get("user_id"));
        comment.put("comment_user_name", user.get("nick_name"));
        comment.put("comment_user_avatar", user.get("avatar"));
        comment.put("created_at", now());
        comment.put("content", content);
        ((List<Map<String, Object>>) clockIn.get("comment_info")).add(comment);
    }

    /** A diet clock-in as the review screen reads it; dominated_comments is its latest review. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> meal(Map<String, Object> clockIn) {
        Map<String, Object> meal = new HashMap<>();
        for (String key : new String[]{"id", "user_avatar", "user_name", "created_at", "image_src", "time_type_lang", "remark"}) {
            meal.put(key, clockIn.get(key));
        }
        meal.put("dominated_comments", "");
        for (Map<String, Object> comment : (List<Map<String, Object>>) clockIn.get("comment_info")) {
            if (Integer.valueOf(1).equals(comment.get("comment_type"))) {
                meal.put("dominated_comments", comment.get("content"));
            }
        }
        return meal;
    }

    private Map<String, Object> record(String id) {
        Map<String, Object> clockIn = find(clockIns, "id", id);
        if (clockIn == null) {
            throw new ApiError(1004, "打卡记录不存在");
        }
        return clockIn;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> each : list) {
            if (value.equals(String.valueOf(each.get(key)))) {
                return each;
            }
        }
        return null;
    }

    private static Map<String, Object> list(List<Map<String, Object>> items) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", items);
        return data;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}

/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): training courses, seeded from
 * backend/courses.json. COURSE_DETAILS answers one record for both course pages, with its play and
 * like counts and the caller's like; CLASS_HOUR lists its lessons (the series of its sections),
 * COURSE_GROUP its groups, COURSE_RELATED the courses it names (1003 when there are none).
 * PLAY_LIKE_NUM counts a play (action "3") or the caller's like ("1") and unlike ("-1").
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseApi {

    /** course id -> the course as seeded. */
    public final Map<String, Map<String, Object>> courses = new LinkedHashMap<>();
    /** course id -> plays counted since the seed. */
    public final Map<String, Integer> plays = new HashMap<>();
    /** course id -> user_ids that like it. */
    public final Map<String, Set<String>> likes = new HashMap<>();

    @SuppressWarnings("unchecked")
    CourseApi(BackendServer server) {
        for (Map<String, Object> course : BackendServer.seed("courses.json", Map[].class)) {
            courses.put((String) course.get("id"), course);
        }
        server.on("course/detail", call -> {
            Map<String, Object> course = course(call.param("course_id"));
            String id = (String) course.get("id");
            Map<String, Object> data = new LinkedHashMap<>(course);
            data.remove("groups");
            data.remove("related");
            data.put("play_num", ((Number) course.get("play_num")).intValue() + plays.getOrDefault(id, 0));
            Set<String> likers = likes.getOrDefault(id, new HashSet<>());
            data.put("like_num", likers.size());
            Map<String, Object> behavior = new HashMap<>();
            behavior.put("like_status", likers.contains(call.user().get("user_id")) ? "1" : "0");
            data.put("behavior_info", behavior);
            return data;
        });
        server.on("course/class-hour", call -> {
            Map<String, Object> course = course(call.param("course_id"));
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (Map<String, Object> section : (List<Map<String, Object>>) course.get("course_series_info")) {
                for (Map<String, Object> series : (List<Map<String, Object>>) section.get("list")) {
                    Map<String, Object> info = (Map<String, Object>) series.get("series_info");
                    Map<String, Object> lesson = new LinkedHashMap<>();
                    lesson.put("course_id", course.get("id"));
                    lesson.put("id", series.get("series_id"));
                    lesson.put("video_id", ((List<Map<String, Object>>) info.get("video_info")).get(0).get("video_id"));
                    lesson.put("title", info.get("title"));
                    lesson.put("intro", info.get("intro"));
                    lessons.add(lesson);
                }
            }
            return list(lessons);
        });
        server.on("course/group", call -> list((List<Map<String, Object>>) course(call.param("course_id")).get("groups")));
        server.on("course/related", call -> {
            List<Map<String, Object>> related = new ArrayList<>();
            for (String id : (List<String>) course(call.param("course_id")).get("related")) {
                Map<String, Object> course = courses.get(id);
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : Arrays.asList("id", "title", "brief_intro", "cover_image")) {
                    row.put(key, course.get(key));
                }
                row.put("play_num", ((Number) course.get("play_num")).intValue() + plays.getOrDefault(id, 0));
                related.add(row);
            }
            return list(related);
        });
        server.on("course/play-like", call -> {
            String id = (String) course(call.param("course_id")).get("id");
            String userId = (String) call.user().get("user_id");
            Set<String> likers = likes.computeIfAbsent(id, k -> new HashSet<>());
            switch (call.param("action")) {
                case "3":
                    plays.merge(id, 1, Integer::sum);
                    break;
                case "1":
                    likers.add(userId);
                    break;
                case "-1":
                    likers.remove(userId);
                    break;
                default:
                    throw new ApiError(1001, "参数错误");
            }
            return null;
        });
    }

    private Map<String, Object> course(String id) {
        Map<String, Object> course = courses.get(id);
        if (course == null) {
            throw new ApiError(1004, "课程不存在");
        }
        return course;
    }

    /** {list} of rows, or error 1003 when there are none. */
    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            throw new ApiError(1003, "无记录");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", rows);
        return data;
    }
}

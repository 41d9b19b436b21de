/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): a doctor's lectures (contents of
 * type "2", ctype "3", kept with ContentApi's contents), their groups, the VOD upload of their videos
 * and their play statistics. UPLOAD_VIDEO makes a lecture (no id) or changes one (only its author may):
 * title and content, the cover file "video_thumbnail", or the status alone ("0" off the shelf, "1" on,
 * "9" deleted). GET_VIDEO_SIGN gives the caller a signature for one lecture, valid 30 minutes; the VOD
 * upload path "vod/upload" takes the video in chunks under it, keeps what came, and at the last chunk
 * gives the lecture a new file id, its URL and its duration. VIDEO_STATISTICS counts the views that
 * content/detail records.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class LectureApi {

    /** An upload signature: who may upload, for which lecture, until when, and what has come so far. */
    static class Signature {
        String userId;
        Map<String, Object> lecture;
        long expires;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        String videoUrl;
    }

    /** IM group id -> the ids of the lectures published to it. */
    public final Map<String, List<String>> groupContents = new HashMap<>();
    final Map<String, Signature> signatures = new HashMap<>();
    private long uploads;
    private final BackendServer server;

    LectureApi(BackendServer server) {
        this.server = server;
        server.on("content/upload-video", call -> {
            String userId = (String) call.user().get("user_id");
            Map<String, Object> lecture;
            if (call.param("id").isEmpty()) {
                lecture = new LinkedHashMap<>();
                lecture.put("id", String.valueOf(nextId()));
                lecture.put("type", "2");
                lecture.put("ctype", "3");
                lecture.put("cate_id", "");
                lecture.put("author", userId);
                lecture.put("status", "1");
                lecture.put("view_count", 0);
                lecture.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                lecture.put("video_thumbnail_img", "");
                lecture.put("video_info", new LinkedHashMap<>(Map.of("video_feed", "", "video_time_duration", "00:00")));
            } else {
                lecture = lecture(call.param("id"));
            }
            if (!userId.equals(lecture.get("author")) || !call.param("author").isEmpty() && !userId.equals(call.param("author"))) {
                throw new ApiError(1005, "只有作者可以修改讲座");
            }
            if (call.param("id").isEmpty()) {
                server.content.contents.add(lecture);
            }
            if (!call.param("status").isEmpty()) {
                lecture.put("status", call.param("status"));
            }
            if (call.params.containsKey("title")) {
                lecture.put("title", call.param("title"));
                lecture.put("content", call.param("content"));
            }
            List<ApiCall.Upload> cover = call.files.get("video_thumbnail");
            if (cover != null && cover.get(0).content.length > 0) {
                lecture.put("video_thumbnail_img", server.keepFile(cover.get(0).name, cover.get(0).content));
            }
            return Map.of("id", lecture.get("id"));
        });
        server.on("team/publish-content", call -> {
            call.user();
            String id = (String) lecture(call.param("content_id")).get("id");
            for (String group : call.param("social_id").split(",")) {
                List<String> ids = groupContents.computeIfAbsent(group, k -> new ArrayList<>());
                if (!group.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            return null;
        });
        server.on("video/get-sign", call -> {
            Signature signature = new Signature();
            signature.userId = (String) call.user().get("user_id");
            signature.lecture = lecture(call.param("resource_id"));
            signature.expires = System.currentTimeMillis() + 30 * 60 * 1000;
            String sign = UUID.randomUUID().toString().replace("-", "");
            signatures.put(sign, signature);
            return Map.of("sign", sign);
        });
        server.on("vod/upload", call -> {
            Signature signature = signatures.get(call.param("signature"));
            if (signature == null || signature.expires < System.currentTimeMillis()) {
                throw new ApiError(10008, "签名无效或已过期");
            }
            List<ApiCall.Upload> chunk = call.files.get("chunk");
            if (chunk != null) {
                long offset = Long.parseLong(call.param("offset"));
                if (offset == 0) {
                    signature.received.reset();
                } else if (offset != signature.received.size()) {
                    throw new ApiError(1002, "分片位置不符");
                }
                signature.received.write(chunk.get(0).content, 0, chunk.get(0).content.length);
                if (signature.received.size() >= Long.parseLong(call.param("total"))) {
                    byte[] video = signature.received.toByteArray();
                    signature.videoUrl = server.keepFile(chunk.get(0).name, video);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("video_feed", String.valueOf(5285890781000000000L + ++uploads));
                    info.put("video_url", signature.videoUrl);
                    info.put("video_time_duration", duration(video));
                    signature.lecture.put("video_info", info);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("received", signature.received.size());
            if (signature.videoUrl != null) {
                data.put("video_url", signature.videoUrl);
                data.put("file_id", ((Map<?, ?>) signature.lecture.get("video_info")).get("video_feed"));
            }
            return data;
        });
        server.on("video/statistics", call -> {
            String userId = (String) call.user().get("user_id");
            // "yyyy-MM" or "yyyy-M"
            String month = YearMonth.parse(call.param("month"), DateTimeFormatter.ofPattern("yyyy-M")).toString();
            String last = YearMonth.parse(month).atEndOfMonth() + " 23:59:59";
            List<Map<String, Object>> rows = new ArrayList<>();
            Set<String> newViewers = new TreeSet<>();
            for (Map<String, Object> lecture : server.content.contents) {
                if (!userId.equals(lecture.get("author")) || !"3".equals(lecture.get("ctype"))
                        || ((String) lecture.get("created_at")).compareTo(last) > 0) {
                    continue;
                }
                Map<String, String> firstViews = new HashMap<>();
                int views = 0;
                for (Map<String, String> view : server.content.views) {
                    if (view.get("id").equals(lecture.get("id"))) {
                        views++;
                        firstViews.putIfAbsent(view.get("user_id"), view.get("date"));
                    }
                }
                long newThisMonth = firstViews.entrySet().stream().filter(e -> e.getValue().startsWith(month)).count();
                firstViews.forEach((user, date) -> {
                    if (date.startsWith(month)) {
                        newViewers.add(user);
                    }
                });
                Map<String, Object> row = new LinkedHashMap<>(lecture);
                row.put("view_count", String.valueOf(((Number) lecture.get("view_count")).longValue() + views));
                row.put("uv_count", String.valueOf(firstViews.size()));
                row.put("specifield_dates_uv_count", String.valueOf(newThisMonth));
                rows.add(row);
            }
            rows.sort((a, b) -> ((String) b.get("created_at") + b.get("id")).compareTo((String) a.get("created_at") + a.get("id")));
            Map<String, Object> data = ContentApi.page(rows, call.param("page"), call.param("page_size"));
            data.put("total", String.valueOf(rows.size()));
            data.put("total_uv_count", String.valueOf(newViewers.size()));
            return data;
        });
    }

    /** The lecture (or any content) with this id; unknown: error 1004. */
    private Map<String, Object> lecture(String id) {
        for (Map<String, Object> content : server.content.contents) {
            if (content.get("id").equals(id)) {
                return content;
            }
        }
        throw new ApiError(1004, "内容不存在");
    }

    private int nextId() {
        int max = 0;
        for (Map<String, Object> content : server.content.contents) {
            max = Math.max(max, Integer.parseInt((String) content.get("id")));
        }
        return max + 1;
    }

    /** "mm:ss" from an MP4's movie header (mvhd: time scale and duration); "00:00" when it has none. */
    static String duration(byte[] video) {
        for (int i = 4; i + 32 <= video.length; i++) {
            if (video[i] == 'm' && video[i + 1] == 'v' && video[i + 2] == 'h' && video[i + 3] == 'd') {
                ByteBuffer box = ByteBuffer.wrap(video, i + 4, video.length - i - 4);
                boolean wide = box.get() == 1;
                box.position(box.position() + 3 + (wide ? 16 : 8));
                long scale = box.getInt() & 0xffffffffL;
                long length = wide ? box.getLong() : box.getInt() & 0xffffffffL;
                long seconds = scale == 0 ? 0 : length / scale;
                return String.format("%02d:%02d", seconds / 60, seconds % 60);
            }
        }
        return "00:00";
    }
}

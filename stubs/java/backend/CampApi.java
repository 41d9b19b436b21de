/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the training camps (seed
 * backend/camps.json, each with its members and their status), my batches (GET_BATCH_LIST), the weeks of a batch
 * (WEEK_LIST_INFO, seven days each from the batch's start), a batch's members with the statuses asked and their
 * plans of that batch (from PrescriptionApi) and week reports so far (GET_MEMBER_LIST) and a week's report
 * (WEEK_REPORT_DETAIL): the daily means
 * of the user's glucose readings in that week, from DeviceApi.readings, where hand entries and the meter's uploads go.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CampApi {

    static final long DAY = 24 * 3600 * 1000L;

    /** Every camp batch: batch_id, service_id, batch_name, start_time, end_time, members (user_id → status). */
    public final List<Map<String, Object>> camps;

    @SuppressWarnings({"unchecked", "rawtypes"})
    CampApi(BackendServer server) {
        camps = new ArrayList(Arrays.asList(BackendServer.seed("camps.json", Map[].class)));
        server.on("camp/batch-list", call -> {
            Object userId = call.user().get("user_id");
            int max = call.param("pagesize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(call.param("pagesize"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> camp : camps) {
                Map<String, Object> members = (Map<String, Object>) camp.get("members");
                if (members.containsKey(userId) && rows.size() < max) {
                    rows.add(row(camp, members.get(userId)));
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", rows);
            return data;
        });
        server.on("camp/member-list", call -> {
            call.user();
            Map<String, Object> camp = camp(call.param("batch_id"));
            List<String> statuses = Arrays.asList(call.param("status").split(","));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Object> member : ((Map<String, Object>) camp.get("members")).entrySet()) {
                if (call.param("status").isEmpty() || statuses.contains(String.valueOf(member.getValue()))) {
                    Map<String, Object> user = server.accounts.users.getOrDefault(member.getKey(), new HashMap<>());
                    Map<String, Object> row = row(camp, member.getValue());
                    row.put("user_id", member.getKey());
                    row.put("user_name", String.valueOf(user.getOrDefault("nick_name", "")));
                    row.put("user_avatar", String.valueOf(user.getOrDefault("avatar", "")));
                    row.put("real_name", String.valueOf(user.getOrDefault("real_name", "")));
                    List<Map<String, Object>> plans = new ArrayList<>();
                    for (Map<String, Object> plan : server.plans.plans) {
                        if (member.getKey().equals(plan.get("user_id")) && camp.get("batch_id").equals(plan.get("batch_id"))) {
                            plans.add(plan);
                        }
                    }
                    row.put("user_prescription_list", plans);
                    List<Map<String, Object>> started = new ArrayList<>();
                    for (Map<String, Object> week : weeks(camp)) {
                        if (now.compareTo((String) week.get("start_time")) >= 0) {
                            started.add(week);
                        }
                    }
                    row.put("user_week_list", started);
                    rows.add(row);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", rows);
            return data;
        });
        server.on("camp/week-report", call -> {
            call.user();
            Map<String, Object> data = new HashMap<>();
            data.put("list", weeks(camp(call.param("batch_id"))));
            return data;
        });
        server.on("camp/week-report-detail", call -> {
            Object userId = call.param("user_id").isEmpty() ? call.user().get("user_id") : call.param("user_id");
            call.user();
            String weekId = call.param("week_id");
            Map<String, Object> week = null;
            for (Map<String, Object> each : weeks(camp(weekId.length() > 2 ? weekId.substring(0, weekId.length() - 2) : ""))) {
                if (weekId.equals(String.valueOf(each.get("id")))) {
                    week = each;
                }
            }
            if (week == null) {
                throw new ApiError(1004, "周报不存在");
            }
            return report(week, userId, server.devices.readings);
        });
    }

    /** The week's report: one section of daily means, empty when the user has no reading that week. */
    private Map<String, Object> report(Map<String, Object> week, Object userId, List<Map<String, Object>> readings) {
        Map<String, double[]> days = new TreeMap<>();
        for (Map<String, Object> reading : readings) {
            String time = String.valueOf(reading.get("record_time"));
            if (userId.equals(reading.get("user_id")) && time.compareTo((String) week.get("start_time")) >= 0
                    && time.compareTo((String) week.get("end_time")) <= 0) {
                double[] sum = days.computeIfAbsent(time.substring(0, 10), k -> new double[2]);
                sum[0] += Double.parseDouble(String.valueOf(reading.get("num")));
                sum[1]++;
            }
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            Map<String, Object> point = new HashMap<>();
            point.put("date", day.getKey().substring(5));
            point.put("value", String.format("%.1f", day.getValue()[0] / day.getValue()[1]));
            points.add(point);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("name", week.get("name"));
        data.put("showEmptyView", points.isEmpty());
        data.put("showBottomView", false);
        List<Map<String, Object>> sections = new ArrayList<>();
        if (!points.isEmpty()) {
            Map<String, Object> line = new HashMap<>();
            line.put("text", "血糖日均值（mmol/L）");
            line.put("list", points);
            Map<String, Object> section = new HashMap<>();
            section.put("type", "oneLine");
            section.put("oneLineDataBeans", List.of(line));
            sections.add(section);
        }
        data.put("data", sections);
        return data;
    }

    private Map<String, Object> camp(String batchId) {
        for (Map<String, Object> camp : camps) {
            if (batchId.equals(camp.get("batch_id"))) {
                return camp;
            }
        }
        throw new ApiError(1004, "训练营不存在");
    }

    /** A row of my batches: the member's status, batch_info, and the batch's own fields as the camp list reads them. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(Map<String, Object> camp, Object status) {
        Map<String, Object> info = new HashMap<>();
        for (String key : new String[]{"start_time", "end_time", "batch_name"}) {
            info.put(key, camp.get(key));
        }
        Map<String, Object> row = new HashMap<>(info);
        row.put("id", camp.get("batch_id"));
        row.put("batch_id", camp.get("batch_id"));
        row.put("service_id", camp.get("service_id"));
        row.put("status", status);
        row.put("actual_num", ((Map<String, Object>) camp.get("members")).size());
        row.put("batch_info", info);
        return row;
    }

    /** The batch's weeks, seven days each from its start; week n of batch b has the id b * 100 + n. */
    private static List<Map<String, Object>> weeks(Map<String, Object> camp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> weeks = new ArrayList<>();
        try {
            long start = format.parse((String) camp.get("start_time")).getTime();
            long end = format.parse((String) camp.get("end_time")).getTime();
            for (int n = 1; start <= end; n++, start += 7 * DAY) {
                Map<String, Object> week = new HashMap<>();
                week.put("id", Integer.parseInt((String) camp.get("batch_id")) * 100 + n);
                week.put("name", "第" + n + "周");
                week.put("start_time", format.format(new Date(start)));
                week.put("end_time", format.format(new Date(Math.min(start + 7 * DAY - 1000, end))));
                weeks.add(week);
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return weeks;
    }
}

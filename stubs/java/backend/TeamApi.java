/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): IM signatures (GET_IMSIG, handed
 * to the in-memory IM server ImServer, where they are the only way in), the care teams (IM groups,
 * seeded from backend/teams.json with their flags) and a team's blood-sugar summary of a month
 * (GROUP_ALL_BLOOD_SUGER_DATA) from its members' readings (DeviceApi.readings: hand entries and the meter's uploads).
 */
package backend;

import com.midelin.healthmanager.Constant;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamApi {

    static final double LOW = Constant.SUGAR_NORMAL_MIN;
    static final double HIGH = Constant.SUGAR_NORMAL_MAX;

    static final String FIVE_CARRIAGES = "<html><head><meta charset=\"utf-8\"><title>五驾主张</title></head><body><h3>五驾主张</h3>"
            + "<p>饮食控制、运动锻炼、药物治疗、血糖监测、健康教育</p></body></html>";
    /** im_group_id -> the team's record (name, introduce, img_url, type, flag_info). */
    public final Map<String, Map<String, Object>> teams = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    TeamApi(BackendServer server) {
        ImServer im = ImServer.get();
        for (Map<String, Object> team : Arrays.asList(BackendServer.seed("teams.json", Map[].class))) {
            String id = (String) team.get("im_group_id");
            teams.put(id, team);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupName((String) team.get("name"));
            info.setIntroduction((String) team.get("introduce"));
            info.setFaceUrl((String) team.get("img_url"));
            info.setGroupAddOpt(2);
            im.createGroup(ImServer.ADMIN, id, info);
        }
        server.page("team/sugar", query -> sugarPage(query.getOrDefault("group_id", ""), server.devices.readings));
        server.page("five-carriages", FIVE_CARRIAGES);
        server.on("im/get-usersig", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("sig", im.issueSig((String) call.user().get("user_id")));
            return data;
        });
        server.on("team/info", call -> {
            call.user();
            Map<String, Object> data = new HashMap<>();
            data.put("team", team(groupId(call)));
            return data;
        });
        server.on("team/sugar-data", call -> {
            call.user();
            String groupId = groupId(call);
            Map<String, Object> team = team(groupId);
            String[] date = call.param("date").split("-");
            String month = java.time.YearMonth.of(Integer.parseInt(date[0]), Integer.parseInt(date[1])).toString();
            return summary(new ArrayList<>(im.group(groupId).members), month, team, server.devices.readings);
        });
    }

    /** The members' page of AllMemberSugerDataWebActivity: each member's readings of this month. */
    private String sugarPage(String groupId, List<Map<String, Object>> readings) {
        StringBuilder rows = new StringBuilder();
        String month = java.time.YearMonth.now().toString();
        ImServer.Group group = ImServer.get().group(groupId);
        for (String member : group.members) {
            int count = 0;
            int inRange = 0;
            for (Map<String, Object> reading : readings) {
                if (member.equals(String.valueOf(reading.get("user_id"))) && String.valueOf(reading.get("record_time")).startsWith(month)) {
                    count++;
                    double value = Double.parseDouble(String.valueOf(reading.get("num")));
                    inRange += value >= LOW && value <= HIGH ? 1 : 0;
                }
            }
            V2TIMUserFullInfo user = ImServer.get().user(member);
            rows.append("<tr><td>").append(user == null ? member : user.getNickName()).append("</td><td>").append(count)
                    .append("</td><td>").append(inRange).append("</td></tr>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>小组血糖数据</title></head><body><h3>" + group.info.getGroupName() + " "
                + month + "</h3><table><tr><th>成员</th><th>测量次数</th><th>达标次数</th></tr>" + rows + "</table></body></html>";
    }

    /** The team of a group ID; groups made in the app get type "0" and no flags. */
    private Map<String, Object> team(String groupId) {
        Map<String, Object> team = teams.get(groupId);
        if (team != null) {
            return team;
        }
        try {
            ImServer.get().group(groupId);
        } catch (ImServer.ImError e) {
            throw new ApiError(1004, "小组不存在");
        }
        Map<String, Object> flags = new HashMap<>();
        flags.put("is_diabetes", false);
        flags.put("is_clockin", false);
        team = new HashMap<>();
        team.put("type", "0");
        team.put("flag_info", flags);
        return team;
    }

    /** The members' readings of month ("yyyy-MM"; the app may send "yyyy-M"): how many, the share in range, who measured (most first). */
    private Map<String, Object> summary(List<String> members, String month, Map<String, Object> team, List<Map<String, Object>> readings) {
        Map<String, Integer> perUser = new LinkedHashMap<>();
        int total = 0;
        int inRange = 0;
        for (Map<String, Object> reading : readings) {
            String user = String.valueOf(reading.get("user_id"));
            if (members.contains(user) && String.valueOf(reading.get("record_time")).startsWith(month)) {
                total++;
                double value = Double.parseDouble(String.valueOf(reading.get("num")));
                if (value >= LOW && value <= HIGH) {
                    inRange++;
                }
                perUser.merge(user, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> top = new ArrayList<>();
        perUser.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(entry -> {
            Map<String, Object> user = new HashMap<>();
            V2TIMUserFullInfo profile = ImServer.get().user(entry.getKey());
            user.put("user_id", entry.getKey());
            user.put("avatar", profile == null ? "" : profile.getFaceUrl());
            top.add(user);
        });
        Map<String, Object> active = new HashMap<>();
        active.put("current_count", String.valueOf(perUser.size()));
        active.put("top_active_user", top);
        Map<String, Object> teamInfo = new HashMap<>();
        teamInfo.put("flag_info", team.get("flag_info"));
        Map<String, Object> data = new HashMap<>();
        data.put("measure_total", String.valueOf(total));
        data.put("avg_qualified_rate", total == 0 ? "0%" : Math.round(inRange * 100.0 / total) + "%");
        data.put("current_active_user", active);
        data.put("team_info", teamInfo);
        return data;
    }

    /** The group_id parameter (Base64 of the IM group ID); a one-to-one chat's user ID is no team. */
    private static String groupId(ApiCall call) {
        String id = new String(Base64.getMimeDecoder().decode(call.param("group_id")), StandardCharsets.UTF_8);
        if (id.isEmpty() || ImServer.get().user(id) != null) {
            throw new ApiError(1004, "小组不存在");
        }
        return id;
    }
}

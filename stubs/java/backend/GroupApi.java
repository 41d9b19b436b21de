/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the IM groups of ImServer as the
 * group screens ask for them. Group ids arrive Base64-encoded where the app encodes them. APPLY_STATUS
 * tells a user's application (0 pending, 4 taken in, 9 refused with the reason, 6 member, -1 none);
 * REFUSE_APPLY keeps the owner's reason; CHECK_USER_JOIN_TEAM answers 1003 to a non-member;
 * CHANGE_APPLY_STATUS confirms the owner's edit; UPLOAD_GROUP_IMG keeps a group picture. Lists
 * (SEARCH_GROUP: my groups, SEARCH_ALL_GROUP: every group, PERSONAL_GROUP: one user's groups) come
 * in pages of page_size with total = the number of pages; a page past the end is error 1003. Each
 * row says whether the caller is a member (is_joined) and how far the group's place lies from
 * lon/lat in km ("" when either is unknown).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupApi {

    /** Constant.SHARE_URL: the app's share page. */
    static final String SHARE_URL = "https://m.healthapp.example/share?type=";

    private final BackendServer server;
    private int imageIds;

    GroupApi(BackendServer server) {
        this.server = server;
        server.on("team/search", call -> page(call, rows(call, (String) call.user().get("user_id"), true)));
        server.on("team/search-all", call -> page(call, rows(call, null, true)));
        server.on("team/personal", call -> {
            call.user();
            return page(call, rows(call, call.param("user_id"), false));
        });
        server.on("team/apply-status", call -> {
            call.user();
            ImServer.Group group = existing(call.param("group_id"));
            String applicant = call.param("operator_id");
            Map<String, Object> data = new HashMap<>();
            data.put("status", group.applications.containsKey(applicant) ? 0 : group.accepted.contains(applicant) ? 4
                    : group.refused.containsKey(applicant) ? 9 : group.members.contains(applicant) ? 6 : -1);
            data.put("refuse", group.refused.getOrDefault(applicant, ""));
            data.put("group_id_en", encode(group.info.getGroupID()));
            return data;
        });
        server.on("team/process-apply", call -> {
            ImServer.Group group = owned(call);
            String applicant = call.param("operator_id");
            if (group.applications.containsKey(applicant)) {
                ImServer.get().answerApplication(group.info.getOwner(), group.info.getGroupID(), applicant, false, call.param("process"));
            } else if (group.refused.containsKey(applicant)) {
                group.refused.put(applicant, call.param("process"));
            } else {
                throw new ApiError(1004, "没有待处理的申请");
            }
            return new HashMap<>();
        });
        server.on("team/check-user-join", call -> {
            if (!existing(call.param("team_id")).members.contains((String) call.user().get("user_id"))) {
                throw new ApiError(1003, "未加入该小组");
            }
            return new HashMap<>();
        });
        server.on("team/change-apply-status", call -> {
            ImServer.Group group = owned(call);
            Map<String, Object> data = new HashMap<>();
            data.put("join_option", String.valueOf(group.info.getGroupAddOpt()));
            return data;
        });
        server.on("team/upload-image", call -> {
            call.user();
            List<ApiCall.Upload> images = call.files.get("face_image");
            if (images == null || images.get(0).content.length == 0) {
                throw new ApiError(1001, "请选择图片");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("url", server.keepFile(images.get(0).name, images.get(0).content));
            data.put("id", ++imageIds);
            return data;
        });
        server.on("team/qrcode", call -> {
            call.user();
            Map<String, Object> data = new HashMap<>();
            data.put("content", OrderApi.qrCode(SHARE_URL + "group&gid=" + encode(group(call.param("group_id")).info.getGroupID())));
            return data;
        });
        server.on("team/scan-qrcode", call -> {
            String me = (String) call.user().get("user_id");
            String id;
            try {
                id = new String(Base64.getUrlDecoder().decode(call.param("group_id")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new ApiError(6001, "无效的二维码");
            }
            if (ImServer.get().dismissed.contains(id)) {
                throw new ApiError(7001, "该群已解散");
            }
            return row(group(id), me, call.param("lon"), call.param("lat"));
        });
    }

    /** The rows of the groups of member (all groups when null), whose name holds the keyword when keyword is asked. */
    private List<Map<String, Object>> rows(ApiCall call, String member, boolean keyword) {
        String me = (String) call.user().get("user_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ImServer.Group group : ImServer.get().groups()) {
            if ((member == null || group.members.contains(member))
                    && (!keyword || group.info.getGroupName().contains(call.param("keyword").trim()))) {
                rows.add(row(group, me, call.param("lon"), call.param("lat")));
            }
        }
        return rows;
    }

    /** A group as SearchGroupModel.Data.GroupInfo and ScanQrCodeModel read it, for user me. */
    @SuppressWarnings("unchecked")
    Map<String, Object> row(ImServer.Group group, String me, String lon, String lat) {
        String id = group.info.getGroupID();
        Map<String, Object> team = server.teams.teams.get(id);
        Map<String, Object> flags = new HashMap<>();
        flags.put("is_diabetes", team != null && Boolean.TRUE.equals(((Map<String, Object>) team.get("flag_info")).get("is_diabetes")));
        Map<String, Object> row = new HashMap<>();
        row.put("name", group.info.getGroupName());
        row.put("im_group_id", id);
        row.put("im_owner_name", ownerName(group));
        row.put("introduce", group.info.getIntroduction());
        row.put("img_url", group.info.getFaceUrl());
        row.put("count", group.members.size());
        row.put("join_option", String.valueOf(group.info.getGroupAddOpt()));
        row.put("is_joined", group.members.contains(me) ? "1" : "0");
        row.put("place_poi", custom(group, "GroupPoi"));
        row.put("place", custom(group, "GroupSnappet"));
        row.put("distance", distance(group, lon, lat));
        row.put("status", "1");
        row.put("flag_info", flags);
        row.put("group_id_en", encode(id));
        return row;
    }

    /** group_id_en: the group ID in URL-safe Base64 without "=" (a scan keeps what follows the link's last "="). */
    public static String encode(String groupId) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(groupId.getBytes(StandardCharsets.UTF_8));
    }

    /** The group of an ID as the app sends it: the plain ID or Base64 of it; an unknown one is error 6001. */
    static ImServer.Group group(String id) {
        for (String candidate : new String[]{id, decode(id)}) {
            try {
                return ImServer.get().group(candidate);
            } catch (ImServer.ImError e) {
                // next form
            }
        }
        throw new ApiError(6001, "无效的二维码");
    }

    /** A Base64-encoded group id as the app sends it. */
    static String decode(String encoded) {
        try {
            return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The group of a Base64 group_id; a dissolved one is error 7001, an unknown one 6001. */
    private static ImServer.Group existing(String encoded) {
        if (ImServer.get().dismissed.contains(decode(encoded))) {
            throw new ApiError(7001, "该群已解散");
        }
        return group(encoded);
    }

    /** The caller's own group (group_id), else error 1004. */
    private static ImServer.Group owned(ApiCall call) {
        ImServer.Group group = existing(call.param("group_id"));
        if (!call.user().get("user_id").equals(group.info.getOwner())) {
            throw new ApiError(1004, "只有群主可以操作");
        }
        return group;
    }

    static String custom(ImServer.Group group, String key) {
        byte[] value = group.info.getCustomInfo().get(key);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static String ownerName(ImServer.Group group) {
        com.tencent.imsdk.v2.V2TIMUserFullInfo owner = ImServer.get().user(group.info.getOwner());
        return owner == null ? "" : owner.getNickName();
    }

    /** Great-circle distance in km with two decimals, or "". */
    private static String distance(ImServer.Group group, String lon, String lat) {
        String glat = custom(group, "GroupLatitude");
        String glon = custom(group, "GroupLongitude");
        if (lon.isEmpty() || lat.isEmpty() || glat.isEmpty() || glon.isEmpty()) {
            return "";
        }
        double p1 = Math.toRadians(Double.parseDouble(lat));
        double p2 = Math.toRadians(Double.parseDouble(glat));
        double dl = Math.toRadians(Double.parseDouble(glon) - Double.parseDouble(lon));
        double km = 6371.0 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
        return String.format(java.util.Locale.ROOT, "%.2f", km);
    }

    /** ContentApi's page, with the page and page size that SearchGroupModel also reads. */
    private static Map<String, Object> page(ApiCall call, List<Map<String, Object>> rows) {
        Map<String, Object> data = ContentApi.page(rows, call.param("page"), call.param("page_size"));
        data.put("page", call.param("page"));
        data.put("pagesize", call.param("page_size").isEmpty() ? 10 : Integer.parseInt(call.param("page_size")));
        return data;
    }
}

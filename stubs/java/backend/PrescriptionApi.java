/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the health prescriptions
 * (plans) of training-camp members, seeded from the "plan" of backend/doctor.json: a plan
 * (PRESCRIPTION_DETAIL), its member's profile (PRESCRIPTION_USER_INFO, from the accounts) and its
 * publishing (SAVE_PRESCRIPTION_USER_INFO, status "1" published, "0" not).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescriptionApi {

    /** Plans: id, user_id (the member), camp_id, batch_id, batch_name and times, status, content_keys, content. */
    public final List<Map<String, Object>> plans = new ArrayList<>();
    private final Map<String, Object> seed;

    PrescriptionApi(BackendServer server, DoctorApi doctors) {
        seed = doctors.seed.plan;
        makePlan("10002");
        server.on("prescription/detail", call -> {
            call.user();
            return plan(call.param("id"));
        });
        server.on("prescription/user-info", call -> {
            call.user();
            Map<String, Object> user = server.accounts.users.get(call.param("user_id"));
            if (user == null) {
                throw new ApiError(1004, "用户不存在");
            }
            return user;
        });
        server.on("prescription/save-user-info", call -> {
            if (!doctors.doctors.containsKey((String) call.user().get("user_id"))) {
                throw new ApiError(1003, "不是医生");
            }
            Map<String, Object> plan = plan(call.param("id"));
            if (!call.param("status").matches("[01]")) {
                throw new ApiError(1001, "状态错误");
            }
            plan.put("status", call.param("status"));
            plan.put("publish_at", "1".equals(call.param("status")) ? DoctorApi.time(0) : "");
            return plan;
        });
    }

    /** Gives the camp member userId a plan (a copy of the seed's, not published) and returns it. */
    public Map<String, Object> makePlan(String userId) {
        Map<String, Object> plan = new HashMap<>(seed);
        plan.put("id", String.valueOf(plans.size() + 1));
        plan.put("user_id", userId);
        plans.add(plan);
        return plan;
    }

    private Map<String, Object> plan(String id) {
        for (Map<String, Object> plan : plans) {
            if (plan.get("id").equals(id)) {
                return plan;
            }
        }
        throw new ApiError(1004, "处方不存在");
    }
}

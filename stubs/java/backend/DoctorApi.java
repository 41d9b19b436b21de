/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the doctor side, seeded from
 * backend/doctor.json (the first user's records). A doctor's base info and signature audits
 * (GET_DOCTOR_BASE_INFO, GET_DOCTOR_AUDIT_INFO, SET_DOCTOR_AUDIT; no doctor answers 1003), image
 * uploads (IMAGE_UPLOAD), the consultation product (GET_DOCTOR_CONSULTATION_LIST,
 * SET_SERVICE_PRODUCT).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorApi {

    /** The seed: doctor, product and the doctor's records, all of user "10001". */
    static class Seed {
        Map<String, Object> doctor;
        Map<String, Object> product;
    }

    /** user_id -> doctor: doctor_id, doctor_version, doctor_sign_url, is_dr_service. */
    public final Map<String, Map<String, Object>> doctors = new LinkedHashMap<>();
    /** user_id -> the consultation product: id, status ("1" accepting, "0" paused), prices in cents. */
    public final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    /** Signature audits, oldest first: user_id, type, status ("0" review, "1" passed, "2" rejected), sign_img, reason. */
    public final List<Map<String, Object>> audits = new ArrayList<>();
    /** Uploaded images: id -> URL. */
    public final Map<String, String> images = new LinkedHashMap<>();
    private final Seed seed;

    DoctorApi(BackendServer server) {
        seed = BackendServer.seed("doctor.json", Seed.class);
        makeDoctor("10001");
        server.on("upload/image", call -> {
            call.user();
            List<ApiCall.Upload> files = call.files.get("image");
            if (files == null || files.isEmpty()) {
                throw new ApiError(1001, "请选择图片");
            }
            String id = String.valueOf(images.size() + 1);
            images.put(id, server.keepFile(files.get(0).name, files.get(0).content));
            Map<String, Object> data = new HashMap<>();
            data.put("id", id);
            data.put("src", images.get(id));
            return data;
        });
        server.on("doctor/base-info", call -> {
            Map<String, Object> doctor = doctor(call);
            Map<String, Object> data = new HashMap<>(doctor);
            Map<String, Object> flags = new HashMap<>();
            flags.put("is_dr_service", doctor.get("is_dr_service"));
            data.put("doctor_flag_info", flags);
            return data;
        });
        server.on("doctor/audit-info", call -> {
            Map<String, Object> doctor = doctor(call);
            for (int i = audits.size() - 1; i >= 0; i--) {
                Map<String, Object> audit = audits.get(i);
                if (doctor.get("user_id").equals(audit.get("user_id")) && call.param("type").equals(audit.get("type"))) {
                    return audit;
                }
            }
            throw new ApiError(1003, "无记录");
        });
        server.on("doctor/set-audit", call -> {
            Map<String, Object> doctor = doctor(call);
            String image = images.get(call.param("sign_img"));
            if (image == null) {
                throw new ApiError(1004, "图片不存在");
            }
            Map<String, Object> audit = new HashMap<>();
            audit.put("user_id", doctor.get("user_id"));
            audit.put("type", call.param("type"));
            audit.put("status", "0");
            audit.put("sign_img", image);
            audit.put("reason", "");
            audits.add(audit);
            return audit;
        });
        server.on("drservice/doctor-consultation-list", call -> {
            call.user();
            Map<String, Object> product = products.get(call.param("doctor_id"));
            if (product == null) {
                throw new ApiError(1003, "无记录");
            }
            List<Object> list = new ArrayList<>();
            list.add(product);
            Map<String, Object> data = new HashMap<>();
            data.put("list", list);
            data.put("total", 1);
            return data;
        });
        server.on("drservice/set-service-product", call -> {
            Map<String, Object> product = products.get(doctor(call).get("user_id"));
            if (product == null || !product.get("id").equals(call.param("id"))) {
                throw new ApiError(1004, "服务不存在");
            }
            if (!call.param("status").matches("[01]")) {
                throw new ApiError(1001, "状态错误");
            }
            product.put("status", call.param("status"));
            return product;
        });
    }

    /** Makes userId a doctor with the seed's records (a fresh copy each time). */
    public void makeDoctor(String userId) {
        Map<String, Object> doctor = new HashMap<>(seed.doctor);
        doctor.put("user_id", userId);
        doctor.put("doctor_id", userId);
        doctors.put(userId, doctor);
        Map<String, Object> product = new HashMap<>(seed.product);
        product.put("id", "30" + userId);
        products.put(userId, product);
    }

    /** The caller's doctor record; a caller who is no doctor gets 1003. */
    private Map<String, Object> doctor(ApiCall call) {
        Map<String, Object> doctor = doctors.get((String) call.user().get("user_id"));
        if (doctor == null) {
            throw new ApiError(1003, "不是医生");
        }
        return doctor;
    }
}

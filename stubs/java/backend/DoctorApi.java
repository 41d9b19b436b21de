/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the doctor side, seeded from
 * backend/doctor.json (the first user's records). A doctor's base info and signature audits
 * (GET_DOCTOR_BASE_INFO, GET_DOCTOR_AUDIT_INFO, SET_DOCTOR_AUDIT; no doctor answers 1003), image
 * uploads (IMAGE_UPLOAD), the consultation product (GET_DOCTOR_CONSULTATION_LIST,
 * SET_SERVICE_PRODUCT), the doctor's bound patients (PATIENT_LIST by real name, paged; BREAK_PATIENT)
 * and the consultation orders: by doctor, patient and status (page_size 0 = all),
 * one order with the server's now, accept 2 -> 3 (delivered_at = the end of the product's period),
 * refuse 2|3 -> 4, deliver 3 -> 5 with a summary, other moves refused; a "2" past its rev_expired_at
 * reads "0". Orders' patients live in the seed, not as accounts; each order's team is an IM group of
 * the doctor, whose messages MESSAGE_RECORD pages through (newest first, as records of content_type
 * 1 text, 2 image, 3 video, 5 sound, 4 file, 8 custom; group notices left out).
 */
package backend;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every doctor-side record in in-memory maps and lists filled by makeDoctor, which copies
 * the seed for one user. It numbers that user's orders and prescriptions from one shared counter
 * and sets their times relative to the current clock. The handlers registered in the constructor
 * mostly key on the caller's user_id. An overdue order or prescription has its status changed only
 * when a handler reads it, and failures are thrown as ApiError codes.
 */
public class DoctorApi {

    /** The seed: doctor, product and the doctor's records, all of user "10001". */
    static class Seed {
        Map<String, Object> doctor;
        Map<String, Object> product;
        List<Map<String, Object>> orders;
        List<Map<String, Object>> goods;
        List<Map<String, Object>> prescriptions;
        Map<String, Object> plan;
        List<Map<String, Object>> patients;
    }

    /** user_id -> doctor: doctor_id, doctor_version, doctor_sign_url, is_dr_service. */
    public final Map<String, Map<String, Object>> doctors = new LinkedHashMap<>();
    /** user_id -> the consultation product: id, status ("1" accepting, "0" paused), prices in cents. */
    public final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    /** Signature audits, oldest first: user_id, type, status ("0" review, "1" passed, "2" rejected), sign_img, reason. */
    public final List<Map<String, Object>> audits = new ArrayList<>();
    /** Uploaded images: id -> URL. */
    public final Map<String, String> images = new LinkedHashMap<>();
    /** Consultation orders, in the form DRSERVICE_GET_ORDER_INFO answers (team_info, doctor_info, drs_info_format...). */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** user_id -> the doctor's bound patients: patient_id, patient_info (names, gender, age, user_index_list). */
    public final Map<String, List<Map<String, Object>>> patients = new LinkedHashMap<>();
    /** Prescriptions: resource (the order's id), status ("1" valid, "2" used, "3" invalidated, "4" expired), goods. */
    public final List<Map<String, Object>> prescriptions = new ArrayList<>();
    final Seed seed;
    private int nextId = 1;

    DoctorApi(BackendServer server) {
        seed = BackendServer.seed("doctor.json", Seed.class);
        makeDoctor("10001", false);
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
        server.on("drservice/get-orderlist", call -> {
            call.user();
            List<Map<String, Object>> found = orders(call.param("doctor_id"), call.param("patient_id").isEmpty() ? call.param("user_id") : call.param("patient_id"),
                    java.util.Arrays.asList((call.param("status").isEmpty() ? "0,1,2,3,4,5" : call.param("status")).split(",")));
            if (!call.param("id").isEmpty()) {
                found.removeIf(order -> !java.util.Arrays.asList(call.param("id").split(",")).contains(String.valueOf(order.get("id"))));
            }
            int size = call.param("page_size").isEmpty() ? 10 : Integer.parseInt(call.param("page_size"));
            int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
            int from = size == 0 ? 0 : (page - 1) * size;
            if (from > 0 && from >= found.size()) {
                throw new ApiError(1003, "无记录");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", size == 0 ? found : found.subList(from, Math.min(from + size, found.size())));
            data.put("total", found.size());
            return data;
        });
        server.on("drservice/get-order-info", call -> answer(order(call)));
        server.on("drservice/receive-order", call -> {
            Map<String, Object> order = move(call, "2", "3", "received_at");
            order.put("delivered_at", time(hours(products.get(order.get("doctor_id")).get("period_hours"))));
            return answer(order);
        });
        server.on("drservice/get-refused-order", call -> {
            if (call.param("refused_reason").isEmpty()) {
                throw new ApiError(1001, "请填写拒绝原因");
            }
            Map<String, Object> order = move(call, "23", "4", "refused_at");
            order.put("refused_reason", call.param("refused_reason"));
            return answer(order);
        });
        server.on("drservice/delivered-order", call -> {
            Map<String, Object> order = move(call, "3", "5", "finished_at");
            order.put("sumup", call.param("sumup"));
            return answer(order);
        });
        server.on("team/message-record", call -> {
            Object userId = call.user().get("user_id");
            Map<String, Object> order = null;
            for (Map<String, Object> o : orders) {
                if (call.param("team_id").equals(((Map<?, ?>) o.get("team_info")).get("id"))
                        && (userId.equals(o.get("doctor_id")) || userId.equals(o.get("user_id")))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new ApiError(1004, "团队不存在");
            }
            List<Map<String, Object>> records = new ArrayList<>();
            for (V2TIMMessage message : ImServer.get().history((String) userId, (String) ((Map<?, ?>) order.get("team_info")).get("im_group_id"), true)) {
                if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                    records.add(0, record(message, call.param("team_id")));
                }
            }
            int size = Integer.parseInt(call.param("page_size"));
            int page = Integer.parseInt(call.param("page"));
            int from = (page - 1) * size;
            if (from >= records.size()) {
                throw new ApiError(1003, "无记录");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("page", page);
            data.put("pagesize", size);
            data.put("total", records.size());
            data.put("list", records.subList(from, Math.min(from + size, records.size())));
            return data;
        });
        server.on("doctor/patient-list", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> patient : patients.get(doctor(call).get("user_id"))) {
                if (String.valueOf(((Map<?, ?>) patient.get("patient_info")).get("real_name")).contains(call.param("real_name"))) {
                    found.add(patient);
                }
            }
            int size = Integer.parseInt(call.param("page_size"));
            int from = (Integer.parseInt(call.param("page")) - 1) * size;
            if (from >= found.size()) {
                throw new ApiError(1003, "无记录");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", found.subList(from, Math.min(from + size, found.size())));
            data.put("total", found.size());
            return data;
        });
        server.on("doctor/break-patient", call -> {
            List<Map<String, Object>> mine = patients.get(doctor(call).get("user_id"));
            if (!mine.removeIf(patient -> patient.get("patient_id").equals(call.param("user_id")))) {
                throw new ApiError(1004, "患者不存在");
            }
            return null;
        });
        server.on("prescription/info", call -> {
            call.user();
            return prescription(call.param("id"));
        });
        server.on("prescription/invalid", call -> {
            Map<String, Object> prescription = prescription(call.param("id"));
            if (!call.user().get("user_id").equals(order(prescription).get("doctor_id"))) {
                throw new ApiError(1004, "处方不存在");
            }
            if (!"1".equals(prescription.get("status"))) {
                throw new ApiError(1005, "处方已不可失效");
            }
            prescription.put("status", "3");
            return prescription;
        });
        server.on("prescription/medicine-list", call -> {
            call.user();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> prescription : prescriptions) {
                if (prescription.get("resource").equals(call.param("resource"))) {
                    found.add(prescription);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", found);
            data.put("total", found.size());
            return data;
        });
        server.on("prescription/goods", call -> {
            call.user();
            List<String> ids = java.util.Arrays.asList(call.param("id").split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> goods : seed.goods) {
                if (ids.contains(goods.get("id"))) {
                    found.add(goods);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", found);
            return data;
        });
    }

    /** An IM message as a record of the team's chat. */
    private static Map<String, Object> record(V2TIMMessage message, String teamId) {
        Map<String, String> detail = new HashMap<>();
        String type;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                type = "1";
                detail.put("Text", message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                type = "2";
                detail.put("URL", message.getImageElem().getPath());
                detail.put("Width", "0");
                detail.put("Height", "0");
                detail.put("Size", String.valueOf(new java.io.File(message.getImageElem().getPath()).length()));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                type = "3";
                detail.put("ThumbUrl", message.getVideoElem().getSnapshotPath());
                detail.put("ThumbWidth", "0");
                detail.put("ThumbHeight", "0");
                detail.put("ThumbSize", "0");
                detail.put("VideoUrl", message.getVideoElem().getVideoPath());
                detail.put("VideoSecond", String.valueOf(message.getVideoElem().getDuration()));
                detail.put("VideoUUID", message.getMsgID());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                type = "5";
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                type = "4";
                break;
            default:
                type = "8";
                detail.put("Data", new String(message.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8));
        }
        V2TIMUserFullInfo sender = ImServer.get().user(message.getSender());
        Map<String, Object> from = new HashMap<>();
        from.put("from_account", message.getSender());
        from.put("nick_name", sender == null ? "" : sender.getNickName());
        from.put("real_name", sender == null ? "" : com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil.getRealName(sender));
        from.put("avatar", sender == null ? "" : sender.getFaceUrl());
        Map<String, Object> record = new HashMap<>();
        record.put("id", message.getMsgID());
        record.put("content_type", type);
        record.put("my_msg_content_detail", detail);
        record.put("from_account", message.getSender());
        record.put("from_account_info", from);
        record.put("group_id", message.getGroupID());
        record.put("team_id", teamId);
        record.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getTimestamp() * 1000)));
        return record;
    }

    /** A prescription by id; status "1" past its expired_at reads "4" (expired). */
    private Map<String, Object> prescription(String id) {
        for (Map<String, Object> prescription : prescriptions) {
            if (prescription.get("id").equals(id)) {
                if ("1".equals(prescription.get("status")) && time(0).compareTo((String) prescription.get("expired_at")) > 0) {
                    prescription.put("status", "4");
                }
                return prescription;
            }
        }
        throw new ApiError(1004, "处方不存在");
    }

    private Map<String, Object> order(Map<String, Object> prescription) {
        for (Map<String, Object> order : orders) {
            if (order.get("id").equals(prescription.get("resource"))) {
                return order;
            }
        }
        throw new ApiError(1004, "订单不存在");
    }

    /** The orders of a doctor (and a patient, when given) whose status is one of statuses, newest first. */
    List<Map<String, Object>> orders(String doctorId, String patientId, List<String> statuses) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            expire(order);
            if (order.get("doctor_id").equals(doctorId) && (patientId.isEmpty() || patientId.equals(order.get("user_id")))
                    && statuses.contains(order.get("status"))) {
                found.add(0, order);
            }
        }
        return found;
    }

    /** A "2" order past its rev_expired_at was never accepted: it is closed ("0"). */
    private static void expire(Map<String, Object> order) {
        if ("2".equals(order.get("status")) && time(0).compareTo((String) order.get("rev_expired_at")) > 0) {
            order.put("status", "0");
        }
    }

    /** The caller's order by id (or order_no); another doctor's or an unknown one is 1004. */
    Map<String, Object> order(ApiCall call) {
        Object userId = call.user().get("user_id");
        for (Map<String, Object> order : orders) {
            if ((order.get("id").equals(call.param("id")) || order.get("order_no").equals(call.param("order_no")))
                    && (userId.equals(order.get("doctor_id")) || userId.equals(order.get("user_id")))) {
                expire(order);
                return order;
            }
        }
        throw new ApiError(1004, "订单不存在");
    }

    /** Moves the caller's order from one of from to status to, or refuses with 1005. */
    private Map<String, Object> move(ApiCall call, String from, String to, String timeField) {
        Map<String, Object> order = order(call);
        if (!from.contains((String) order.get("status"))) {
            throw new ApiError(1005, "订单状态已变更");
        }
        order.put("status", to);
        order.put(timeField, time(0));
        return order;
    }

    private static Map<String, Object> answer(Map<String, Object> order) {
        Map<String, Object> data = new HashMap<>(order);
        data.put("now", time(0));
        return data;
    }

    /** Local time offset by millis, as "yyyy-MM-dd HH:mm:ss". */
    static String time(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
    }

    static long hours(Object hours) {
        return (long) (((Number) hours).doubleValue() * 3600_000L);
    }

    /** Makes userId a doctor with the seed's records (a fresh copy each time), each order's team an IM group. */
    public void makeDoctor(String userId) {
        makeDoctor(userId, true);
    }

    /**
     * The seed's doctor gets no IM groups at start: user 10001 is whoever logs in first, and the groups would be
     * among that user's.
     */
    private void makeDoctor(String userId, boolean imGroups) {
        Map<String, Object> doctor = new HashMap<>(seed.doctor);
        doctor.put("user_id", userId);
        doctor.put("doctor_id", userId);
        doctors.put(userId, doctor);
        Map<String, Object> product = new HashMap<>(seed.product);
        product.put("id", "30" + userId);
        products.put(userId, product);
        patients.put(userId, new ArrayList<>(seed.patients));
        Map<String, Object> doctorInfo = new HashMap<>();
        for (String key : new String[]{"real_name", "avatar", "doctor_department"}) {
            doctorInfo.put(key, doctor.get(key));
        }
        for (Map<String, Object> seedOrder : seed.orders) {
            Map<String, Object> order = new HashMap<>(seedOrder);
            String id = String.valueOf(nextId++);
            order.put("id", id);
            order.put("order_no", "DR" + userId + id);
            order.put("doctor_id", userId);
            order.put("doctor_info", doctorInfo);
            order.put("total_amount", product.get("price"));
            order.put("total_amount_format", String.valueOf(Double.parseDouble((String) product.get("price")) / 100));
            long created = -hours(seedOrder.get("hours_ago"));
            order.put("created_at", time(created));
            order.put("rev_expired_at", time(created + hours(product.get("accept_hours"))));
            if ("3".equals(order.get("status"))) {
                order.put("delivered_at", time(created + hours(product.get("period_hours"))));
            } else if ("5".equals(order.get("status"))) {
                order.put("delivered_at", time(created + 3600_000L));
            }
            Map<String, Object> format = new HashMap<>();
            format.put("id", product.get("id"));
            format.put("title", "图文问诊");
            format.put("type", "1");
            order.put("drs_info_format", format);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupName(order.get("patient_name") + "的问诊");
            Map<String, byte[]> custom = new HashMap<>();
            custom.put("GroupProNum", "27".getBytes());
            custom.put("GroupProSourceId", id.getBytes());
            info.setCustomInfo(custom);
            String groupId = "@TGS#inquiry" + id;
            if (imGroups) {
                ImServer.get().createGroup(userId, groupId, info);
                if (ImServer.get().user((String) order.get("user_id")) != null) {
                    ImServer.get().group(groupId).members.add((String) order.get("user_id"));
                }
            }
            Map<String, Object> team = new HashMap<>();
            team.put("id", "T" + id);
            team.put("im_group_id", groupId);
            team.put("name", info.getGroupName());
            order.put("team_info", team);
            orders.add(order);
        }
        for (Map<String, Object> seedPrescription : seed.prescriptions) {
            Map<String, Object> prescription = new HashMap<>(seedPrescription);
            Map<String, Object> order = orders.get(orders.size() - seed.orders.size() + ((Number) seedPrescription.get("order")).intValue());
            prescription.remove("order");
            prescription.put("id", String.valueOf(nextId++));
            prescription.put("resource", order.get("id"));
            prescription.put("prescription_no", "RX" + prescription.get("id"));
            prescription.put("created_at", time(0));
            prescription.put("expired_at", time(hours(seedPrescription.get("expires_in_hours"))));
            for (String key : new String[]{"patient_name", "patient_gender", "patient_age"}) {
                prescription.put(key, order.get(key));
            }
            Map<String, Object> doctorName = new HashMap<>();
            doctorName.put("real_name", doctor.get("real_name"));
            prescription.put("doctor", doctorName);
            prescriptions.add(prescription);
        }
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

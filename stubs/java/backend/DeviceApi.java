/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the glucose meter's bindings
 * and the readings it uploads. A binding (batch) is made when a meter asks for one (BATCH_NUM) and
 * stays active (status "1") until the same user binds a new one; readings come as raw 04 frames
 * (BLOODGLUCOSE_MONITO), each timed created_at + package id x 3 minutes. SUGAR_RECORD_LIST answers
 * a user's readings of one binding or one day.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every binding and reading in two in-memory lists, which the handlers registered on the
 * server in the constructor read and change. Ids are the list size plus one. Times are local
 * "yyyy-MM-dd HH:mm:ss" strings that are sorted and compared as text. Nothing is persisted, and
 * each failure is thrown as an ApiError code.
 */
public class DeviceApi {

    static final long PACKAGE_INTERVAL = 3 * 60 * 1000;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Every binding, oldest first. */
    public final List<Map<String, Object>> bindings = new ArrayList<>();
    /** Every reading, in the form SUGAR_RECORD_LIST answers, plus user_id, batch_id and package_id. */
    public final List<Map<String, Object>> readings = new ArrayList<>();

    DeviceApi(BackendServer server) {
        server.on("device/user-bind-record", call -> page(mine(call.user().get("user_id")), call));
        server.on("device/bind-record", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> binding : bindings) {
                if (binding.get("device_name").equals(call.param("device_name"))) {
                    list.add(0, binding);
                }
            }
            return page(list, call);
        });
        server.on("device/batch-num", call -> {
            Object userId = call.user().get("user_id");
            for (Map<String, Object> binding : bindings) {
                if ("1".equals(binding.get("status")) && userId.equals(binding.get("user_id"))
                        && !binding.get("device_name").equals(call.param("device_name"))) {
                    throw new ApiError(1005, "您已绑定了其他设备");
                }
                if ("1".equals(binding.get("status")) && !userId.equals(binding.get("user_id"))
                        && binding.get("device_name").equals(call.param("device_name"))) {
                    throw new ApiError(1006, "该设备已被他人绑定");
                }
            }
            for (Map<String, Object> binding : bindings) {
                if (userId.equals(binding.get("user_id"))) {
                    binding.put("status", "0");
                    binding.put("is_wear", false);
                }
            }
            Map<String, Object> binding = new LinkedHashMap<>();
            binding.put("id", String.valueOf(bindings.size() + 1));
            binding.put("user_id", userId);
            binding.put("status", "1");
            binding.put("batch_code", call.param("batch_code"));
            binding.put("mac_address", call.param("mac_address"));
            binding.put("device_name", call.param("device_name"));
            binding.put("created_at", new SimpleDateFormat(TIME).format(new Date()));
            binding.put("first", new HashMap<String, Object>());
            binding.put("last", new HashMap<String, Object>());
            binding.put("is_wear", true);
            bindings.add(binding);
            Map<String, Object> data = new HashMap<>();
            data.put("id", binding.get("id"));
            return data;
        });
        server.on("device/user-bind-status", call -> {
            List<Map<String, Object>> mine = mine(call.user().get("user_id"));
            if (mine.isEmpty() || !"1".equals(mine.get(0).get("status"))) {
                throw new ApiError(1003, "未绑定设备");
            }
            return mine.get(0);
        });
        server.on("device/glucose-monitor", call -> upload(call.user().get("user_id"), call.param("batch_code"), call.param("raw_data")));
        server.on("sugar/record-list", call -> {
            Object me = call.user().get("user_id");
            Object userId = call.param("user_id").isEmpty() ? me : call.param("user_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> reading : readings) {
                boolean wanted = call.param("batch_id").isEmpty()
                        ? ((String) reading.get("record_time")).startsWith(call.param("date"))
                        : call.param("batch_id").equals(reading.get("batch_id"));
                if (userId.equals(reading.get("user_id")) && wanted) {
                    list.add(reading);
                }
            }
            list.sort((a, b) -> ((String) a.get("record_time")).compareTo((String) b.get("record_time")));
            return page(list, call);
        });
    }

    /**
     * Stores the reading of an 04 frame (hex) for the caller's binding batchCode: package id in bytes
     * 5-6, value in tenths of mmol/L in bytes 7-8.
     */
    public Object upload(Object userId, String batchCode, String raw) {
        if (raw.length() < 20 || !raw.startsWith("04", 4)) {
            throw new ApiError(1001, "数据格式错误");
        }
        Map<String, Object> binding = null;
        for (Map<String, Object> b : bindings) {
            if (b.get("id").equals(batchCode) && userId.equals(b.get("user_id"))) {
                binding = b;
            }
        }
        if (binding == null) {
            throw new ApiError(1004, "绑定不存在");
        }
        int packageId = Integer.parseInt(raw.substring(10, 14), 16);
        int value = Integer.parseInt(raw.substring(14, 18), 16);
        for (Map<String, Object> reading : readings) {
            if (batchCode.equals(reading.get("batch_id")) && reading.get("package_id").equals(packageId)) {
                throw new ApiError(1009, "数据已上传");
            }
        }
        String time;
        try {
            long start = new SimpleDateFormat(TIME).parse((String) binding.get("created_at")).getTime();
            time = new SimpleDateFormat(TIME).format(new Date(start + packageId * PACKAGE_INTERVAL));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("id", String.valueOf(readings.size() + 1));
        reading.put("type", "0");
        reading.put("type_name", "动态血糖");
        reading.put("num", String.valueOf(value / 10.0));
        reading.put("record_time", time);
        reading.put("user_id", userId);
        reading.put("batch_id", batchCode);
        reading.put("package_id", packageId);
        readings.add(reading);
        Map<String, Object> record = new HashMap<>();
        record.put("record_time", time);
        record.put("package_id", String.valueOf(packageId));
        record.put("batch_id", batchCode);
        record.put("device_name", binding.get("device_name"));
        Map<String, Object> first = (Map<String, Object>) binding.get("first");
        if (first.get("record_time") == null || time.compareTo((String) first.get("record_time")) < 0) {
            binding.put("first", record);
        }
        Map<String, Object> last = (Map<String, Object>) binding.get("last");
        if (last.get("record_time") == null || time.compareTo((String) last.get("record_time")) > 0) {
            binding.put("last", record);
        }
        return null;
    }

    /** The user's bindings, newest first. */
    private List<Map<String, Object>> mine(Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> binding : bindings) {
            if (userId.equals(binding.get("user_id"))) {
                list.add(0, binding);
            }
        }
        return list;
    }

    /** One page of list (page from 1, page_size default 20) with its total; 1003 when there is nothing. */
    private static Map<String, Object> page(List<Map<String, Object>> list, ApiCall call) {
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        int size = call.param("page_size").isEmpty() ? 20 : Integer.parseInt(call.param("page_size"));
        int from = (page - 1) * size;
        if (from >= list.size()) {
            throw new ApiError(1003, "无记录");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list.subList(from, Math.min(from + size, list.size())));
        data.put("total", list.size());
        return data;
    }
}

/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): blood-sugar readings entered by
 * hand. BLOOD_SUGER_DATA lists the day's slots (seed sugar_types.json, types from 2; type 1 is the
 * finger-blood value that calibrates a meter: during an active binding it sets the binding's diff_at and
 * diff_value, finger minus the meter's latest value); RECORD_BLOOD_SUGER keeps a reading among the meter's
 * (DeviceApi.readings, so SUGAR_RECORD_LIST lists it, and the week reports and care teams' pages count it);
 * GET_USER_SUGAR_MONTH marks each day of a month from all the user's readings: '0' no reading, '1' all in
 * the normal range, '2' any outside it.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SugarApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The slots: type, name, intro, start_time and end_time ("H:mm"; the last one crosses midnight). */
    public final List<Map<String, Object>> types;
    @SuppressWarnings("unchecked")
    SugarApi(BackendServer server) {
        List<Map<String, Object>> readings = server.devices.readings;
        types = new ArrayList<>(Arrays.<Map<String, Object>>asList(BackendServer.seed("sugar_types.json", Map[].class)));
        server.on("sugar/types", call -> {
            call.user();
            Map<String, Object> data = new HashMap<>();
            data.put("list", types);
            return data;
        });
        server.on("sugar/record", call -> {
            Object userId = call.user().get("user_id");
            String typeName = typeName(call.param("type"));
            double num;
            try {
                num = Double.parseDouble(call.param("num"));
            } catch (NumberFormatException e) {
                num = -1;
            }
            if (typeName == null || num < 0 || num > 33.3) {
                throw new ApiError(1001, "参数错误");
            }
            String time;
            try {
                // The app sends the clock time unpadded ("9:5:00").
                time = new SimpleDateFormat(TIME).format(new SimpleDateFormat("yyyy-MM-dd H:m:s").parse(call.param("start_time")));
            } catch (ParseException e) {
                throw new ApiError(1001, "时间格式错误");
            }
            Map<String, Object> reading = new LinkedHashMap<>();
            reading.put("id", String.valueOf(readings.size() + 1));
            reading.put("type", call.param("type"));
            reading.put("type_name", typeName);
            reading.put("num", String.valueOf(num));
            reading.put("record_time", time);
            reading.put("user_id", userId);
            if ("1".equals(call.param("type"))) {
                calibrate(server.devices, userId, time, num);
            }
            readings.add(reading);
            return null;
        });
        server.on("sugar/user-month", call -> {
            call.user();
            Object userId = call.param("user_id");
            if (!server.accounts.users.containsKey(userId)) {
                throw new ApiError(1004, "用户不存在");
            }
            String[] month = call.param("month_date").split("-");
            YearMonth yearMonth = YearMonth.of(Integer.parseInt(month[0]), Integer.parseInt(month[1]));
            char[] days = new char[yearMonth.lengthOfMonth()];
            Arrays.fill(days, '0');
            for (Map<String, Object> reading : readings) {
                String time = (String) reading.get("record_time");
                if (userId.equals(String.valueOf(reading.get("user_id"))) && time.startsWith(yearMonth.toString())) {
                    int day = Integer.parseInt(time.substring(8, 10)) - 1;
                    double num = Double.parseDouble((String) reading.get("num"));
                    days[day] = num < TeamApi.LOW || num > TeamApi.HIGH ? '2' : days[day] == '2' ? '2' : '1';
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("date", new String(days));
            return data;
        });
    }

    /** A finger-blood value during the user's active binding: its difference from the meter's latest value. */
    private static void calibrate(DeviceApi devices, Object userId, String time, double num) {
        for (Map<String, Object> binding : devices.bindings) {
            if ("1".equals(binding.get("status")) && userId.equals(binding.get("user_id"))) {
                Map<String, Object> latest = null;
                for (Map<String, Object> reading : devices.readings) {
                    if (binding.get("id").equals(reading.get("batch_id"))
                            && (latest == null || ((String) reading.get("record_time")).compareTo((String) latest.get("record_time")) > 0)) {
                        latest = reading;
                    }
                }
                binding.put("diff_at", time.substring(11));
                if (latest != null) {
                    binding.put("diff_value", String.format(java.util.Locale.US, "%.1f", num - Double.parseDouble((String) latest.get("num"))));
                }
            }
        }
    }

    /** The name of a slot type; "1" is the calibration value; null for an unknown type. */
    private String typeName(String type) {
        if ("1".equals(type)) {
            return "指尖血";
        }
        for (Map<String, Object> slot : types) {
            if (slot.get("type").equals(type)) {
                return (String) slot.get("name");
            }
        }
        return null;
    }
}

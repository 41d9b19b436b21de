/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the app's settings (APP_CONFIG)
 * and the prescription usage and frequency lists, from the seed file backend/app.json; the app's logs
 * (SET_APP_DATA), each entry kept with the type it was posted under.
 */
package backend;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppApi {

    /** The seed file: config (field_name/field_value records), usages, frequency. */
    static class Seed {
        List<Map<String, String>> config;
        List<Map<String, String>> usages;
        List<Map<String, String>> frequency;
    }

    /** One posted log; type is its kind ("oneKeyLogin", "offLinePush", a meter's...), data its entries. */
    static class Log {
        String type;
        List<Map<String, Object>> data;
    }

    /** Every log entry posted, oldest first, with its "type". */
    public final List<Map<String, Object>> logs = new ArrayList<>();

    AppApi(BackendServer server) {
        Seed seed = BackendServer.seed("app.json", Seed.class);
        server.on("app/config", call -> list(seed.config));
        server.on("prescription/usages", call -> list(seed.usages));
        server.on("prescription/frequency", call -> list(seed.frequency));
        server.on("app/set-data", this::keepLog);
    }

    private Object keepLog(ApiCall call) {
        Log log;
        try {
            log = BackendServer.GSON.fromJson(call.body, Log.class);
        } catch (JsonParseException e) {
            log = null;
        }
        if (log == null || log.data == null) {
            throw new ApiError(1001, "日志格式错误");
        }
        for (Map<String, Object> entry : log.data) {
            Map<String, Object> kept = new LinkedHashMap<>(entry);
            kept.put("type", log.type);
            logs.add(kept);
        }
        return null;
    }

    /** data of the app's list answers: {"list": [...], "total": n}. */
    static Map<String, Object> list(List<?> items) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", items);
        data.put("total", items.size());
        return data;
    }
}

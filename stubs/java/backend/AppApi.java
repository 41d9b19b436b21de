/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the app's settings (APP_CONFIG)
 * and the prescription usage and frequency lists, from the seed file backend/app.json.
 */
package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppApi {

    /** The seed file: config (field_name/field_value records), usages, frequency. */
    static class Seed {
        List<Map<String, String>> config;
        List<Map<String, String>> usages;
        List<Map<String, String>> frequency;
    }

    AppApi(BackendServer server) {
        Seed seed = BackendServer.seed("app.json", Seed.class);
        server.on("app/config", call -> list(seed.config));
        server.on("prescription/usages", call -> list(seed.usages));
        server.on("prescription/frequency", call -> list(seed.frequency));
    }

    /** data of the app's list answers: {"list": [...], "total": n}. */
    static Map<String, Object> list(List<?> items) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", items);
        data.put("total", items.size());
        return data;
    }
}

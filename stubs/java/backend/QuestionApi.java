/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the health-record
 * questionnaires (seed file backend/questions.json), each user's answers to them, and the two
 * questionnaire web pages, whose controls call the app's appNative bridge. Height and weight
 * answers also go into the user's addition_info, with the BMI computed from them.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QuestionApi {

    static final String WELCOME = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>健康问卷</title></head><body>"
            + "<h3>欢迎使用健康管家</h3><p>完善健康档案，获得更适合您的控糖方案。</p>"
            + "<button onclick=\"appNative.jumpToMain()\">进入首页</button></body></html>";
    static final String PERSONAL = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>健康评测</title></head><body>"
            + "<h3>健康评测</h3><p id=\"user\"></p><button onclick=\"appNative.jumpToMain()\">完成</button><script>"
            + "function getToken(o){fetch('/v1/user/get-info',{headers:{'X-KOIB-ACCESS-TOKEN':o.token}}).then(function(r){return r.json()})"
            + ".then(function(j){document.getElementById('user').textContent=j.data?j.data.nick_name:j.error_msg})}"
            + "appNative.getToken();</script></body></html>";

    /** The seed file: questions in the form GET_QUESTION answers, and the user fields some of them fill. */
    static class Seed {
        List<Map<String, Object>> questions;
        Map<String, String> user_fields;
    }

    private final Seed seed = BackendServer.seed("questions.json", Seed.class);
    /** user_id -> q_id -> the saved answer entries [{a_id, val}]. */
    public final Map<String, Map<String, List<Map<String, String>>>> answers = new HashMap<>();

    QuestionApi(BackendServer server) {
        server.on("question/get", call -> {
            call.user();
            return AppApi.list(questionsOf(call.param("que_id")));
        });
        server.on("question/my-answer", call -> {
            Map<String, List<Map<String, String>>> mine = answers.getOrDefault((String) call.user().get("user_id"), new HashMap<>());
            List<Map<String, Object>> format = new ArrayList<>();
            for (Map<String, Object> question : questionsOf(call.param("que_id"))) {
                if (mine.containsKey(question.get("id"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("q_id", question.get("id"));
                    item.put("rs", mine.get(question.get("id")));
                    format.add(item);
                }
            }
            if (format.isEmpty()) {
                throw new ApiError(1003, "暂无数据");
            }
            return Collections.singletonMap("answers_format", format);
        });
        server.on("question/set-answer", this::setAnswer);
        server.page("questionnaire/welcome", WELCOME);
        server.page("questionnaire/personal", PERSONAL);
    }

    private List<Map<String, Object>> questionsOf(String queId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> question : seed.questions) {
            if (question.get("que_id").equals(queId)) {
                list.add(question);
            }
        }
        if (list.isEmpty()) {
            throw new ApiError(1004, "问卷不存在");
        }
        return list;
    }

    /** answer maps each q_id to [aId, ...] (chosen options) or {aId: text} (filled in); q_id lists them. */
    private Object setAnswer(ApiCall call) {
        Map<String, Object> user = call.user();
        List<String> qIds = Arrays.asList(call.param("q_id").split(","));
        JsonObject answer;
        try {
            answer = JsonParser.parseString(call.param("answer")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(1001, "参数错误");
        }
        Map<String, List<Map<String, String>>> saved = new HashMap<>();
        for (Map<String, Object> question : questionsOf(call.param("que_id"))) {
            JsonElement given = answer.get((String) question.get("id"));
            if (given != null && qIds.contains(question.get("id"))) {
                saved.put((String) question.get("id"), entries(question, given));
            }
        }
        if (saved.isEmpty() || saved.size() != answer.size()) {
            throw new ApiError(1001, "参数错误");
        }
        answers.computeIfAbsent((String) user.get("user_id"), k -> new HashMap<>()).putAll(saved);
        for (Map.Entry<String, String> field : seed.user_fields.entrySet()) {
            if (saved.containsKey(field.getKey())) {
                putBodyData(user, field.getValue(), saved.get(field.getKey()).get(0).get("val"));
            }
        }
        call.message = "保存成功";
        return null;
    }

    private static List<Map<String, String>> entries(Map<String, Object> question, JsonElement given) {
        List<Map<String, String>> rs = new ArrayList<>();
        if (given.isJsonArray()) {
            for (JsonElement aId : given.getAsJsonArray()) {
                rs.add(entry(aId.getAsString(), option(question, aId.getAsString())));
            }
            if (rs.isEmpty() || "1".equals(question.get("choose")) && rs.size() > 1) {
                throw new ApiError(1001, "参数错误");
            }
        } else {
            for (Map.Entry<String, JsonElement> filled : given.getAsJsonObject().entrySet()) {
                option(question, filled.getKey());
                rs.add(entry(filled.getKey(), filled.getValue().getAsString()));
            }
        }
        return rs;
    }

    /** The text of option aId of question; an unknown option is refused. */
    private static String option(Map<String, Object> question, String aId) {
        for (Object option : (List<?>) question.get("answer_list")) {
            if (aId.equals(((Map<?, ?>) option).get("id"))) {
                return (String) ((Map<?, ?>) option).get("a_text");
            }
        }
        throw new ApiError(1001, "参数错误");
    }

    private static Map<String, String> entry(String aId, String val) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("a_id", aId);
        entry.put("val", val);
        return entry;
    }

    /** Keeps height (cm) or weight (kg) in addition_info and the BMI once both are numbers. */
    @SuppressWarnings("unchecked")
    private static void putBodyData(Map<String, Object> user, String field, String value) {
        Map<String, Object> addition = (Map<String, Object>) user.get("addition_info");
        addition.put(field, value);
        try {
            double metres = Double.parseDouble((String) addition.get("height")) / 100;
            addition.put("bmi", String.format(Locale.ROOT, "%.1f", Double.parseDouble((String) addition.get("weight")) / (metres * metres)));
        } catch (NumberFormatException e) {
            addition.put("bmi", "");
        }
    }
}

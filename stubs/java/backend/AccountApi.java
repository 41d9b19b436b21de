/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): accounts. SMS codes (printed
 * to the log in place of a text message), login by code, WeChat login (each distinct code stands for
 * one WeChat account) and phone binding, one-key login (a carrier's token for the phone's number),
 * tokens, the user's profile and its edits, the last certification, the agreement pages.
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps all account state in memory for the life of the server. login finds the user by phone, or
 * adds one with the next sequential id (10001 upward), then maps a fresh random token to that
 * user_id; userOfToken resolves a token through both maps. Tokens are never removed or expired
 * here, even though the answer gives expires_in "7200". Each phone holds only its latest code: a
 * new send replaces it, and a successful check removes it. The per-phone SMS count is never reset.
 * A WeChat openid is derived from the code's bytes, so the same code always gives the same
 * account.
 */
public class AccountApi {

    /** SMS a phone number may get during one run of the server. */
    static final int SMS_LIMIT = 10;
    static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body>"
            + "<h3>健康管家%s</h3><p>使用健康管家前，请仔细阅读本%s。</p></body></html>";
    private static final String[] EDITABLE = {"nick_name", "real_name", "gender", "birthday", "province", "city", "district", "intro"};

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** user_id -> the user, in the form USER_INFO answers. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> smsSent = new HashMap<>();
    /** openid of a WeChat account with no phone yet -> the hash_code that binding it must bring. */
    private final Map<String, String> unbound = new HashMap<>();
    /** one-key token a carrier confirmed -> the phone number it stands for; good once. */
    private final Map<String, String> oneKeyTokens = new HashMap<>();

    AccountApi(BackendServer server) {
        this.server = server;
        server.on("account/send-verificode", call -> {
            call.message = "验证码已发送";
            sendCode(phone(call));
            Map<String, Object> data = new HashMap<>();
            data.put("isRegister", userOfPhone(phone(call)) == null ? "0" : "1");
            return data;
        });
        server.on("account/sms-login", call -> {
            checkCode(call);
            return token(login(phone(call)));
        });
        server.on("account/one-click-login", call -> {
            String phone = oneKeyTokens.remove(call.param("token"));
            if (phone == null) {
                throw new ApiError(1009, "一键登录失败");
            }
            call.message = "登录成功";
            return token(login(phone));
        });
        server.on("account/check-bind-status", call -> {
            Map<String, Object> user = userOfPhone(phone(call));
            Map<String, Object> data = new HashMap<>();
            data.put("is_register", user == null ? 0 : 1);
            data.put("is_bind", user == null || "".equals(user.get("weixin_openid")) ? 0 : 1);
            return data;
        });
        server.on("account/wechat-login", call -> {
            if (call.param("weixin_code").isEmpty()) {
                throw new ApiError(1006, "微信授权失败");
            }
            String openid = UUID.nameUUIDFromBytes(call.param("weixin_code").getBytes()).toString();
            for (Map<String, Object> user : users.values()) {
                if (openid.equals(user.get("weixin_openid"))) {
                    call.message = "登录成功";
                    return token(login((String) user.get("phone_num")));
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("openid", openid);
            data.put("hash_code", unbound.computeIfAbsent(openid, k -> UUID.randomUUID().toString()));
            throw new ApiError(200, 3003, "请绑定手机号", data);
        });
        server.on("account/bind-phone", call -> {
            String openid = call.param("weixin_openid");
            if (openid.isEmpty() || !call.param("hash_code").equals(unbound.get(openid))) {
                throw new ApiError(1007, "微信授权已失效，请重新登录");
            }
            Map<String, Object> owner = userOfPhone(phone(call));
            if (owner != null && !"".equals(owner.get("weixin_openid"))) {
                throw new ApiError(1008, "该手机号已绑定其他微信");
            }
            checkCode(call);
            String token = login(phone(call));
            userOfToken(token).put("weixin_openid", openid);
            unbound.remove(openid);
            call.message = "绑定成功";
            return token(token);
        });
        server.page("agreement/service", AGREEMENT.replace("%s", "用户协议"));
        server.page("agreement/privacy", AGREEMENT.replace("%s", "隐私政策"));
        server.on("user/send-phone-code", call -> {
            call.user();
            Map<String, Object> owner = userOfPhone(phone(call));
            if (owner != null) {
                throw new ApiError(1005, "该手机号已被使用");
            }
            sendCode(phone(call));
            call.message = "验证码已发送";
            return null;
        });
        server.on("user/get-info", ApiCall::user);
        server.on("user/last-certification-status", call -> {
            Object certified = ((Map<?, ?>) call.user().get("addition_info")).get("is_certified");
            if ("".equals(certified) || "0".equals(certified)) {
                throw new ApiError(1010, "尚未认证");
            }
            return null;
        });
        server.on("user/edit-profile", this::editProfile);
        server.on("user/personal-info", call -> {
            call.user();
            Map<String, Object> user = call.param("user_id").isEmpty() ? call.user() : users.get(call.param("user_id"));
            if (user == null) {
                throw new ApiError(1004, "用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>(user);
            data.put("distrct_name", user.get("district_name"));
            ArrayList<Object> indexes = new ArrayList<>();
            for (Object index : (Iterable<?>) user.get("user_index_list")) {
                if (call.param("index_name").isEmpty() || call.param("index_name").equals(((Map<?, ?>) index).get("index_name"))) {
                    indexes.add(index);
                }
            }
            data.put("user_index_list", indexes);
            return data;
        });
    }

    /** The user that token belongs to, or null. */
    public Map<String, Object> userOfToken(String token) {
        return users.get(tokens.get(token));
    }

    /** A one-key login token for phone, as the carrier gives the app once it confirmed the SIM's number. */
    public String oneKeyToken(String phone) {
        String token = UUID.randomUUID().toString();
        oneKeyTokens.put(token, phone);
        return token;
    }

    /** The last code sent to phone and not used yet, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Logs in the user of phone, creating it on its first login, and returns a new access token. */
    public String login(String phone) {
        Map<String, Object> user = userOfPhone(phone);
        if (user == null) {
            user = newUser(String.valueOf(10001 + users.size()), phone);
            users.put((String) user.get("user_id"), user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, (String) user.get("user_id"));
        return token;
    }

    private Object editProfile(ApiCall call) {
        Map<String, Object> user = call.user();
        if (!call.param("phone_num").isEmpty()) {
            checkCode(call);
            user.put("phone_num", phone(call));
        }
        if (!call.param("province").isEmpty()) {
            user.putAll(server.regions.profileFields(call.param("province"), call.param("city"), call.param("district")));
        }
        for (String field : EDITABLE) {
            if (!call.param(field).isEmpty()) {
                user.put(field, call.param(field));
            }
        }
        if (!call.param("birthday").isEmpty()) {
            user.put("age", String.valueOf(Period.between(LocalDate.parse(call.param("birthday")), LocalDate.now()).getYears()));
        }
        if (call.files.containsKey("avatar")) {
            ApiCall.Upload avatar = call.files.get("avatar").get(0);
            user.put("avatar", server.keepFile(avatar.name, avatar.content));
        }
        call.message = "修改成功";
        return user;
    }

    private Map<String, Object> userOfPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone_num"))) {
                return user;
            }
        }
        return null;
    }

    private static String phone(ApiCall call) {
        String phone = call.param("phone_num");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(1001, "请输入正确的手机号");
        }
        return phone;
    }

    private void sendCode(String phone) {
        if (smsSent.merge(phone, 1, Integer::sum) > SMS_LIMIT) {
            throw new ApiError(5003, "今日发送短信已上限");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
    }

    /** A code is good once, for the phone it was sent to. */
    private void checkCode(ApiCall call) {
        if (call.param("code").isEmpty() || !call.param("code").equals(codes.get(phone(call)))) {
            throw new ApiError(1002, "验证码错误");
        }
        codes.remove(phone(call));
    }

    private static Map<String, Object> token(String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("access_token", token);
        data.put("token_type", "Bearer");
        data.put("expires_in", "7200");
        return data;
    }

    private static Map<String, Object> newUser(String id, String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", id);
        user.put("phone_num", phone);
        user.put("nick_name", "用户" + phone.substring(7));
        for (String field : new String[]{"real_name", "avatar", "age", "birthday", "province", "province_name", "city", "city_name",
                "district", "district_name", "intro", "weixin_openid"}) {
            user.put(field, "");
        }
        user.put("gender", "0");
        user.put("created_at", LocalDate.now().toString());
        Map<String, Object> addition = new LinkedHashMap<>();
        addition.put("identity", "0");
        addition.put("is_certified", "0");
        addition.put("is_certified_desc", "普通用户");
        for (String field : new String[]{"bmi", "height", "weight", "waist_hip_ratio", "physician_nodes"}) {
            addition.put(field, "");
        }
        user.put("addition_info", addition);
        user.put("user_index_list", new ArrayList<>());
        return user;
    }
}

/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): one request as an endpoint
 * sees it, with its parameters whatever the verb, its uploaded files, its body and its caller.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiCall {

    /** A file part of a multipart request. */
    public static class Upload {
        public final String name;
        public final byte[] content;

        Upload(String name, byte[] content) {
            this.name = name;
            this.content = content;
        }
    }

    /** Query parameters, form fields and multipart text parts. */
    public final Map<String, String> params = new HashMap<>();
    /** Multipart file parts under their field name, e.g. "avatar" or "diet_image[]". */
    public final Map<String, List<Upload>> files = new HashMap<>();
    /** The body of a JSON post. */
    public String body = "";
    /** error_msg of a successful answer. */
    public String message = "操作成功";
    public final BackendServer server;
    private final String token;

    ApiCall(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        token = exchange.getRequestHeaders().getFirst("X-KOIB-ACCESS-TOKEN");
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(raw, UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(raw, ISO_8859_1), type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else {
            body = new String(raw, UTF_8);
        }
    }

    /** The parameter, or "" when it was not sent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** The caller, found from the X-KOIB-ACCESS-TOKEN header; an unknown token gets code 401 with error_code 4007. */
    public Map<String, Object> user() {
        Map<String, Object> user = server.accounts.userOfToken(token);
        if (user == null) {
            throw new ApiError(401, 4007, "登录已过期，请重新登录");
        }
        return user;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** all holds the body's bytes one char each (ISO-8859-1), so file parts keep their bytes. */
    private void parseMultipart(String all, String boundary) {
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = headerField(head, "name");
            String file = headerField(head, "filename");
            if (file == null) {
                params.put(name, new String(content, UTF_8));
            } else {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(file, content));
            }
        }
    }

    private static String headerField(String head, String key) {
        Matcher matcher = Pattern.compile(" " + key + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }
}

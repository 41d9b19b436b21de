/*
 * Stand-in for the app's HTTP backend, the server behind Constant's URLs and
 * https://api.healthapp.example/v1/. A small server on 127.0.0.1 (JDK HttpServer + Gson) that keeps
 * users, tokens and data in memory and answers in the envelope the app's models read:
 * {"code": 200, "error_code": 0, "error_msg": "...", "data": ...}.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    static final Gson GSON = new Gson();

    /** What an endpoint does: returns the envelope's data, or throws ApiError. */
    public interface Endpoint {
        Object answer(ApiCall call) throws IOException;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<byte[]> files = new ArrayList<>();
    private HttpServer server;
    /** Users, tokens and SMS codes; every area finds the caller through it. */
    public AccountApi accounts;
    /** The app's settings and the logs it posts. */
    public AppApi app;
    /** Health-record questionnaires and each user's answers. */
    public QuestionApi questions;
    /** The orders of the Mine tab's order list. */
    public OrderApi orders;
    /** Articles, videos and likes. */
    public ContentApi content;
    /** Comments and replies. */
    public CommentApi comments;
    /** Training courses, their plays and likes. */
    public CourseApi courses;
    /** The COS objects and the credentials handed out for them. */
    public CosApi cos;
    /** The region tree; profile edits take the names of their region codes from it. */
    RegionApi regions;
    /** Training camps, their weeks and week reports. */
    public CampApi camps;
    /** Diet and sport clock-ins and their reviews. */
    public ClockApi clocks;
    /** IM signatures, care teams and their blood-sugar summaries; the IM server is ImServer.get(). */
    public TeamApi teams;
    /** The latest release of the app and its package. */
    public UpgradeApi upgrades;
    /** Doctors, their consultation product, signature audits and uploaded images. */
    public DoctorApi doctors;
    /** Health prescriptions of camp members and their publishing. */
    public PrescriptionApi plans;
    /** The glucose meter's bindings and readings. */
    public DeviceApi devices;
    /** Lectures: publishing, their groups, the VOD upload of their videos, play statistics. */
    public LectureApi lectures;
    /** The IM groups as the group screens ask for them: lists, applications, QR codes. */
    public GroupApi groups;
    /** Blood-sugar slots and the readings entered by hand. */
    public SugarApi sugar;

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::dispatch);
        // One line per area; each registers its endpoints with on(path, endpoint).
        accounts = new AccountApi(this);
        ImServer.get().accounts = accounts;
        app = new AppApi(this);
        content = new ContentApi(this);
        comments = new CommentApi(this);
        questions = new QuestionApi(this);
        orders = new OrderApi(this);
        courses = new CourseApi(this);
        cos = new CosApi(this);
        regions = new RegionApi(this);
        camps = new CampApi(this);
        clocks = new ClockApi(this);
        teams = new TeamApi(this);
        upgrades = new UpgradeApi(this);
        doctors = new DoctorApi(this);
        plans = new PrescriptionApi(this, doctors);
        devices = new DeviceApi(this);
        lectures = new LectureApi(this);
        groups = new GroupApi(this);
        sugar = new SugarApi(this);
        server.start();
        System.out.println("[backend] serving " + baseUrl());
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that the app's setting (system property healthapp.api) takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves path (under /v1/, e.g. "user/get-info") with endpoint, whatever the verb. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves a web page of the app's H5 origin (Constant.H5_URL) at /path, e.g. "questionnaire/welcome". */
    public void page(String path, String html) {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        server.createContext("/" + path, exchange -> send(exchange, 200, "text/html; charset=utf-8", body));
    }

    /** Serves a web page of the app's H5 origin at /path, made from the request's query parameters. */
    public void page(String path, java.util.function.Function<Map<String, String>, String> html) {
        server.createContext("/" + path, exchange -> send(exchange, 200, "text/html; charset=utf-8",
                html.apply(new ApiCall(this, exchange).params).getBytes(StandardCharsets.UTF_8)));
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public synchronized String keepFile(String name, byte[] content) {
        files.add(content);
        return baseUrl() + "files/" + (files.size() - 1) + "/" + name;
    }

    /** Reads a seed file of the stand-in from the class path (stubs/resources/backend/). */
    static <T> T seed(String name, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream(name), StandardCharsets.UTF_8), type);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v1/".length());
        if (path.startsWith("files/")) {
            sendFile(exchange, path);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int code = 200;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                throw new ApiError(404, 404, "not found: " + path);
            }
            ApiCall call = new ApiCall(this, exchange);
            Object data = endpoint.answer(call);
            envelope.put("code", code);
            envelope.put("error_code", 0);
            envelope.put("error_msg", call.message);
            envelope.put("data", data);
        } catch (RuntimeException e) {
            ApiError error = e instanceof ApiError ? (ApiError) e : new ApiError(500, 500, String.valueOf(e));
            code = error.code;
            envelope.put("code", code);
            envelope.put("error_code", error.errorCode);
            envelope.put("error_msg", error.getMessage());
            envelope.put("data", error.data);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + code + " " + envelope.get("error_code"));
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A kept file; a "Range: bytes=N-" request gets the bytes from N on (206), an unknown file 404. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        int index = Integer.parseInt(path.split("/")[1]);
        if (index >= files.size()) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = files.get(index);
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, "application/octet-stream", file);
            return;
        }
        int from = Integer.parseInt(range.substring("bytes=".length()).split("-")[0]);
        if (from >= file.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(file, from, file.length));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in on its own: the port is the first argument (default 8089). */
    public static void main(String[] args) throws IOException {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }
}

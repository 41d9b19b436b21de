/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer), and the storage behind the
 * COS stand-in (com.tencent.cos.xml): COS_STS_CREDENTIALS hands out temporary credentials (random
 * id, key and token each call, valid for validSeconds) for a bucket, its test bucket when is_debug
 * is 1; cos/put-object keeps a file under bucket/key when its id and token were handed out and are
 * still valid, else refuses it with 403.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CosApi {

    /** How long credentials stay valid, in seconds. */
    public long validSeconds = 30 * 60;
    /** "bucket/key" -> the object's bytes. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Uploads refused so far. */
    public int refused;
    /** token -> {secret id, expiry in epoch seconds}. */
    private final Map<String, Object[]> sessions = new HashMap<>();

    CosApi(BackendServer server) {
        server.on("cos/sts-credentials", call -> {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> data = new HashMap<>();
            data.put("region_name", "ap-guangzhou");
            data.put("bucket_prod", call.param("bucket") + ("1".equals(call.param("is_debug")) ? "-test" : ""));
            data.put("tmp_secret_id", "AKID" + UUID.randomUUID().toString().replace("-", ""));
            data.put("tmp_secret_key", UUID.randomUUID().toString().replace("-", ""));
            data.put("session_token", UUID.randomUUID().toString());
            data.put("start_time", now);
            data.put("expired_time", now + validSeconds);
            sessions.put((String) data.get("session_token"), new Object[]{data.get("tmp_secret_id"), now + validSeconds});
            return data;
        });
        server.on("cos/put-object", call -> {
            Object[] session = sessions.get(call.param("token"));
            if (session == null || !session[0].equals(call.param("secret_id"))) {
                refused++;
                throw new ApiError(403, 403, "InvalidAccessKeyId");
            }
            if ((long) session[1] <= System.currentTimeMillis() / 1000) {
                refused++;
                throw new ApiError(403, 403, "ExpiredToken");
            }
            objects.put(call.param("bucket") + "/" + call.param("key"), call.files.get("file").get(0).content);
            return null;
        });
    }
}

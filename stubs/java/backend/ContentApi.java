/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): what users do to articles,
 * videos and comments. CLICK_EVENT likes (action "1") or unlikes (action "-1") resource res_id of
 * type ("6" article or video, "7" comment).
 */
package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContentApi {

    /** "type:res_id" -> user_ids that like it. */
    public final Map<String, Set<String>> likes = new HashMap<>();

    ContentApi(BackendServer server) {
        server.on("content/click-event", call -> {
            String userId = (String) call.user().get("user_id");
            Set<String> likers = likes.computeIfAbsent(call.param("type") + ":" + call.param("res_id"), k -> new HashSet<>());
            if ("1".equals(call.param("action"))) {
                likers.add(userId);
            } else if ("-1".equals(call.param("action"))) {
                likers.remove(userId);
            } else {
                throw new ApiError(1001, "参数错误");
            }
            return null;
        });
    }
}

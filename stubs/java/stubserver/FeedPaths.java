/*
 * Stand-in for the app server's home feed path, /newlike/list: it answers the list kept in memory for
 * the user the "token" parameter names; a user who has no list gets a reply whose data carries none.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedPaths {
    private static final Map<String, List<Map<String, Object>>> LISTS =
            new ConcurrentHashMap<String, List<Map<String, Object>>>();

    private FeedPaths() {
    }

    public static void register() {
        AppServer.route("/newlike/list", params -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> list = LISTS.get(String.valueOf(params.get("token")));
            if (list != null) {
                data.put("list", list);
            }
            Map<String, Object> reply = AppServer.reply(1, "ok");
            reply.put("data", data);
            return reply;
        });
    }

    /** The user's list (items as their JSON fields), made empty on first use. */
    public static List<Map<String, Object>> list(String token) {
        return LISTS.computeIfAbsent(token, t -> new CopyOnWriteArrayList<Map<String, Object>>());
    }
}

/*
 * Stand-in for the app server's live-room mic-link paths (part of the AppServer stand-in). Per room: who holds
 * the mic-link, who waits for it, who has been offered the apply dialog, and the level the link needs. Per user
 * (token): the level (1 unless set) and the room of the link the user holds. Tests set levels and links with the
 * static setters, as the room's host and the user's account would.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomPaths {

    private static final class Room {
        int needLevel;
        String linked;
        final List<String> waiting = new ArrayList<String>();
        final Set<String> asked = new HashSet<String>();
    }

    private static final Map<String, Room> ROOMS = new HashMap<String, Room>();
    private static final Map<String, Integer> LEVELS = new HashMap<String, Integer>();
    private static final Map<String, String> LINKS = new HashMap<String, String>();

    private RoomPaths() {
    }

    public static void register() {
        // a request for the mic-link: result 1 offers the apply dialog, 4 waits, 6 already linked, 12 level too low
        AppServer.route("/room/lianmai/apply/", params -> apply(params, false));
        // the named request sent again; an apply sent again counts as confirmed
        AppServer.route("/room/lianmai/retry/", params -> "lianmai_apply".equals(params.get("request"))
                ? apply(params, true) : AppServer.reply(0, "未知的请求"));
        AppServer.route("/room/lianmai/stop/", params -> stop(params.get("token")));
    }

    private static synchronized Object apply(Map<String, String> params, boolean confirmed) {
        String token = params.get("token");
        String roomId = params.get("room_id");
        if (roomId == null || roomId.isEmpty()) {
            return AppServer.reply(0, "房间不存在");
        }
        Room room = room(roomId);
        if (level(token) < room.needLevel) {
            Map<String, Object> reply = AppServer.reply(12, "等级不足");
            reply.put("data", Collections.singletonMap("need_level", room.needLevel));
            return reply;
        }
        if (LINKS.containsKey(token)) {
            return AppServer.reply(6, "当前正在连麦中");
        }
        if (!confirmed && !room.waiting.contains(token) && room.asked.add(token)) {
            return AppServer.reply(1, "可以申请连麦");
        }
        room.asked.remove(token);
        if (!room.waiting.contains(token)) {
            room.waiting.add(token);
        }
        if (room.linked == null && room.waiting.get(0).equals(token)) {
            room.waiting.remove(0);
            room.linked = token;
            LINKS.put(token, roomId);
            return AppServer.reply(2, "连麦成功");
        }
        return AppServer.reply(4, "正在排队等待连麦");
    }

    private static synchronized Object stop(String token) {
        String roomId = LINKS.remove(token);
        if (roomId == null) {
            return AppServer.reply(0, "没有在连麦");
        }
        room(roomId).linked = null;
        return AppServer.reply(1, "已停止连麦");
    }

    private static Room room(String roomId) {
        Room room = ROOMS.get(roomId);
        if (room == null) {
            room = new Room();
            ROOMS.put(roomId, room);
        }
        return room;
    }

    private static int level(String token) {
        Integer level = LEVELS.get(token);
        return level == null ? 1 : level;
    }

    public static synchronized void setNeedLevel(String roomId, int level) {
        room(roomId).needLevel = level;
    }

    public static synchronized void setLevel(String token, int level) {
        LEVELS.put(token, level);
    }

    /** Puts the user on the room's mic, as the host would. */
    public static synchronized void link(String roomId, String token) {
        room(roomId).linked = token;
        LINKS.put(token, roomId);
    }

    public static synchronized String linkedRoom(String token) {
        return LINKS.get(token);
    }
}

package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat mission path of the app server stand-in. Each user (token) has MISSIONS missions; each
 * request uses one and gives tips picked by how many were used, and -3 once they are used up.
 */
public final class MissionPaths {
    static final int MISSIONS = 3;
    private static final String[] TIPS = {
            "先打个招呼，说说你今天做了什么",
            "聊聊对方资料里的兴趣爱好",
            "保持微笑，看着镜头说话",
            "问一个开放式的问题，让对方多说一些",
            "分享一件最近让你开心的小事",
    };
    private static final Map<String, Integer> used = new ConcurrentHashMap<String, Integer>();

    private MissionPaths() {
    }

    public static void register() {
        AppServer.route("/social/mission/", params -> {
            String token = params.get("token");
            if (token == null || token.isEmpty()) {
                return AppServer.reply(-1, "请先登录");
            }
            synchronized (used) {
                int count = used.getOrDefault(token, 0);
                if (count >= MISSIONS) {
                    return AppServer.reply(-3, "今天的约聊次数已用完，明天再来吧");
                }
                used.put(token, count + 1);
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("tips_content", new String[] {TIPS[count % TIPS.length], TIPS[(count + 1) % TIPS.length]});
                data.put("tips_chatting", "今天还可以约聊" + (MISSIONS - count - 1) + "次");
                Map<String, Object> reply = AppServer.reply(1, "ok");
                reply.put("data", data);
                return reply;
            }
        });
    }
}

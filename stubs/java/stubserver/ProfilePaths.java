/*
 * Stand-in for the app server's profile paths: nickname and birthday updates, the user's own voice (3) and
 * video (4) call prices with their bounds, and the video verification request. In-memory state per user
 * (the "token" parameter); a request without a token fails with HTTP 500.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfilePaths {

    private static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();

    /** Written by Gson under the field names the app's PriceBean.Price reads. */
    private static final class Price {
        final String description;
        final int min_price;
        final int max_price;
        final int step;
        int price;

        Price(String description, int min, int max, int step, int price) {
            this.description = description;
            this.min_price = min;
            this.max_price = max;
            this.step = step;
            this.price = price;
        }
    }

    private static final class User {
        String nickname;
        String birthday;
        boolean verifying;
        final Price voice = new Price("语音通话每分钟收费，调价后对新通话生效", 20, 100, 10, 50);
        final Price video = new Price("视频通话每分钟收费，调价后对新通话生效", 50, 200, 10, 100);
    }

    private ProfilePaths() {
    }

    /**
     * Creates the user's in-memory record on first use. The method is synchronized on the class,
     * so two first requests with one token share a single record.
     */
    private static synchronized User user(Map<String, String> params) {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("no token");
        }
        User user = USERS.get(token);
        if (user == null) {
            user = new User();
            USERS.put(token, user);
        }
        return user;
    }

    public static void register() {
        AppServer.route("/account/update_nickname", params -> {
            User user = user(params);
            String nickname = params.get("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return AppServer.reply(0, "昵称不能为空");
            }
            user.nickname = nickname;
            return AppServer.reply(1, "修改成功");
        });
        AppServer.route("/account/update_birthday", params -> {
            User user = user(params);
            // Non-lenient yyyy-M-d parsing refuses a day beyond the month's end rather than
            // rolling it over. A missing birthday becomes the text "null" and is refused the same
            // way.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            Date date;
            try {
                date = format.parse(String.valueOf(params.get("birthday")));
            } catch (ParseException e) {
                return AppServer.reply(0, "生日格式不正确");
            }
            if (date.after(new Date())) {
                return AppServer.reply(0, "生日不能晚于今天");
            }
            user.birthday = params.get("birthday");
            return AppServer.reply(1, "修改成功");
        });
        AppServer.route("/v1-1/im/get_self_price", params -> {
            User user = user(params);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            synchronized (user) {
                data.put("voice", user.voice);
                data.put("video", user.video);
            }
            data.put("max_tips", "已经是最高价格了");
            data.put("min_tips", "已经是最低价格了");
            Map<String, Object> reply = AppServer.reply(1, "ok");
            reply.put("data", data);
            return reply;
        });
        AppServer.route("/v1-1/im/set_self_price", params -> {
            User user = user(params);
            Price target = "3".equals(params.get("type")) ? user.voice : "4".equals(params.get("type")) ? user.video : null;
            if (target == null) {
                return AppServer.reply(0, "价格类型不正确");
            }
            int price;
            try {
                price = Integer.parseInt(String.valueOf(params.get("price")));
            } catch (NumberFormatException e) {
                return AppServer.reply(0, "价格不正确");
            }
            if (price < target.min_price || price > target.max_price) {
                return AppServer.reply(0, "价格须在" + target.min_price + "到" + target.max_price + "之间");
            }
            synchronized (user) {
                target.price = price;
            }
            return AppServer.reply(1, "调价成功");
        });
        AppServer.route("/v1-1/account/video_verify", params -> {
            User user = user(params);
            synchronized (user) {
                if (user.verifying) {
                    return AppServer.reply(0, "认证审核中，请勿重复提交");
                }
                user.verifying = true;
            }
            return AppServer.reply(1, "认证已提交，请等待审核");
        });
    }
}

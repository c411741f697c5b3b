/*
 * The app server's login paths (part of the AppServer stand-in): texted codes, one-pass, code, WeChat and
 * Huawei login, and registration. Accounts live in memory, found by phone number or by sign-in account; each
 * login answers with the account's session token.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginPaths {

    /** One account; Gson writes it as the reply's data. */
    static final class User {
        final String token = UUID.randomUUID().toString();
        final String nickname;
        final String phone;

        User(String nickname, String phone) {
            this.nickname = nickname;
            this.phone = phone;
        }
    }

    private static final Map<String, User> BY_PHONE = new ConcurrentHashMap<String, User>();
    private static final Map<String, User> BY_ACCOUNT = new ConcurrentHashMap<String, User>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginPaths() {
    }

    /** The code last texted to a phone and not used yet: what the phone's owner reads. */
    public static String sentCode(String phone) {
        return CODES.get(phone);
    }

    static void register() {
        AppServer.route("/user/sms/send", params -> {
            String phone = params.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return AppServer.reply(0, "手机号格式不正确");
            }
            CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return AppServer.reply(1, "验证码已发送");
        });
        // The one-pass access code is the carrier's answer: the SIM's number.
        AppServer.route("/user/login/quick", params -> {
            String phone = params.get("access_code");
            if (empty(params.get("quick_token")) || empty(phone)) {
                return AppServer.reply(0, "一键登录失败，请使用其他方式登录");
            }
            return session(byPhone(phone));
        });
        AppServer.route("/user/login/code", params -> {
            String phone = params.get("phone");
            if (!takeCode(phone, params.get("code"))) {
                return AppServer.reply(0, "验证码错误");
            }
            return session(byPhone(phone));
        });
        AppServer.route("/user/register", params -> {
            String phone = params.get("phone");
            String nickname = params.get("nickname");
            if (empty(nickname)) {
                return AppServer.reply(0, "请填写昵称");
            }
            if (BY_PHONE.containsKey(phone)) {
                return AppServer.reply(0, "该手机号已注册，请直接登录");
            }
            if (!takeCode(phone, params.get("code"))) {
                return AppServer.reply(0, "验证码错误");
            }
            User user = new User(nickname, phone);
            BY_PHONE.put(phone, user);
            return session(user);
        });
        AppServer.route("/user/login/wechat", params -> account(params.get("code"), "微信用户"));
        AppServer.route("/user/login/huawei", params -> account(params.get("code"), "华为用户"));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A texted code logs in once. */
    private static boolean takeCode(String phone, String code) {
        return phone != null && code != null && CODES.remove(phone, code);
    }

    private static User byPhone(String phone) {
        return BY_PHONE.computeIfAbsent(phone, p -> new User("用户" + p.substring(Math.max(0, p.length() - 4)), p));
    }

    /** The sign-in service's code names its account; the first login makes an app account for it. */
    private static Map<String, Object> account(String code, String nickname) {
        if (empty(code)) {
            return AppServer.reply(0, "授权失败");
        }
        return session(BY_ACCOUNT.computeIfAbsent(code, c -> new User(nickname, "")));
    }

    private static Map<String, Object> session(User user) {
        Map<String, Object> reply = AppServer.reply(1, "登录成功");
        reply.put("data", user);
        return reply;
    }
}

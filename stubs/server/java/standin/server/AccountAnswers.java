/*
 * Stand-in for the app's server: the account answers — the captcha and SMS codes, login by
 * password (type 1) and by SMS code (type 2, a new number gets an account), registration, the
 * user's profile, the question bank's session login and logout, the push registration id.
 * Login answers carry mixData = md5(signature + uid), which the app checks (LoginCompl).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountAnswers {
    /** The last SMS code sent to each phone number. */
    static final Map<String, String> SMS = new HashMap<>();
    /** The passports that are logged in. */
    static final Set<String> SESSIONS = new HashSet<>();
    /** Captcha challenges handed out, with the phone number each was asked for. */
    private static final Map<String, String> CHALLENGES = new HashMap<>();
    /** Tokens of SMS logins, with their phone numbers. */
    private static final Map<String, String> LOGIN_TOKENS = new HashMap<>();

    /** The profile fields of a user entry that the user-info answer carries. */
    private static final String[] PROFILE = {"nickname", "avatar", "sign", "gender", "birthday", "education",
            "workStatus", "email", "mobile", "qq", "isOrg", "isOrgExpired", "orgName", "isDownLoad",
            "isBindWechat", "careCount", "takeCareCount", "isFinish"};

    private AccountAnswers() {
    }

    static void register() {
        SMS.clear();
        SESSIONS.clear();
        CHALLENGES.clear();
        LOGIN_TOKENS.clear();
        StandInServer.method("login", AccountAnswers::login);
        StandInServer.method("getCaptchaCode", AccountAnswers::captcha);
        StandInServer.method("getVerifyMessageCode", AccountAnswers::loginSms);
        StandInServer.method("checkMobileAndGetVerifyCode", AccountAnswers::sms);
        StandInServer.method("checkVerifyCode", AccountAnswers::checkSms);
        StandInServer.method("mobileRegister", AccountAnswers::mobileRegister);
        StandInServer.method("getUserInfo", AccountAnswers::userInfo);
        StandInServer.method("getTimestamp", AccountAnswers::timestamp);
        StandInServer.method("getJavaTimestamp", AccountAnswers::timestamp);
        StandInServer.method("updateRegistration", AccountAnswers::pushId);
        StandInServer.path("kgc/app/login", AccountAnswers::questionLogin);
        StandInServer.path("kgc/app/logout", AccountAnswers::questionLogout);
    }

    static Answer.Reply login(Call call) {
        JsonObject user;
        if ("1".equals(call.param("type"))) {
            user = Store.userByAccount(call.base64Param("passport"));
            if (user == null) {
                return refusal("账号不存在");
            }
            if (!passwordMd5(user).equalsIgnoreCase(call.param("password"))) {
                return refusal("账号或密码错误");
            }
        } else if ("2".equals(call.param("type"))) {
            String mobile = call.base64Param("mobile");
            if (!mobile.equals(LOGIN_TOKENS.get(call.param("mobileLoginToken")))
                    || !call.param("verifyCode").equals(SMS.get(mobile))) {
                return refusal("验证码错误");
            }
            LOGIN_TOKENS.remove(call.param("mobileLoginToken"));
            SMS.remove(mobile);
            user = Store.userByAccount(mobile);
            if (user == null) {
                user = newUser(mobile, null);
            }
        } else {
            return refusal("不支持的登录方式");
        }
        String uid = user.get("uid").getAsString();
        SESSIONS.add(user.get("passport").getAsString());
        JsonObject info = Store.obj("uid", uid, "passport", user.get("passport"),
                "nickName", user.get("nickname"), "headImg", user.get("avatar"), "isOpen", user.get("isOpen"),
                "isPass", !user.get("mobile").getAsString().isEmpty(), "pea", user.get("pea"),
                "mixData", Store.md5(Store.signature() + uid));
        JsonObject answer = Store.obj("code", 1, "text", uid, "msg", "登录成功", "userInfo", info);
        return Answer.Reply.json(answer);
    }

    private static Answer.Reply refusal(String why) {
        return Answer.Reply.json(Store.obj("code", 0, "text", why, "msg", why));
    }

    static String passwordMd5(JsonObject user) {
        return user.has("passwordMd5") ? user.get("passwordMd5").getAsString()
                : Store.md5(user.get("password").getAsString());
    }

    /** The captcha's first step (Geetest API1): a challenge for this phone number. */
    static Answer.Reply captcha(Call call) {
        String challenge = Store.randomHex(16);
        CHALLENGES.put(challenge, call.base64Param("mobile"));
        return Answer.Reply.json(Store.obj("success", 1, "challenge", challenge,
                "gt", "stand-in", "new_captcha", true));
    }

    /** After the captcha: sends a login code, answered with the token the login must carry. */
    static Answer.Reply loginSms(Call call) {
        String mobile = call.base64Param("mobile");
        if (!mobile.equals(CHALLENGES.remove(call.param("geetest_challenge")))) {
            return Answer.Reply.json(Store.result(0, "人机验证失败"));
        }
        sendSms(mobile);
        String token = Store.randomHex(16);
        LOGIN_TOKENS.put(token, mobile);
        JsonObject answer = Store.result(1, "验证码已发送");
        answer.addProperty("mobileLoginToken", token);
        answer.addProperty("gtResult", "success");
        return Answer.Reply.json(answer);
    }

    static Answer.Reply sms(Call call) {
        String mobile = call.base64Param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Answer.Reply.json(Store.result(0, "手机号格式不正确"));
        }
        sendSms(mobile);
        return Answer.Reply.json(Store.result(1, "验证码已发送"));
    }

    static void sendSms(String mobile) {
        SMS.put(mobile, String.format("%04d", Store.RANDOM.nextInt(10000)));
    }

    /** Checks a code; for a registration (type 10) a number that has an account is refused. */
    static Answer.Reply checkSms(Call call) {
        String mobile = call.base64Param("mobile");
        JsonObject answer;
        if (!call.param("code").equals(SMS.get(mobile))) {
            answer = Store.result(0, "验证码错误");
            answer.addProperty("errorType", 1);
        } else if ("10".equals(call.param("type")) && Store.userByAccount(mobile) != null) {
            answer = Store.result(0, "该手机已绑定通行证");
            answer.addProperty("errorType", 5);
        } else {
            answer = Store.result(1, "验证成功");
        }
        return Answer.Reply.json(answer);
    }

    /** Registration with phone number, SMS code and key = md5(signature + phone number). */
    static Answer.Reply mobileRegister(Call call) {
        String mobile = call.base64Param("mobile");
        if (!Store.md5(Store.signature() + mobile).equals(call.param("key"))) {
            return Answer.Reply.json(Store.result(0, "非法请求"));
        }
        if (!call.param("code").equals(SMS.get(mobile))) {
            return Answer.Reply.json(Store.result(0, "验证码错误"));
        }
        if (Store.userByAccount(mobile) != null) {
            return Answer.Reply.json(Store.result(0, "该手机号已注册"));
        }
        SMS.remove(mobile);
        JsonObject user = newUser(mobile, call.param("password"));
        SESSIONS.add(user.get("passport").getAsString());
        JsonObject answer = Store.result(1, user.get("uid").getAsString());
        answer.add("nickname", user.get("nickname"));
        answer.add("passport", user.get("passport"));
        answer.add("isOpen", user.get("isOpen"));
        return Answer.Reply.json(answer);
    }

    private static JsonObject newUser(String mobile, String passwordMd5) {
        String uid = Store.nextId("users", "uid");
        JsonObject user = Store.obj("uid", uid, "passport", Store.randomHex(16), "account", mobile,
                "mobile", mobile, "passwordMd5", passwordMd5 == null ? Store.md5(Store.randomHex(8)) : passwordMd5,
                "nickname", "学员" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "avatar", "https://a1.service.example/images/avatar-" + uid + "-small.png",
                "sign", "", "gender", "0", "birthday", "", "education", "0", "workStatus", "0", "email", "", "qq", "",
                "isOpen", 0, "isOrg", "0", "isOrgExpired", "0", "orgName", "", "isDownLoad", "1",
                "isBindWechat", false, "careCount", "0", "takeCareCount", "0", "isFinish", false, "pea", 0,
                "vip", Store.obj("level", 0, "time", ""));
        Store.list("users").add(user);
        return user;
    }

    /** The profile (the app's UserInfoDetail). */
    static Answer.Reply userInfo(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return Answer.Reply.json(Store.result(0, "用户不存在"));
        }
        JsonObject info = Store.pick(user, PROFILE);
        info.addProperty("mobile", AccountSafeAnswers.encodedMobile(user));
        JsonObject vip = user.getAsJsonObject("vip").deepCopy();
        vip.addProperty("severTime", String.valueOf(Store.nowSeconds()));
        info.add("vip", vip);
        JsonObject answer = Store.result(1, "");
        answer.addProperty("time", String.valueOf(Store.nowSeconds()));
        answer.add("userInfo", info);
        return Answer.Reply.json(answer);
    }

    static Answer.Reply timestamp(Call call) {
        return Answer.Reply.json(Store.result(1, String.valueOf(Store.nowSeconds())));
    }

    static Answer.Reply pushId(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        return Answer.Reply.json(user == null ? Store.result(0, "用户不存在") : Store.result(1, "success"));
    }

    static Answer.Reply questionLogin(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return Answer.Reply.json(Store.result(0, "请先登录"));
        }
        SESSIONS.add(user.get("passport").getAsString());
        return Answer.Reply.json(Store.result(1, "登录成功"));
    }

    static Answer.Reply questionLogout(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null || !SESSIONS.remove(user.get("passport").getAsString())) {
            return Answer.Reply.json(Store.result(0, "未登录"));
        }
        return Answer.Reply.json(Store.result(1, "退出成功"));
    }
}

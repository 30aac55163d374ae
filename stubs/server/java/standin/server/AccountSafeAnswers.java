/*
 * Stand-in for the app's server: the account answers beyond login — binding a phone number,
 * resetting the password by SMS or changing it with the old one, the bound WeChat/QQ/Weibo
 * accounts, the study direction a user picks, and invitation codes. Its own data is
 * /stand-in-account.json (stubs/server/data): the third-party accounts bound to each user, the
 * invitation codes with the K-coins each earns, and users it adds to the shared ones (wangfang,
 * whose password the reset job changes).
 * Users and SMS codes are the shared ones (Store, AccountAnswers); what a request changes is kept
 * in memory while the server runs.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountSafeAnswers {
    /** The bind types of the app's requests (0 QQ, 1 WeChat, 2 Weibo) as the answer names them. */
    private static final String[] BIND_NAMES = {"qq", "weixin", "weibo"};
    private static JsonObject account;
    /** Tokens of password-reset codes, with their phone numbers. */
    private static final Map<String, String> RESET_TOKENS = new HashMap<>();
    /** Phone numbers whose reset code was checked, so their password may be set once. */
    private static final Set<String> RESET_ALLOWED = new HashSet<>();

    private AccountSafeAnswers() {
    }

    static void register() {
        account = Store.json("/stand-in-account.json");
        for (JsonElement user : account.getAsJsonArray("users")) {
            if (Store.find("users", "uid", user.getAsJsonObject().get("uid").getAsString()) == null) {
                Store.list("users").add(user.deepCopy());
            }
        }
        RESET_TOKENS.clear();
        RESET_ALLOWED.clear();
        StandInServer.method("boundMobile", AccountSafeAnswers::bindMobile);
        StandInServer.method("getMessageCodeByUpdatePwd", AccountSafeAnswers::resetCode);
        StandInServer.method("checkMessageCodeByUpdatePwd", AccountSafeAnswers::checkResetCode);
        StandInServer.method("usePassModifyPassword", AccountSafeAnswers::setPassword);
        StandInServer.method("changePassword", AccountSafeAnswers::changePassword);
        StandInServer.method("getUserBindType", AccountSafeAnswers::binds);
        StandInServer.method("userBindFromType", AccountSafeAnswers::bind);
        StandInServer.method("userUnbindFromType", AccountSafeAnswers::unbind);
        StandInServer.method("saveUserSelectCategory", AccountSafeAnswers::saveDirection);
        StandInServer.method("setInvitationCode", AccountSafeAnswers::invitation);
    }

    private static Answer.Reply ok(String msg) {
        return Answer.Reply.json(Store.result(1, msg));
    }

    private static Answer.Reply no(String why) {
        return Answer.Reply.json(Store.result(0, why));
    }

    /** Binds the phone number to the user, after a code was sent to it; key = md5(signature + number). */
    static Answer.Reply bindMobile(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        String mobile = call.base64Param("mobile");
        if (user == null) {
            return no("请先登录");
        }
        if (!Store.md5(Store.signature() + mobile).equals(call.param("key"))) {
            return no("非法请求");
        }
        if (AccountAnswers.SMS.remove(mobile) == null) {
            return no("请先获取验证码");
        }
        JsonObject other = Store.find("users", "mobile", mobile);
        if (other != null && other != user) {
            return no("该手机号已绑定其他账号");
        }
        user.addProperty("mobile", mobile);
        return ok("绑定成功");
    }

    /** Sends a password-reset code to a registered number, answered with the token the check carries. */
    static Answer.Reply resetCode(Call call) {
        String mobile = call.base64Param("mobile");
        if (Store.find("users", "mobile", mobile) == null) {
            return no("该手机号未注册");
        }
        AccountAnswers.sendSms(mobile);
        String token = Store.randomHex(16);
        RESET_TOKENS.put(token, mobile);
        JsonObject answer = Store.result(1, "验证码已发送");
        answer.addProperty("mobileLoginToken", token);
        return Answer.Reply.json(answer);
    }

    static Answer.Reply checkResetCode(Call call) {
        String mobile = call.base64Param("mobile");
        if (!mobile.equals(RESET_TOKENS.get(call.param("mobileLoginToken")))
                || !call.param("verifyCode").equals(AccountAnswers.SMS.get(mobile))) {
            return no("验证码错误");
        }
        RESET_TOKENS.remove(call.param("mobileLoginToken"));
        AccountAnswers.SMS.remove(mobile);
        RESET_ALLOWED.add(mobile);
        return ok("验证成功");
    }

    /**
     * Sets a new password (MD5 as the app sends it): type 1 for the logged-in passport, else for
     * the phone number whose reset code was checked.
     */
    static Answer.Reply setPassword(Call call) {
        JsonObject user;
        if ("1".equals(call.param("type"))) {
            user = AccountAnswers.SESSIONS.contains(call.param("passport"))
                    ? Store.userByPassport(call.param("passport")) : null;
        } else {
            String mobile = call.base64Param("mobile");
            user = RESET_ALLOWED.remove(mobile) ? Store.find("users", "mobile", mobile) : null;
        }
        if (user == null || !call.param("password").matches("[0-9a-fA-F]{32}")) {
            return no("密码修改失败");
        }
        user.addProperty("passwordMd5", call.param("password").toLowerCase());
        return ok("密码修改成功");
    }

    /** Changes the logged-in user's password when the old one (MD5, as the new one) is right. */
    static Answer.Reply changePassword(Call call) {
        JsonObject user = AccountAnswers.SESSIONS.contains(call.param("passport"))
                ? Store.userByPassport(call.param("passport")) : null;
        if (user == null) {
            return no("请先登录");
        }
        if (!AccountAnswers.passwordMd5(user).equalsIgnoreCase(call.param("oldPassword"))) {
            return no("原密码错误");
        }
        user.addProperty("passwordMd5", call.param("newPassword").toLowerCase());
        return ok("密码修改成功");
    }

    /** The user's bound third-party accounts, by type name. */
    private static JsonObject bindsOf(JsonObject user) {
        JsonObject all = account.getAsJsonObject("binds");
        String uid = user.get("uid").getAsString();
        if (!all.has(uid)) {
            JsonObject binds = new JsonObject();
            for (String name : BIND_NAMES) {
                binds.add(name, Store.obj("status", 0, "nickname", "", "openId", ""));
            }
            all.add(uid, binds);
        }
        return all.getAsJsonObject(uid);
    }

    private static String bindName(Call call) {
        try {
            return BIND_NAMES[Integer.parseInt(call.param("type"))];
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    static Answer.Reply binds(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        JsonObject bind = new JsonObject();
        for (Map.Entry<String, JsonElement> e : bindsOf(user).entrySet()) {
            bind.add(e.getKey(), Store.pick(e.getValue().getAsJsonObject(), "status", "nickname"));
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("bind", bind);
        return Answer.Reply.json(answer);
    }

    /** Binds a third-party account (only_sign: its id) unless another user has it. */
    static Answer.Reply bind(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        String name = bindName(call);
        String openId = call.param("only_sign");
        if (user == null || name == null || openId.isEmpty()) {
            return no("绑定失败");
        }
        for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("binds").entrySet()) {
            JsonObject other = e.getValue().getAsJsonObject().getAsJsonObject(name);
            if (!e.getKey().equals(user.get("uid").getAsString()) && other.get("status").getAsInt() == 1
                    && openId.equals(other.get("openId").getAsString())) {
                return no("该账号已绑定其他用户");
            }
        }
        bindsOf(user).add(name, Store.obj("status", 1, "nickname", call.param("name"), "openId", openId));
        return ok("绑定成功");
    }

    /** Unbinds a third-party account; the answer carries the user's passport. */
    static Answer.Reply unbind(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        String name = bindName(call);
        if (user == null || name == null) {
            return no("解绑失败");
        }
        JsonObject bound = bindsOf(user).getAsJsonObject(name);
        if (bound.get("status").getAsInt() != 1) {
            return no("未绑定该账号");
        }
        bindsOf(user).add(name, Store.obj("status", 0, "nickname", "", "openId", ""));
        JsonObject answer = Store.result(1, "解绑成功");
        answer.add("passport", user.get("passport"));
        return Answer.Reply.json(answer);
    }

    /**
     * Keeps the study direction a logged-in user picks (isLocal 1: a pick made before login) as
     * the one the home page and the direction list show (DiscoveryAnswers).
     */
    static Answer.Reply saveDirection(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        if (Store.find("categories", "categoryId", call.param("oneCategoryId")) == null) {
            return no("方向不存在");
        }
        DiscoveryAnswers.CHOSEN_CATEGORY.put(user.get("passport").getAsString(), call.param("oneCategoryId"));
        return ok("保存成功");
    }

    /**
     * An invitation code of another user earns the K-coins it names, once per user; the answer's
     * "invitation" is that number, and the user's invitation flag (courseCheckInfo) is set.
     */
    static Answer.Reply invitation(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        JsonObject code = null;
        for (JsonElement e : account.getAsJsonArray("invitationCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(call.param("invitation"))) {
                code = e.getAsJsonObject();
            }
        }
        if (code == null) {
            return no("邀请码不存在");
        }
        if (code.get("uid").getAsString().equals(user.get("uid").getAsString())) {
            return no("不能填写自己的邀请码");
        }
        if (user.has("invitation") && user.get("invitation").getAsInt() == 1) {
            return no("您已填写过邀请码");
        }
        int kcoins = code.get("kcoins").getAsInt();
        user.addProperty("pea", user.get("pea").getAsInt() + kcoins);
        user.addProperty("invitation", 1);
        JsonObject answer = Store.result(1, "邀请码填写成功");
        answer.addProperty("invitation", kcoins);
        return Answer.Reply.json(answer);
    }

    /** The mobile field of the profile answer: the app keeps it Base64-encoded. */
    static String encodedMobile(JsonObject user) {
        String mobile = user.get("mobile").getAsString();
        return mobile.isEmpty() ? "" : Base64.getEncoder().encodeToString(mobile.getBytes(StandardCharsets.UTF_8));
    }
}

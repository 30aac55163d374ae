/*
 * Stand-in for the app's server: the answers of the me tab, money, messages, feedback and the
 * task centre — daily sign-in and its rewards, the profile (saving fields, random names and
 * heads, the head upload, the profile-completion coupon), K-coins (ledger, price list, purchase
 * with K-coins, invite rewards), coupons, orders (placing one for WeChat Pay or Alipay, which stay
 * unpaid here; listing, detail, cancelling), VIP cards, the study plan, messages, feedback
 * tickets, the task list, the WeChat account page and the AR keys. Its own data is the file
 * /stand-in-me.json (stubs/server/data), read at start; users, coupons and messages are the
 * shared data's (Store). What a request changes is kept in memory while the server runs.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MeAnswers {
    private static final int PAGE_SIZE = 10;
    /** K-coins an invited friend earns the inviter (the app tells of 8). */
    private static final int INVITE_REWARD = 8;
    private static JsonObject me;
    /** The days each user signed in on. */
    private static final Map<String, List<LocalDate>> SIGNS = new HashMap<>();

    private MeAnswers() {
    }

    static void register() {
        me = Store.json("/stand-in-me.json");
        SIGNS.clear();
        StandInServer.method("userSignList", MeAnswers::signList);
        StandInServer.method("userSign", MeAnswers::sign);
        StandInServer.method("courseCheck", MeAnswers::sign);
        StandInServer.method("courseCheckInfo", MeAnswers::checkInfo);
        StandInServer.method("getWelfare", MeAnswers::welfare);
        StandInServer.method("isUpdateTeacherCourse", call -> ok(Store.obj("isUpdate",
                DiscoveryAnswers.newTeacherCourse(call.param("uid")))));
        StandInServer.method("updateLiveWatch", call -> ok(new JsonObject()));
        StandInServer.method("saveUserInfo", MeAnswers::saveUserInfo);
        StandInServer.method("getRandomName", MeAnswers::randomName);
        StandInServer.method("getRandomImage", MeAnswers::randomImage);
        StandInServer.method("saveRandomImage", MeAnswers::saveRandomImage);
        StandInServer.method("uploadFile", MeAnswers::uploadHead);
        StandInServer.method("parseCouponUrl", MeAnswers::profileCoupon);
        StandInServer.method("getTaskList", MeAnswers::taskList);
        StandInServer.method("taskComplete", MeAnswers::taskComplete);
        StandInServer.method("inviteList", MeAnswers::inviteList);
        StandInServer.method("getInviteKB", MeAnswers::inviteReward);
        StandInServer.method("kcoinList", MeAnswers::kcoinList);
        StandInServer.method("getRechargeOrderList", MeAnswers::priceList);
        StandInServer.method("vipInfo", MeAnswers::vipInfo);
        StandInServer.method("rechargeOrder", MeAnswers::placeOrder);
        StandInServer.method("coursePurchase", MeAnswers::buyWithKcoins);
        StandInServer.method("getCouponList", MeAnswers::coupons);
        StandInServer.method("getPayAndRechargeOrderList", MeAnswers::orders);
        StandInServer.method("getPayAndRechargeOrderListDetail", MeAnswers::orderDetail);
        StandInServer.method("CancelUnpaidOrder", MeAnswers::cancelOrder);
        StandInServer.method("getCalendarShowInfo", MeAnswers::calendar);
        StandInServer.method("getCourseStudyInfo", MeAnswers::studyPlan);
        StandInServer.method("messageList", MeAnswers::messages);
        StandInServer.method("messageUnread", MeAnswers::unreadMessages);
        StandInServer.method("updateStatus", MeAnswers::readMessages);
        StandInServer.method("deleteMessages", MeAnswers::deleteMessages);
        StandInServer.method("messageDetail", MeAnswers::messageDetail);
        StandInServer.method("isUserReadFeedback", MeAnswers::feedbackRead);
        StandInServer.method("saveUserFeedbackInfo", MeAnswers::saveFeedback);
        StandInServer.method("queryFeedbackList", MeAnswers::feedbackList);
        StandInServer.method("saveUserFeedbackSolveState", MeAnswers::solveFeedback);
        StandInServer.method("courseGuestbook", MeAnswers::guestbook);
        StandInServer.method("getWechatShare", call -> ok(Store.obj("url", me.get("wechatPublicNumber"))));
        StandInServer.method("getArMobileKey", call -> Answer.Reply.json(Store.obj("code", 1,
                "msg", me.getAsJsonObject("arKeys").toString())));
    }

    // ---- helpers

    private static Answer.Reply ok(JsonObject answer) {
        answer.addProperty("code", 1);
        if (!answer.has("msg")) {
            answer.addProperty("msg", "success");
        }
        return Answer.Reply.json(answer);
    }

    private static Answer.Reply no(String why) {
        return Answer.Reply.json(Store.result(0, why));
    }

    private static JsonObject user(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        return user != null ? user : Store.find("users", "uid", call.param("uid"));
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static JsonArray mine(String section, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : me.getAsJsonArray(section)) {
            if (uid(user).equals(e.getAsJsonObject().get("uid").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonArray page(JsonArray all, Call call, int size) {
        return Store.page(all, call.intParam("page", 1), size);
    }

    private static double parseMoney(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Changes the user's K-coins and writes the change into the ledger. */
    private static void kcoins(JsonObject user, int change, String why) {
        user.addProperty("pea", user.get("pea").getAsInt() + change);
        JsonArray ledger = me.getAsJsonArray("kcoinLedger");
        ledger.add(Store.obj("uid", uid(user), "id", String.valueOf(ledger.size() + 1), "title", why,
                "change", (change >= 0 ? "+" : "") + change, "date", String.valueOf(Store.nowSeconds())));
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    // ---- sign-in

    /** Days signed in a row, up to today (or up to yesterday when today is not signed yet). */
    private static int signedInARow(String uid) {
        List<LocalDate> days = SIGNS.getOrDefault(uid, new ArrayList<>());
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    static Answer.Reply signList(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        boolean today = SIGNS.getOrDefault(uid(user), new ArrayList<>()).contains(LocalDate.now());
        return ok(Store.obj("todayIsSign", today ? 1 : 0, "signDayCounts", signedInARow(uid(user)),
                "signList", me.get("signRewards").deepCopy()));
    }

    /** Signs the user in for today, once; the day's place in the week gives the reward. */
    static Answer.Reply sign(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        List<LocalDate> days = SIGNS.computeIfAbsent(uid(user), k -> new ArrayList<>());
        if (days.contains(LocalDate.now())) {
            return no("今天已经签到过了");
        }
        JsonArray rewards = me.getAsJsonArray("signRewards");
        int reward = rewards.get(signedInARow(uid(user)) % rewards.size()).getAsJsonObject()
                .get("kcoinsNum").getAsInt();
        days.add(LocalDate.now());
        kcoins(user, reward, "签到奖励");
        return ok(Store.obj("msg", "签到成功，获得" + reward + "K币"));
    }

    static Answer.Reply checkInfo(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        boolean today = SIGNS.getOrDefault(uid(user), new ArrayList<>()).contains(LocalDate.now());
        return ok(Store.obj("pea", user.get("pea"), "level", "1", "today", today ? "1" : "0",
                "invitation", user.has("invitation") ? user.get("invitation") : new com.google.gson.JsonPrimitive(0)));
    }

    /** The user's usable coupons, and whether a daily task is left to do. */
    static Answer.Reply welfare(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        boolean signed = SIGNS.getOrDefault(uid(user), new ArrayList<>()).contains(LocalDate.now());
        return ok(Store.obj("couponCounts", usableCoupons(user, null).size(), "task", signed ? 0 : 1));
    }

    // ---- profile

    private static final String[] FIELDS = {"nickname", "sign", "gender", "birthday", "education", "workStatus",
            "qq", "email"};

    /**
     * Saves one field (action and value), or the profile-completion form (birthday, education,
     * workStatus, qq). An empty nickname, or one another user has, is refused.
     */
    static Answer.Reply saveUserInfo(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        if (call.has("action")) {
            String action = call.param("action");
            String value = call.param("value").trim();
            if (!java.util.Arrays.asList(FIELDS).contains(action)) {
                return no("不支持的资料项");
            }
            if ("nickname".equals(action)) {
                if (value.isEmpty()) {
                    return no("昵称不能为空");
                }
                JsonObject other = Store.find("users", "nickname", value);
                if (other != null && other != user) {
                    return no("昵称已存在");
                }
            }
            user.addProperty(action, value);
            return ok(Store.obj("msg", "保存成功"));
        }
        for (String field : new String[]{"birthday", "education", "workStatus", "qq"}) {
            if (call.param(field).trim().isEmpty()) {
                return no("请完善全部资料");
            }
            user.addProperty(field, call.param(field).trim());
        }
        user.addProperty("isFinish", true);
        return ok(Store.obj("msg", "保存成功"));
    }

    static Answer.Reply randomName(Call call) {
        JsonArray names = me.getAsJsonArray("randomNames");
        return ok(Store.obj("randomName", names.get(Store.RANDOM.nextInt(names.size())).getAsString()));
    }

    static Answer.Reply randomImage(Call call) {
        JsonArray images = me.getAsJsonArray("randomImages");
        return ok(Store.obj("randomImage", images.get(Store.RANDOM.nextInt(images.size())).deepCopy()));
    }

    static Answer.Reply saveRandomImage(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonObject image = Store.find(me.getAsJsonArray("randomImages"), "id", call.param("id"));
        if (image == null) {
            return no("头像不存在");
        }
        user.addProperty("avatar", image.get("src").getAsString());
        return ok(new JsonObject());
    }

    /** The head upload (a multipart body with the part avatarFile): the user gets a new avatar URL. */
    static Answer.Reply uploadHead(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        if (call.body == null || !call.body.contains("name=\"avatarFile\"")) {
            return no("请选择头像");
        }
        String avatar = "https://a1.service.example/images/avatar-" + uid(user) + "-" + Store.nowSeconds() + "-small.png";
        user.addProperty("avatar", avatar);
        return ok(Store.obj("avatar", avatar));
    }

    /** The coupon for a completed profile (type 1), given once. */
    static Answer.Reply profileCoupon(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        if (!user.get("isFinish").getAsBoolean()) {
            return no("请先完善资料");
        }
        if (user.has("profileCoupon")) {
            return no("优惠券已领取");
        }
        String id = Store.nextId("coupons", "id");
        Store.list("coupons").add(Store.obj("id", id, "uid", uid(user), "name", "完善资料奖励券", "amount", "10",
                "minimum", "0", "expires", String.valueOf(Store.nowSeconds() + 30L * 24 * 3600), "used", false,
                "strategyId", "9002", "courseIds", new JsonArray()));
        user.addProperty("profileCoupon", id);
        return ok(Store.obj("msg", "领取成功"));
    }

    // ---- tasks

    static Answer.Reply taskList(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonObject done = user.has("tasks") ? user.getAsJsonObject("tasks") : new JsonObject();
        // A task is "0" to do, "1" done with its reward to claim, "2" claimed; this server does
        // not watch study time, lessons or papers, so those are only ever claimed or to do.
        JsonObject day = Store.obj("shareTask", "0", "questionTask", taskState(done, "exam", false),
                "lookTask", taskState(done, "look", false));
        boolean followsSomeone = false;
        for (JsonElement e : Store.list("follows")) {
            followsSomeone |= uid(user).equals(e.getAsJsonObject().get("uid").getAsString());
        }
        JsonObject fresh = Store.obj("id", uid(user), "userId", uid(user),
                "novicetaskRegorlog", taskState(done, "reg", true),
                "novicetaskSign", taskState(done, "fsg", SIGNS.containsKey(uid(user))),
                "novicetaskProfile", user.get("isFinish").getAsBoolean() ? "1" : "0",
                "novicetaskNickname", taskState(done, "cnm", true), "novicetaskUphpic", taskState(done, "upl", true),
                "novicetaskBundnum", user.get("mobile").getAsString().isEmpty() ? "0" : "1",
                "novicetaskBundemail", taskState(done, "ema", !user.get("email").getAsString().isEmpty()),
                "novicetaskQq", taskState(done, "uqq", !user.get("qq").getAsString().isEmpty()),
                "novicetaskPublicnumber", taskState(done, "fjy", user.get("isBindWechat").getAsBoolean()),
                "novicetaskLesson", taskState(done, "fkc", false), "novicetaskReplyquestion", taskState(done, "fwt", false),
                "novicetaskTeacher", taskState(done, "fgt", false), "novicetaskUser", taskState(done, "fgu", followsSomeone));
        for (String task : new String[]{"novicetaskSuggest", "novicetaskCoupon", "novicetaskPost",
                "novicetaskReplypost", "novicetaskInviteorreg", "novicetaskDowapporlog"}) {
            fresh.addProperty(task, "0");
        }
        return ok(Store.obj("dayTask", day, "newTask", fresh));
    }

    private static String taskState(JsonObject claimed, String reward, boolean done) {
        return claimed.has(reward) ? "2" : done ? "1" : "0";
    }

    static Answer.Reply taskComplete(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonObject rewards = me.getAsJsonObject("taskRewards");
        String type = call.param("type");
        if (!rewards.has(type)) {
            return no("没有这个任务");
        }
        if (!user.has("tasks")) {
            user.add("tasks", new JsonObject());
        }
        if (user.getAsJsonObject("tasks").has(type)) {
            return no("奖励已领取");
        }
        user.getAsJsonObject("tasks").addProperty(type, true);
        kcoins(user, rewards.get(type).getAsInt(), "任务奖励");
        return ok(Store.obj("msg", "领取成功"));
    }

    // ---- K-coins and invites

    static Answer.Reply inviteList(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonArray friends = new JsonArray();
        for (JsonElement e : me.getAsJsonArray("invites")) {
            if (uid(user).equals(e.getAsJsonObject().get("inviter").getAsString())) {
                friends.add(e);
            }
        }
        return ok(Store.obj("total", friends.size(), "userList", page(friends, call, PAGE_SIZE)));
    }

    /** The K-coins for one invited friend (uid), claimed once by the inviter (inviteuid). */
    static Answer.Reply inviteReward(Call call) {
        JsonObject inviter = Store.find("users", "uid", call.param("inviteuid"));
        if (inviter == null) {
            return no("请先登录");
        }
        for (JsonElement e : me.getAsJsonArray("invites")) {
            JsonObject friend = e.getAsJsonObject();
            if (uid(inviter).equals(friend.get("inviter").getAsString())
                    && friend.get("id").getAsString().equals(call.param("uid"))) {
                if (friend.get("isK").getAsInt() == 1) {
                    return no("已领取");
                }
                friend.addProperty("isK", 1);
                kcoins(inviter, INVITE_REWARD, "邀请好友奖励");
                return ok(Store.obj("msg", "领取成功"));
            }
        }
        return no("不是你邀请的好友");
    }

    static Answer.Reply kcoinList(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonArray ledger = mine("kcoinLedger", user);
        JsonArray newestFirst = new JsonArray();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject e = ledger.get(i).getAsJsonObject();
            // type 0: an entry that opens no course (types 1 to 3 are course kinds).
            JsonObject entry = Store.obj("id", e.get("id"), "operation", e.get("title"), "info", e.get("title"),
                    "change", e.get("change"), "date", date(e.get("date").getAsLong(), "yyyy-MM-dd HH:mm"), "type", 0);
            newestFirst.add(entry);
        }
        return ok(Store.obj("total", String.valueOf(ledger.size()), "datas",
                page(newestFirst, call, PAGE_SIZE)));
    }

    static Answer.Reply priceList(Call call) {
        JsonObject user = user(call);
        return ok(Store.obj("rechargeList", me.get("rechargeOffers").deepCopy(), "k_coins_uint", "K币",
                "money_uint", "元", "bonus", "0", "couponList", user == null ? new JsonArray() : usableCoupons(user, null)));
    }

    static Answer.Reply vipInfo(Call call) {
        // card1..card3 are the year, season and month cards as "id,saving" (saving against
        // paying month by month; the month card has none).
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : me.getAsJsonArray("vipCards")) {
            cards.add(e.getAsJsonObject());
        }
        cards.sort((a, b) -> b.get("dayCount").getAsInt() - a.get("dayCount").getAsInt());
        JsonObject month = cards.get(cards.size() - 1);
        double perDay = parseMoney(month.get("pay").getAsString()) / month.get("dayCount").getAsInt();
        JsonObject answer = Store.obj("vipCard", me.get("vipCards").deepCopy(), "list", new JsonObject());
        for (int i = 0; i < cards.size(); i++) {
            JsonObject card = cards.get(i);
            long saving = Math.round(perDay * card.get("dayCount").getAsInt() - parseMoney(card.get("pay").getAsString()));
            answer.addProperty("card" + (i + 1), card.get("id").getAsString() + (card == month ? "" : "," + saving));
        }
        return ok(answer);
    }

    // ---- orders and payment

    /** What a product costs: a VIP card (requestType 1), a course, or a K-coin top-up (fee). */
    private static double price(Call call) {
        if ("1".equals(call.param("requestType"))) {
            JsonObject card = Store.find(me.getAsJsonArray("vipCards"), "id", call.param("id"));
            return card == null ? -1 : parseMoney(card.get("pay").getAsString());
        }
        if (!call.param("id").isEmpty()) {
            JsonObject course = CourseAnswers.course(call.param("id"));
            return course == null ? -1 : parseMoney(course.get("price").getAsString());
        }
        JsonObject offer = Store.find(me.getAsJsonArray("rechargeOffers"), "k_coins", call.param("fee"));
        return parseMoney(offer == null ? call.param("fee") : offer.get("money").getAsString());
    }

    /**
     * Places an order (or takes up the unpaid one named by orderId) and answers what the pay
     * service needs: a WeChat Pay prepay (payType wx) or an Alipay order string (zfb). Nothing is
     * paid here: the payment services' stand-ins answer unpaid. A free product is simply owned.
     */
    static Answer.Reply placeOrder(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        double price = price(call);
        if (price < 0) {
            return no("商品不存在");
        }
        JsonObject order = Store.find(mine("orders", user), "orderId", call.param("orderId"));
        if (order == null) {
            boolean topUp = call.param("id").isEmpty();
            JsonObject course = topUp ? null : CourseAnswers.course(call.param("id"));
            JsonObject coupon = Store.find(usableCoupons(user, course == null ? null : call.param("id")), "entity_id",
                    call.param("couponid"));
            double off = coupon == null ? 0 : Math.min(price, parseMoney(coupon.get("quota").getAsString()));
            if (coupon != null) {
                Store.find("coupons", "id", call.param("couponid")).addProperty("used", true);
            }
            int orderId = Integer.parseInt(Store.nextId(me.getAsJsonArray("orders"), "orderId"));
            order = Store.obj("orderId", orderId, "orderNumber", "KGC" + Store.nowSeconds() + orderId, "uid", uid(user),
                    "type", 2, "productId", topUp ? 0 : call.intParam("id", 0),
                    "title", course != null ? course.get("title") : "1".equals(call.param("requestType")) ? "VIP会员" : "K币充值",
                    "image", course != null ? course.get("image").getAsString() : "", "courseType", topUp ? "" : "2",
                    "ststus", "1", "knum", topUp ? call.intParam("fee", 0) : 0, "total", String.format("%.2f", price),
                    "disMoney", String.format("%.2f", off), "grandTotal", String.format("%.2f", price - off),
                    "payment", "", "createTime", Store.nowSeconds(), "payTime", 0, "topUp", topUp);
            me.getAsJsonArray("orders").add(order);
            price -= off;
        }
        if (price == 0) {
            order.addProperty("type", 1);
            order.addProperty("payTime", Store.nowSeconds());
            return ok(Store.obj("orderId", order.get("orderId")));
        }
        switch (call.param("payType")) {
            case "wx":
                order.addProperty("payment", "微信");
                return ok(Store.obj("orderId", order.get("orderId"), "appid", "YOUR_WX_APP_ID", "partnerid", "stand-in",
                        "prepayid", "wx" + order.get("orderNumber").getAsString(), "package", "Sign=WXPay",
                        "noncestr", Store.randomHex(8), "timestamp", String.valueOf(Store.nowSeconds()),
                        "sign", Store.md5(order.get("orderNumber").getAsString())));
            case "zfb":
                order.addProperty("payment", "支付宝");
                return ok(Store.obj("orderId", order.get("orderId"), "orderInfo",
                        "out_trade_no=" + order.get("orderNumber").getAsString() + "&total_amount=" + String.format("%.2f", price)));
            default:
                return no("零钱余额不足");
        }
    }

    /** A course bought (type 1) or renewed (type 2) with K-coins: one K-coin per yuan, rounded up. */
    static Answer.Reply buyWithKcoins(Call call) {
        JsonObject user = user(call);
        JsonObject course = CourseAnswers.course(call.param("id"));
        if (user == null) {
            return no("请先登录");
        }
        if (course == null) {
            return no("课程不存在");
        }
        int cost = (int) Math.ceil(parseMoney(course.get("price").getAsString()));
        if (user.get("pea").getAsInt() < cost) {
            return no("K币不足，请充值");
        }
        kcoins(user, -cost, "购买《" + course.get("title").getAsString() + "》");
        if (!user.has("bought")) {
            user.add("bought", new JsonArray());
        }
        user.getAsJsonArray("bought").add(course.get("productId").getAsString());
        int orderId = Integer.parseInt(Store.nextId(me.getAsJsonArray("orders"), "orderId"));
        me.getAsJsonArray("orders").add(Store.obj("orderId", orderId, "orderNumber", "KGC" + Store.nowSeconds() + orderId,
                "uid", uid(user), "type", 1, "productId", course.get("productId").getAsInt(),
                "title", course.get("title"), "image", course.get("image"), "courseType", "2", "ststus", "1", "knum", 0,
                "total", course.get("price"), "disMoney", "0", "grandTotal", course.get("price"), "payment", "K币",
                "createTime", Store.nowSeconds(), "payTime", Store.nowSeconds()));
        return ok(Store.obj("msg", "购买成功"));
    }

    /** The user's orders, as kept (type 1 paid, 2 unpaid). */
    static JsonArray orders(String uid) {
        return mine("orders", Store.find("users", "uid", uid));
    }

    /** Orders of one kind: 1 bought, 2 unpaid, 3 K-coin top-ups (paid). */
    static Answer.Reply orders(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : mine("orders", user)) {
            JsonObject o = e.getAsJsonObject();
            int type = o.get("type").getAsInt();
            boolean topUp = o.has("topUp") && o.get("topUp").getAsBoolean();
            String wanted = call.param("type");
            if ("2".equals(wanted) ? type == 2 && !topUp : "3".equals(wanted) ? type == 3 || topUp && type == 1
                    : type == 1 && !topUp) {
                list.add(o);
            }
        }
        return ok(Store.obj("resultOrderList", page(list, call, call.intParam("pageSize", PAGE_SIZE))));
    }

    static Answer.Reply orderDetail(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonObject order = Store.find(mine("orders", user), "orderId", call.param("orderId"));
        return order == null ? no("订单不存在") : ok(order.deepCopy());
    }

    /** Cancels an unpaid order by its number (a paid one can't be cancelled). */
    static Answer.Reply cancelOrder(Call call) {
        JsonArray orders = me.getAsJsonArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (o.get("orderNumber").getAsString().equals(call.param("orderNumber"))) {
                if (o.get("type").getAsInt() != 2) {
                    return no("订单已支付，不能取消");
                }
                orders.remove(i);
                return ok(Store.obj("msg", "取消成功"));
            }
        }
        return no("订单不存在");
    }

    // ---- coupons

    private static JsonObject coupon(JsonObject c) {
        boolean forSome = c.has("courseIds") && c.getAsJsonArray("courseIds").size() > 0;
        return Store.obj("entity_id", c.get("id"), "strategy_id", c.get("strategyId"), "code", "KGC" + c.get("id").getAsString(),
                "type", forSome ? "2" : "1", "mode", "2", "quota", c.get("amount"),
                "create_time", c.has("created") ? c.get("created").getAsString() : "1700000000",
                "expired_on", c.get("expires"));
    }

    /** The user's unused coupons that cover the course (null: any; a coupon of no listed course covers all). */
    static JsonArray usableCoupons(JsonObject user, String productId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray courses = c.getAsJsonArray("courseIds");
            if (uid(user).equals(c.get("uid").getAsString()) && !c.get("used").getAsBoolean()
                    && c.get("expires").getAsLong() > Store.nowSeconds() && (productId == null || courses.size() == 0
                    || courses.contains(new com.google.gson.JsonPrimitive(productId)))) {
                list.add(coupon(c));
            }
        }
        return list;
    }

    /** The user's coupons: unused, expired and used (bestow). */
    static Answer.Reply coupons(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonArray expired = new JsonArray();
        JsonArray used = new JsonArray();
        for (JsonElement e : Store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!uid(user).equals(c.get("uid").getAsString())) {
                continue;
            }
            if (c.get("used").getAsBoolean()) {
                used.add(coupon(c));
            } else if (c.get("expires").getAsLong() <= Store.nowSeconds()) {
                expired.add(coupon(c));
            }
        }
        return ok(Store.obj("couponList", Store.obj("noUse", usableCoupons(user, null), "expired", expired, "bestow", used)));
    }

    // ---- study plan (organisation students)

    /** A plan's day (its start, in seconds): the data dates plans in days from today. */
    private static long plannedDate(JsonObject plan) {
        return LocalDate.now().plusDays(plan.get("plannedInDays").getAsLong())
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The start of a day given as yyyy-MM-dd (the calendar's form) or in seconds; 0 when absent. */
    private static long day(String value) {
        try {
            return LocalDate.parse(value.trim()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return parseLong(value);
        }
    }

    /** The user's plans under the head chosen ("0" or none: all). */
    private static List<JsonObject> plans(JsonObject user, Call call) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : mine("studyPlans", user)) {
            String head = call.param("headId").trim();
            if (head.isEmpty() || "0".equals(head) || head.equals(e.getAsJsonObject().get("headId").getAsString())) {
                plans.add(e.getAsJsonObject());
            }
        }
        return plans;
    }

    /** The days of the month (startDate to endDate, both days included) that have a plan. */
    static Answer.Reply calendar(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        long start = day(call.param("startDate"));
        long end = day(call.param("endDate"));
        JsonArray days = new JsonArray();
        for (JsonObject p : plans(user, call)) {
            long day = plannedDate(p);
            if ((start == 0 || day >= start) && (end == 0 || day < end + 24 * 3600)) {
                days.add(Store.obj("courseDate", day, "color", 0xFF009966));
            }
        }
        return ok(Store.obj("list", days));
    }

    /** The plans of one day (queryDate), and the heads (classes) the user's plans belong to. */
    static Answer.Reply studyPlan(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        long day = day(call.param("queryDate"));
        JsonArray plans = new JsonArray();
        JsonArray heads = new JsonArray();
        for (JsonElement e : mine("studyPlans", user)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject head = Store.obj("headId", p.get("headId"), "headTitle", p.get("headTitle"),
                    "expiredTime", p.get("expiredTime"),
                    "expiredStatus", p.get("expiredTime").getAsLong() < Store.nowSeconds() ? "-1" : "0");
            if (!heads.contains(head)) {
                heads.add(head);
            }
        }
        for (JsonObject p : plans(user, call)) {
            long planned = plannedDate(p);
            if (day == 0 || planned >= day && planned < day + 24 * 3600) {
                plans.add(Store.pick(p, "productId", "productTitle", "image", "courseSchedule"));
                plans.get(plans.size() - 1).getAsJsonObject().addProperty("plannedDate", date(planned, "yyyy-MM-dd"));
            }
        }
        return ok(Store.obj("studyPlanList", plans, "headList", heads, "courseList", new JsonArray()));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- messages

    private static List<JsonObject> myMessages(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.list("messages")) {
            if (uid(user).equals(e.getAsJsonObject().get("uid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static Answer.Reply messages(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        JsonArray all = new JsonArray();
        for (JsonObject m : myMessages(user)) {
            all.add(Store.obj("id", m.get("id"), "type", m.get("type"), "title", m.get("title"),
                    "date", date(m.get("time").getAsLong(), "yyyy-MM-dd HH:mm"),
                    "status", m.get("read").getAsBoolean() ? "1" : "0", "link", m.get("link")));
        }
        int size = call.intParam("pageSize", 15);
        int page = Math.max(1, call.intParam("page", 1));
        return ok(Store.obj("total", all.size(), "isLast", page * size >= all.size() ? 1 : 0,
                "message", page(all, call, size)));
    }

    /** The number of the user's unread messages (the badge of the message bell). */
    static Answer.Reply unreadMessages(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        int count = 0;
        for (JsonObject m : myMessages(user)) {
            count += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return ok(Store.obj("count", count));
    }

    /** The messages an "id:type,id:type" list names (all the user's when it is absent). */
    private static List<JsonObject> named(JsonObject user, Call call) {
        List<String> ids = new ArrayList<>();
        for (String pair : call.param("ids").split(",")) {
            if (!pair.trim().isEmpty()) {
                ids.add(pair.split(":")[0].trim());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : myMessages(user)) {
            if (!call.has("ids") || ids.contains(m.get("id").getAsString())) {
                list.add(m);
            }
        }
        return list;
    }

    static Answer.Reply readMessages(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        for (JsonObject m : named(user, call)) {
            m.addProperty("read", true);
        }
        return ok(new JsonObject());
    }

    static Answer.Reply deleteMessages(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        List<JsonObject> gone = named(user, call);
        if (gone.isEmpty()) {
            return no("消息不存在");
        }
        for (JsonObject m : gone) {
            Store.list("messages").remove(m);
        }
        return ok(Store.obj("msg", "删除成功"));
    }

    static Answer.Reply messageDetail(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        for (JsonObject m : myMessages(user)) {
            if (m.get("id").getAsString().equals(call.param("messageId"))) {
                m.addProperty("read", true);
                return ok(Store.obj("subject", m.get("title"), "content", m.get("content")));
            }
        }
        return no("消息不存在");
    }

    // ---- feedback

    static Answer.Reply feedbackRead(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        boolean unread = false;
        for (JsonElement e : mine("feedback", user)) {
            unread |= !e.getAsJsonObject().get("read").getAsBoolean();
        }
        // "1" tells the app that a reply waits unread (it shows the feedback dot).
        return ok(Store.obj("isRead", unread ? "1" : "0"));
    }

    /** A feedback ticket as the app's list reads it, not yet answered. */
    private static JsonObject ticket(String uid, int type, String text, String mobile) {
        return Store.obj("id", Integer.parseInt(Store.nextId(me.getAsJsonArray("feedback"), "id")), "uid", uid,
                "feedbackType", type, "userDescription", text, "mobileNo", mobile,
                "createTime", String.valueOf(Store.nowSeconds()), "resolveStatus", "0", "resolveTime", "0",
                "replyDescription", "", "isShow", "1", "userImg", new JsonArray(), "replyImg", new JsonArray(),
                "addInfo", new JsonObject(), "read", true);
    }

    /** A new ticket, or a further question (id) on one of the user's tickets. */
    static Answer.Reply saveFeedback(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return no("请先登录");
        }
        String text = call.param("userDescription").trim();
        if (text.isEmpty()) {
            return no("请填写问题描述");
        }
        JsonObject ask = ticket(uid(user), call.intParam("feedbackType", 1), text, call.param("mobileNo"));
        call.files.values().forEach(ask.getAsJsonArray("userImg")::add);
        JsonObject asked = Store.find(mine("feedback", user), "id", call.param("id"));
        if (asked != null) {
            asked.add("addInfo", ask);
            return ok(Store.obj("msg", "提交成功"));
        }
        me.getAsJsonArray("feedback").add(ask);
        return ok(Store.obj("msg", "提交成功"));
    }

    /**
     * The user's tickets, newest first, as the app's BaseModel (data holds the page). Times are
     * seconds ("0": not yet), and addInfo (a further question) is always there.
     */
    static Answer.Reply feedbackList(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return Answer.Reply.json(Store.obj("code", "0", "msg", "请先登录", "data", new JsonArray()));
        }
        JsonArray all = mine("feedback", user);
        JsonArray newestFirst = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            newestFirst.add(all.get(i));
            all.get(i).getAsJsonObject().addProperty("read", true);
        }
        return Answer.Reply.json(Store.obj("code", "1", "msg", "success",
                "data", page(newestFirst, call, call.intParam("pageSize", PAGE_SIZE))));
    }

    /** The app sends only the ticket's id. */
    static Answer.Reply solveFeedback(Call call) {
        JsonObject f = Store.find(me.getAsJsonArray("feedback"), "id", call.param("id"));
        if (f != null) {
            f.addProperty("resolveStatus", "1");
            f.addProperty("resolveTime", String.valueOf(Store.nowSeconds()));
            return Answer.Reply.json(Store.obj("code", "1", "msg", "success", "data", Store.obj("code", "1")));
        }
        return Answer.Reply.json(Store.obj("code", "0", "msg", "反馈不存在"));
    }

    /** The older feedback form: a message, kept as a ticket when the user is known. */
    static Answer.Reply guestbook(Call call) {
        String text = call.param("message").trim();
        if (text.isEmpty()) {
            return no("请填写反馈内容");
        }
        JsonObject user = user(call);
        me.getAsJsonArray("feedback").add(ticket(user == null ? "" : uid(user), 1, text, ""));
        return ok(Store.obj("msg", "感谢您的反馈"));
    }
}

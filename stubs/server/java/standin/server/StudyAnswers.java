/*
 * Stand-in for the app's server: the answers of the study tab and the learners' social side
 * — the bought course types and courses ("purchaseListCourseType",
 * "purchaseList", pin and recycle bin), study time (today, total, the 7-day line) and the study
 * time ranking with its likes, recommended learners, follows and fans, the uploaded phone book
 * and its invitations, and another learner's page. Study times and follows come from the data
 * file /stand-in-data-study-live.json; what a request changes is kept in memory for the run.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StudyAnswers {
    /** The course tab the bought courses and lives are listed under (4: plain courses). */
    static final int COURSE_TYPE = 4;
    /** Pinned and recycled course ids of each passport. */
    static final Map<String, Set<String>> TOP = new HashMap<>();
    static final Map<String, Set<String>> RECYCLED = new HashMap<>();
    /** "liker:liked:type" of every like given. */
    static final Set<String> LIKES = new HashSet<>();
    /** The phone numbers each uid uploaded (the invitations sent are the data's "invitations"). */
    static final Map<String, Set<String>> PHONE_BOOKS = new HashMap<>();

    private StudyAnswers() {
    }

    static void register() {
        TOP.clear();
        RECYCLED.clear();
        LIKES.clear();
        PHONE_BOOKS.clear();
        for (Map.Entry<String, JsonElement> e : Store.json("/stand-in-data-study-live.json").entrySet()) {
            Store.data.add(e.getKey(), e.getValue());
        }
        StandInServer.method("purchaseListCourseType", StudyAnswers::courseTypes);
        StandInServer.method("purchaseList", StudyAnswers::courses);
        StandInServer.method("purchaseListCourseTop", call -> toggle(TOP, call, call.param("id")));
        StandInServer.method("courseRecycle", StudyAnswers::recycle);
        StandInServer.method("getStudyInfo", StudyAnswers::studyInfo);
        StandInServer.method("getSevenStudyTime", StudyAnswers::sevenDays);
        StandInServer.method("studyTimeRank", StudyAnswers::rank);
        StandInServer.method("setUserLike", StudyAnswers::like);
        StandInServer.method("recommendFriends", StudyAnswers::recommend);
        StandInServer.method("userFollow", call -> follow(call, true));
        StandInServer.method("userCancelFollow", call -> follow(call, false));
        StandInServer.method("getCareList", StudyAnswers::careList);
        StandInServer.method("member", StudyAnswers::member);
        StandInServer.method("orderPurchaseList", StudyAnswers::othersCourses);
        StandInServer.method("uploadMobileBook", StudyAnswers::uploadPhoneBook);
        StandInServer.method("mobileBook", StudyAnswers::phoneBook);
        StandInServer.method("inviteFriend", StudyAnswers::invite);
    }

    private static Answer.Reply ok(JsonObject answer) {
        return Answer.Reply.json(answer);
    }

    private static Answer.Reply notSignedIn() {
        return Answer.Reply.json(Store.result(0, "请先登录"));
    }

    /** The user a parameter names: a passport, or else a uid. */
    static JsonObject user(Call call, String param) {
        JsonObject user = Store.userByPassport(call.param(param));
        return user != null ? user : Store.find("users", "uid", call.param(param));
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** Whether uid follows other. */
    static boolean follows(String uid, String other) {
        for (JsonElement e : Store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsString().equals(uid) && f.get("follow").getAsString().equals(other)) {
                return true;
            }
        }
        return false;
    }

    /** The bought courses and lives as rows of the study tab: free ones belong to everyone. */
    static List<JsonObject> owned(String passport) {
        List<JsonObject> rows = new ArrayList<>();
        Set<String> top = TOP.getOrDefault(passport, new HashSet<>());
        for (JsonElement e : Store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (CourseAnswers.owned(c, Store.userByPassport(passport))) {
                rows.add(Store.obj("id", c.get("productId"), "title", c.get("title"), "image", c.get("image"),
                        "isLive", "0", "liveType", "", "value", c.get("price"), "beans", c.get("price"),
                        "renewalprice", c.get("price"), "schedule",
                        String.valueOf(CourseAnswers.percent(c, passport))));
            }
        }
        for (JsonElement e : Store.list("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (LiveAnswers.owned(l)) {
                rows.add(Store.obj("id", l.get("id"), "title", l.get("title"), "image", l.get("img"),
                        "isLive", "1", "liveType", l.get("status"), "value", l.get("price"), "beans", l.get("price"),
                        "renewalprice", l.get("price"), "schedule", "0"));
            }
        }
        for (JsonObject row : rows) {
            String id = row.get("id").getAsString();
            row.addProperty("isTop", top.contains(id) ? 1 : 0);
            row.addProperty("isDelete", RECYCLED.getOrDefault(passport, new HashSet<>()).contains(id) ? 1 : 0);
            row.addProperty("isOffTheShelf", "1");
            row.addProperty("isJob", 0);
            row.addProperty("series", "0");
            row.addProperty("wapUrl", "https://a1.service.example/course/" + id);
            row.add("buyStatus", Store.obj("status", 1, "expire", "2030-12-31"));
        }
        rows.sort((a, b) -> b.get("isTop").getAsInt() - a.get("isTop").getAsInt());
        return rows;
    }

    static Answer.Reply courseTypes(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return notSignedIn();
        }
        JsonArray types = new JsonArray();
        if (!owned(call.param("passport")).isEmpty()) {
            types.add(Store.obj("courseType", COURSE_TYPE, "title", "课程"));
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("courseInfo", types);
        return ok(answer);
    }

    /**
     * One page of the bought courses of a tab. queryType: 1 all, 2 learned, 3 not learned,
     * 4 valid, 5 expired, 6 collected, 7 deleted; every row but the deleted ones counts as not
     * deleted.
     */
    static Answer.Reply courses(Call call) {
        String passport = call.param("passport");
        JsonObject user = Store.userByPassport(passport);
        if (user == null) {
            return notSignedIn();
        }
        Set<String> collected = CourseAnswers.FAVOURITES.getOrDefault(uid(user), new HashSet<>());
        int query = call.has("queryType") ? Integer.parseInt(call.param("queryType")) : 1;
        List<JsonObject> picked = new ArrayList<>();
        if (String.valueOf(COURSE_TYPE).equals(call.param("courseType"))) {
            for (JsonObject row : owned(passport)) {
                String id = row.get("id").getAsString();
                row.addProperty("isCollect", collected.contains(id) ? 1 : 0);
                row.addProperty("noteNums", notes(uid(user), id));
                boolean deleted = row.get("isDelete").getAsInt() == 1;
                boolean learned = "100".equals(row.get("schedule").getAsString());
                boolean keep = query == 7 ? deleted : !deleted && (query == 1 || query == 2 && learned
                        || query == 3 && !learned || query == 4 || query == 6 && collected.contains(id));
                if (keep) {
                    picked.add(row);
                }
            }
        }
        int size = call.has("pageSize") ? Integer.parseInt(call.param("pageSize")) : 10;
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("total", picked.size());
        answer.add("mycourseData", Store.page(picked, page, size));
        return ok(answer);
    }

    static int notes(String uid, String productId) {
        int n = 0;
        for (JsonElement e : Store.list("notes")) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("uid").getAsString().equals(uid) && note.get("productId").getAsString().equals(productId)) {
                n++;
            }
        }
        return n;
    }

    /** Adds the id to the passport's set, or takes it out when it is there. */
    static Answer.Reply toggle(Map<String, Set<String>> sets, Call call, String id) {
        if (Store.userByPassport(call.param("passport")) == null) {
            return notSignedIn();
        }
        Set<String> set = sets.computeIfAbsent(call.param("passport"), p -> new HashSet<>());
        if (!set.remove(id)) {
            set.add(id);
        }
        return ok(Store.result(1, "success"));
    }

    /** type "recycle" moves the courses to the recycle bin, "recover" takes them out. */
    static Answer.Reply recycle(Call call) {
        if (Store.userByPassport(call.param("passport")) == null) {
            return notSignedIn();
        }
        Set<String> set = RECYCLED.computeIfAbsent(call.param("passport"), p -> new HashSet<>());
        for (String id : call.param("ids").split(",")) {
            if ("recover".equals(call.param("type"))) {
                set.remove(id);
            } else {
                set.add(id);
            }
        }
        return ok(Store.result(1, "success"));
    }

    /** Minutes of the last 7 days, today last. */
    static int[] days(String uid) {
        JsonObject t = Store.find("studyTime", "uid", uid);
        int[] days = new int[7];
        for (int i = 0; t != null && i < 7; i++) {
            days[i] = t.getAsJsonArray("days").get(i).getAsInt();
        }
        return days;
    }

    static String totalHours(String uid) {
        JsonObject t = Store.find("studyTime", "uid", uid);
        return t == null ? "0" : t.get("totalHours").getAsString();
    }

    /** Study time of a rank range: 1 yesterday (minutes), 2 this week up to yesterday (minutes), 3 all (hours). */
    static double duration(String uid, String type) {
        int[] days = days(uid);
        if ("1".equals(type)) {
            return days[5];
        } else if ("3".equals(type)) {
            return Double.parseDouble(totalHours(uid));
        }
        int week = 0;
        for (int i = 0; i < 6; i++) {
            week += days[i];
        }
        return week;
    }

    static String show(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The learners of a board, longest study time first: everyone, or the followed ones and oneself. */
    static List<JsonObject> board(String uid, String type, boolean friends) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : Store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!friends || uid(u).equals(uid) || follows(uid, uid(u))) {
                users.add(u);
            }
        }
        users.sort((a, b) -> Double.compare(duration(uid(b), type), duration(uid(a), type)));
        return users;
    }

    static Answer.Reply studyInfo(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return notSignedIn();
        }
        String uid = uid(user);
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("todayCourseDuration", String.valueOf(days(uid)[6]));
        answer.addProperty("courseDuration", totalHours(uid));
        answer.addProperty("rankNum", String.valueOf(board(uid, "2", false).indexOf(user) + 1));
        answer.addProperty("todayLookTask", 0);
        answer.addProperty("info", "");
        answer.addProperty("time", String.valueOf(Store.nowSeconds()));
        return ok(answer);
    }

    static Answer.Reply sevenDays(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return notSignedIn();
        }
        int[] days = days(uid(user));
        JsonArray list = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -6);
        for (int minutes : days) {
            list.add(Store.obj("dateStr", format.format(day.getTime()), "StudyTime", String.valueOf(minutes)));
            day.add(Calendar.DATE, 1);
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("everyDayStudyList", list);
        return ok(answer);
    }

    static Answer.Reply rank(Call call) {
        String uid = call.param("uid");
        JsonObject me = Store.find("users", "uid", uid);
        if (me == null) {
            return notSignedIn();
        }
        String type = call.param("type");
        List<JsonObject> board = board(uid, type, "true".equals(call.param("isfriends")));
        JsonArray list = new JsonArray();
        for (JsonObject u : board) {
            int likes = 0;
            for (String like : LIKES) {
                if (like.endsWith(":" + uid(u) + ":" + type)) {
                    likes++;
                }
            }
            list.add(Store.obj("uid", uid(u), "nickName", u.get("nickname"), "headImg", u.get("avatar"),
                    "duration", show(duration(uid(u), type)), "likeCount", likes,
                    "isLike", LIKES.contains(uid + ":" + uid(u) + ":" + type) ? 1 : 0));
        }
        int place = board.indexOf(me);
        JsonObject answer = Store.result(1, "success");
        answer.add("self", Store.obj("headImg", me.get("avatar"), "duration", show(duration(uid, type)),
                "rankNo", String.valueOf(place + 1)));
        answer.add("list", list);
        return ok(answer);
    }

    /** A like on a learner's study time of one range; a second like takes it back. */
    static Answer.Reply like(Call call) {
        JsonObject me = Store.userByPassport(call.param("passport"));
        if (me == null) {
            return notSignedIn();
        }
        String like = uid(me) + ":" + call.param("likeuserid") + ":" + call.param("liketype");
        if (!LIKES.remove(like)) {
            LIKES.add(like);
        }
        return ok(Store.result(1, "success"));
    }

    /** Learners the user doesn't follow yet, three a page. */
    static Answer.Reply recommend(Call call) {
        String uid = call.param("uid");
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : Store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!uid(u).equals(uid) && !follows(uid, uid(u))) {
                others.add(Store.obj("uid", uid(u), "nickName", u.get("nickname"), "headImg", u.get("avatar"),
                        "source", follows(uid(u), uid) ? "关注了你" : "一起学习的同学"));
            }
        }
        int size = call.has("pageSize") ? Integer.parseInt(call.param("pageSize")) : 3;
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("totalPage", String.valueOf(Math.max(1, (others.size() + size - 1) / size)));
        answer.add("list", Store.page(others, page, size));
        return ok(answer);
    }

    /** uid is the learner to follow or unfollow, passport the one who does it. */
    static Answer.Reply follow(Call call, boolean follow) {
        JsonObject me = Store.userByPassport(call.param("passport"));
        if (me == null) {
            return notSignedIn();
        }
        String other = call.param("uid");
        if (Store.find("users", "uid", other) == null) {
            return ok(Store.result(0, "用户不存在"));
        }
        JsonArray follows = Store.list("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (f.get("uid").getAsString().equals(uid(me)) && f.get("follow").getAsString().equals(other)) {
                follows.remove(i);
            }
        }
        if (follow) {
            follows.add(Store.obj("uid", uid(me), "follow", other));
        }
        return ok(Store.result(1, "success"));
    }

    /**
     * type "0": whom the user follows, "1": who follows the user. careType tells whether the user
     * and the row's learner follow each other: "0" no (one way), "1" yes.
     */
    static Answer.Reply careList(Call call) {
        JsonObject me = user(call, "passport");
        if (me == null) {
            return ok(Store.obj("code", "0", "msg", "请先登录"));
        }
        String uid = uid(me);
        boolean fans = "1".equals(call.param("type"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String other = uid(u);
            if (fans ? follows(other, uid) : follows(uid, other)) {
                String care = follows(uid, other) && follows(other, uid) ? "1" : "0";
                list.add(Store.obj("uid", other, "nickname", u.get("nickname"), "img", u.get("avatar"),
                        "signature", u.get("sign"), "careType", care));
            }
        }
        int size = call.has("pageSize") ? Integer.parseInt(call.param("pageSize")) : 10;
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        return ok(Store.obj("code", "1", "msg", "success", "list", Store.page(list, page, size)));
    }

    /** Another learner's page; isFollow tells whether the asking user follows them. */
    static Answer.Reply member(Call call) {
        JsonObject u = Store.find("users", "uid", call.param("uid"));
        if (u == null) {
            return ok(Store.obj("code", "0", "msg", "用户不存在"));
        }
        JsonObject me = Store.userByPassport(call.param("passport"));
        JsonObject answer = Store.obj("code", "1", "msg", "success", "uid", uid(u), "nickname", u.get("nickname"),
                "avatar", u.get("avatar"), "sign", u.get("sign"), "img", null, "grade", "1", "credits", "0",
                "goods", "0", "posts", "0", "answers", "0", "isOrg", u.get("isOrg"), "orgName", u.get("orgName"),
                "isFollow", me != null && follows(uid(me), uid(u)) ? "1" : "0");
        return ok(answer);
    }

    /** The courses another learner has (the free ones and those bought), one page. */
    static Answer.Reply othersCourses(Call call) {
        if (Store.find("users", "uid", call.param("uid")) == null) {
            return ok(Store.result(0, "用户不存在"));
        }
        JsonArray list = new JsonArray();
        if (!call.has("page") || "1".equals(call.param("page"))) {
            for (JsonElement e : Store.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (CourseAnswers.owned(c, Store.find("users", "uid", call.param("uid")))) {
                    list.add(Store.obj("id", c.get("productId"), "productId", c.get("productId"), "title", c.get("title"),
                            "image", c.get("image"), "pic", c.get("image"), "isLive", "0", "series", "0", "isJob", "0",
                            "beans", c.get("price"), "renewalprice", c.get("price"), "stuNums", "128",
                            "courseAbstract", c.get("digest")));
                }
            }
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("mycourseData", list);
        return ok(answer);
    }

    /** Keeps the numbers of the user's phone book, comma separated. */
    static Answer.Reply uploadPhoneBook(Call call) {
        if (Store.find("users", "uid", call.param("uid")) == null) {
            return notSignedIn();
        }
        Set<String> book = PHONE_BOOKS.computeIfAbsent(call.param("uid"), u -> new LinkedHashSet<>());
        for (String mobile : call.param("mobiles").split(",")) {
            if (!mobile.trim().isEmpty()) {
                book.add(mobile.trim());
            }
        }
        return ok(Store.result(1, "success"));
    }

    /** The uploaded numbers: who among them has an account, is followed, or was invited. */
    static Answer.Reply phoneBook(Call call) {
        String uid = call.param("uid");
        if (Store.find("users", "uid", uid) == null) {
            return notSignedIn();
        }
        JsonArray list = new JsonArray();
        int registered = 0;
        if (!call.has("page") || "1".equals(call.param("page"))) {
            for (String mobile : PHONE_BOOKS.getOrDefault(uid, new LinkedHashSet<>())) {
                JsonObject u = Store.find("users", "mobile", mobile);
                JsonObject row = Store.obj("mobile", mobile, "isReg", String.valueOf(u != null),
                        "isInvited", String.valueOf(invited(uid, mobile)));
                if (u != null) {
                    registered++;
                    row.add("uid", u.get("uid"));
                    row.add("nickName", u.get("nickname"));
                    row.add("headImg", u.get("avatar"));
                    row.addProperty("isCare", String.valueOf(follows(uid, uid(u))));
                }
                list.add(row);
            }
        }
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("regNum", String.valueOf(registered));
        answer.add("mobileBookList", list);
        return ok(answer);
    }

    static boolean invited(String uid, String mobile) {
        for (JsonElement e : Store.list("invitations")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("uid").getAsString().equals(uid) && i.get("mobile").getAsString().equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    /** An invitation by SMS to a number of the phone book that has no account. */
    static Answer.Reply invite(Call call) {
        String uid = call.param("uid");
        if (Store.find("users", "uid", uid) == null) {
            return notSignedIn();
        }
        if (Store.find("users", "mobile", call.param("mobile")) != null) {
            return ok(Store.result(0, "该用户已注册"));
        }
        if (!invited(uid, call.param("mobile"))) {
            Store.list("invitations").add(Store.obj("uid", uid, "mobile", call.param("mobile")));
        }
        return ok(Store.result(1, "邀请短信已发送"));
    }
}

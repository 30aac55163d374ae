/*
 * Stand-in for the app's server: a question's detail page (ActivityQuestionDetail) — the question
 * ("questionDescription"), its answers in pages with the replies under each ("questionComments"),
 * the replies under one answer ("questionCommentChild"), a new answer to the question or reply to
 * an answer ("questionReply") and a like of an answer, counted once per user ("questionZan").
 * Its data is the file /stand-in-question-detail.json (stubs/server/data): the questions, and
 * their answers and replies in one list (fid "0" for an answer, else the answer it sits under;
 * rid the entry it replies to). What the requests add is kept in memory for the run.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class QuestionDetailAnswers {
    private static JsonObject data;
    /** The answer ids each user id liked. */
    static final Map<String, Set<String>> LIKES = new HashMap<>();

    private QuestionDetailAnswers() {
    }

    static void register() {
        data = Store.json("/stand-in-question-detail.json");
        LIKES.clear();
        StandInServer.method("questionDescription", QuestionDetailAnswers::question);
        StandInServer.method("questionComments", QuestionDetailAnswers::answers);
        StandInServer.method("questionCommentChild", QuestionDetailAnswers::replies);
        StandInServer.method("questionReply", QuestionDetailAnswers::post);
        StandInServer.method("questionZan", QuestionDetailAnswers::like);
    }

    /** The question of the data with this id, or null (a question link resolves only to one). */
    static JsonObject find(String id) {
        return Store.find(data.getAsJsonArray("questions"), "id", id);
    }

    private static JsonArray entries() {
        return data.getAsJsonArray("answers");
    }

    private static Answer.Reply ok(JsonObject answer) {
        return Answer.Reply.json(answer);
    }

    private static String uid(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        return user == null ? "" : user.get("uid").getAsString();
    }

    /** The entries of the list whose field has the value, in data order. */
    private static List<JsonObject> where(String field, String value, String qid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : entries()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(field).getAsString().equals(value) && o.get("qid").getAsString().equals(qid)) {
                found.add(o);
            }
        }
        return found;
    }

    /** An answer or reply as the app's QuestionComment reads it, with this user's like. */
    private static JsonObject comment(JsonObject entry, String uid) {
        JsonObject author = Store.find("users", "uid", entry.get("uid").getAsString());
        String id = entry.get("id").getAsString();
        int likes = 0;
        for (Set<String> liked : LIKES.values()) {
            likes += liked.contains(id) ? 1 : 0;
        }
        JsonObject replied = Store.find(entries(), "id", entry.get("rid").getAsString());
        JsonObject repliedAuthor = replied == null ? null : Store.find("users", "uid", replied.get("uid").getAsString());
        return Store.obj("id", Long.parseLong(id), "author", Store.obj("avatar", author.get("avatar"),
                        "nickName", author.get("nickname")), "content", entry.get("content"),
                "dateline", entry.get("dateline"), "zan", entry.get("zan").getAsInt() + likes,
                "isZan", LIKES.getOrDefault(uid, new HashSet<>()).contains(id) ? 1 : 0,
                "rid", Long.parseLong(entry.get("rid").getAsString()),
                "rName", repliedAuthor == null ? "" : repliedAuthor.get("nickname").getAsString());
    }

    /** The question (QuestionDetailResult); isReply is 1 once the user has answered it. */
    static Answer.Reply question(Call call) {
        JsonObject q = find(call.param("id"));
        if (q == null) {
            return ok(Store.result(0, "试题不存在"));
        }
        boolean answered = false;
        for (JsonObject a : where("fid", "0", q.get("id").getAsString())) {
            answered |= a.get("uid").getAsString().equals(uid(call));
        }
        JsonObject detail = Store.pick(q, "title", "typeName", "dateline", "img", "content", "answer", "analysis");
        detail.addProperty("isReply", answered ? 1 : 0);
        JsonObject answer = Store.result(1, "success");
        answer.add("questionDetail", detail);
        return ok(answer);
    }

    /**
     * A page of the question's answers (QuestionCommentResult), each with its floor and replies:
     * total counts the answers with their replies, realTotal the answers alone (the pages).
     */
    static Answer.Reply answers(Call call) {
        String qid = call.param("qid");
        if (find(qid) == null) {
            return ok(Store.result(0, "试题不存在"));
        }
        String uid = uid(call);
        List<JsonObject> top = where("fid", "0", qid);
        List<JsonElement> all = new ArrayList<>();
        int replies = 0;
        for (int i = 0; i < top.size(); i++) {
            JsonObject c = comment(top.get(i), uid);
            c.addProperty("floor", i + 1);
            JsonArray under = new JsonArray();
            for (JsonObject r : where("fid", top.get(i).get("id").getAsString(), qid)) {
                under.add(comment(r, uid));
            }
            replies += under.size();
            c.add("replys", under);
            all.add(c);
        }
        JsonObject answer = Store.obj("code", 1, "msg", "success", "total", top.size() + replies, "realTotal", top.size());
        answer.add("comments", Store.page(all, call.intParam("page", 1), call.intParam("pageSize", 10)));
        return ok(answer);
    }

    /** The replies under one answer (fid) of the question, in the order they came. */
    static Answer.Reply replies(Call call) {
        JsonArray under = new JsonArray();
        for (JsonObject r : where("fid", call.param("fid"), call.param("qid"))) {
            under.add(comment(r, uid(call)));
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("replys", under);
        return ok(answer);
    }

    /** An answer to the question (qid) or a reply to an answer or reply (rid), stored for the next lists. */
    static Answer.Reply post(Call call) {
        String uid = uid(call);
        if (uid.isEmpty()) {
            return ok(Store.result(0, "请先登录"));
        }
        if (call.param("content").trim().isEmpty()) {
            return ok(Store.result(0, "回复内容不能为空"));
        }
        String qid = call.param("qid");
        String fid = "0";
        String rid = "0";
        if (call.has("rid")) {
            JsonObject replied = Store.find(entries(), "id", call.param("rid"));
            if (replied == null) {
                return ok(Store.result(0, "回答不存在"));
            }
            qid = replied.get("qid").getAsString();
            rid = replied.get("id").getAsString();
            fid = "0".equals(replied.get("fid").getAsString()) ? rid : replied.get("fid").getAsString();
        } else if (find(qid) == null) {
            return ok(Store.result(0, "试题不存在"));
        }
        entries().add(Store.obj("id", Store.nextId(entries(), "id"), "qid", qid, "fid", fid, "rid", rid, "uid", uid,
                "content", call.param("content"), "zan", 0,
                "dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date())));
        return ok(Store.result(1, "回复成功"));
    }

    /** Likes an answer (its id comes as the value of an unnamed parameter), once per user. */
    static Answer.Reply like(Call call) {
        String uid = uid(call);
        if (uid.isEmpty()) {
            return ok(Store.result(0, "请先登录"));
        }
        String id = call.param("");
        if (Store.find(entries(), "id", id) == null) {
            return ok(Store.result(0, "回答不存在"));
        }
        if (!LIKES.computeIfAbsent(uid, u -> new HashSet<>()).add(id)) {
            return ok(Store.result(0, "你已经点赞过了"));
        }
        return ok(Store.result(1, "点赞成功"));
    }
}

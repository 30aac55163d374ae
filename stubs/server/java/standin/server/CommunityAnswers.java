/*
 * Stand-in for the app's server: the forum post answers (the community) — a post's detail
 * ("bbsPostDetail", BbsDetailesBean; each one counts a view), its floors in pages, from a floor
 * when one is named ("bbsCommentList", CommemtListBean, each floor with its replies as child), a
 * reply to the post or to a floor ("bbsReply"), the replies of one floor ("bbsReplyList",
 * ReplayFoolBean, asked for after a reply to a floor), a user's favourite posts ("bbsFavorite":
 * type 1 adds, 0 removes) and likes of a floor, one per user ("bbsZan"). Its data is the file
 * /stand-in-community.json (stubs/server/data): posts, their comments and favourites, and the
 * inbox messages that recommend a post or, with a post link in their title (link 1), tell of a
 * reply in it, which join the main data's messages. What a request changes is kept in memory for
 * the run.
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
import java.util.Map;
import java.util.Set;

public final class CommunityAnswers {
    private static final int PAGE_SIZE = 10;
    private static JsonObject data;
    /** The user ids that keep each post (by id) among their favourites. */
    private static final Map<String, Set<String>> FAVORITES = new HashMap<>();

    private CommunityAnswers() {
    }

    static void register() {
        data = Store.json("/stand-in-community.json");
        for (JsonElement m : data.getAsJsonArray("messages")) {
            Store.list("messages").add(m.deepCopy());
        }
        FAVORITES.clear();
        for (JsonElement e : data.getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            FAVORITES.computeIfAbsent(f.get("tid").getAsString(), t -> new HashSet<>()).add(f.get("uid").getAsString());
        }
        StandInServer.method("bbsPostDetail", CommunityAnswers::detail);
        StandInServer.method("bbsCommentList", CommunityAnswers::comments);
        StandInServer.method("bbsReply", CommunityAnswers::reply);
        StandInServer.method("bbsReplyList", CommunityAnswers::replies);
        StandInServer.method("bbsFavorite", CommunityAnswers::favorite);
        StandInServer.method("bbsZan", CommunityAnswers::like);
    }

    /** A post of the data, by id, or null. */
    static JsonObject post(String id) {
        return Store.find(data.getAsJsonArray("posts"), "id", id);
    }

    /** Whether the user keeps the post among their favourites. */
    public static boolean favorite(String tid, String uid) {
        return FAVORITES.getOrDefault(tid, new HashSet<>()).contains(uid);
    }

    private static Answer.Reply no(String why) {
        return Answer.Reply.json(Store.result(0, why));
    }

    private static String date(JsonElement seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds.getAsLong() * 1000));
    }

    /** A user as a comment names them (CommemtListBean.ListBean.AuthorBean). */
    private static JsonObject author(String uid) {
        JsonObject user = Store.find("users", "uid", uid);
        return Store.obj("id", uid, "nickname", user.get("nickname"), "avatar", user.get("avatar"));
    }

    private static List<JsonObject> commentsOf(String tid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (tid.equals(e.getAsJsonObject().get("tid").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The replies kept under a floor, as its child (CommemtListBean.ListBean.ChildBean). */
    private static JsonArray childOf(JsonObject floor, List<JsonObject> all) {
        JsonArray child = new JsonArray();
        for (JsonObject r : all) {
            if (r.has("parent") && r.get("parent").getAsString().equals(floor.get("id").getAsString())) {
                child.add(Store.obj("id", r.get("id"), "message", r.get("message"),
                        "dateline", date(r.get("dateline")), "level", r.get("level"),
                        "author", author(r.get("uid").getAsString()),
                        "reply", r.has("reply") ? author(r.get("reply").getAsString()) : null));
            }
        }
        return child;
    }

    static Answer.Reply detail(Call call) {
        JsonObject post = post(call.param("postid"));
        if (post == null) {
            return no("帖子不存在或已被删除");
        }
        post.addProperty("views", post.get("views").getAsInt() + 1);
        JsonObject user = Store.find("users", "uid", post.get("uid").getAsString());
        JsonObject reader = Store.userByPassport(call.param("passport"));
        String tid = post.get("id").getAsString();
        JsonObject answer = Store.result(1, "success");
        answer.add("author", Store.obj("id", user.get("uid"), "nickanme", user.get("nickname"),
                "avatar", user.get("avatar"), "grade", "1", "img", "https://a1.service.example/images/grade-1.png",
                "isOrg", user.get("isOrg"), "orgName", user.get("orgName")));
        answer.addProperty("pid", post.get("pid").getAsInt());
        answer.add("title", post.get("title"));
        answer.add("message", post.get("message"));
        answer.addProperty("dateline", date(post.get("dateline")));
        answer.addProperty("views", post.get("views").getAsString());
        answer.addProperty("comments", String.valueOf(commentsOf(tid).size()));
        answer.addProperty("favorite", String.valueOf(FAVORITES.getOrDefault(tid, new HashSet<>()).size()));
        answer.addProperty("isFavorite", reader != null && favorite(tid, reader.get("uid").getAsString()) ? 1 : 0);
        answer.addProperty("share", "https://www.service.example/thread/" + tid);
        return Answer.Reply.json(answer);
    }

    /** A page of the post's floors (from the named floor on, when one is), each with its replies. */
    static Answer.Reply comments(Call call) {
        if (post(call.param("postid")) == null) {
            return no("帖子不存在或已被删除");
        }
        JsonObject reader = Store.userByPassport(call.param("passport"));
        int from = call.intParam("floor", 0);
        List<JsonObject> all = commentsOf(call.param("postid"));
        JsonArray floors = new JsonArray();
        for (JsonObject c : all) {
            if (c.has("floor") && c.get("floor").getAsInt() >= from) {
                JsonArray zan = c.getAsJsonArray("zan");
                floors.add(Store.obj("id", c.get("id"), "floor", c.get("floor"), "message", c.get("message"),
                        "dateline", date(c.get("dateline")), "zan", String.valueOf(zan.size()),
                        "isZan", reader != null && zan.contains(reader.get("uid")) ? 1 : 0,
                        "invisible", c.get("invisible"), "author", author(c.get("uid").getAsString()),
                        "child", childOf(c, all)));
            }
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("list", Store.page(floors, call.intParam("page", 1), PAGE_SIZE));
        return Answer.Reply.json(answer);
    }

    /**
     * The replies of a floor, by its id (pid), as the floor lists them. The app reads the list
     * before the code, so a refusal carries an empty one.
     */
    static Answer.Reply replies(Call call) {
        JsonObject floor = Store.find(data.getAsJsonArray("comments"), "id", call.param("pid"));
        if (floor == null || !floor.has("floor")) {
            JsonObject answer = Store.result(0, "评论不存在");
            answer.add("list", new JsonArray());
            return Answer.Reply.json(answer);
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("list", childOf(floor, commentsOf(floor.get("tid").getAsString())));
        return Answer.Reply.json(answer);
    }

    /**
     * A reply: to the post when pid is the post's own (a new floor), else to a floor or to a reply
     * in it (a reply kept under that floor, one level deeper, naming whom it answers).
     */
    static Answer.Reply reply(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return no("请输入评论内容");
        }
        JsonArray comments = data.getAsJsonArray("comments");
        String id = String.valueOf(Math.max(Long.parseLong(Store.nextId(comments, "id")),
                Long.parseLong(Store.nextId(data.getAsJsonArray("posts"), "pid"))));
        JsonObject reply = Store.obj("id", id, "uid", user.get("uid"), "message", content,
                "dateline", Store.nowSeconds(), "zan", new JsonArray());
        JsonObject post = Store.find(data.getAsJsonArray("posts"), "pid", call.param("pid"));
        JsonObject to = Store.find(comments, "id", call.param("pid"));
        if (post != null) {
            int floors = 0;
            for (JsonObject c : commentsOf(post.get("id").getAsString())) {
                floors = c.has("floor") ? Math.max(floors, c.get("floor").getAsInt()) : floors;
            }
            reply.add("tid", post.get("id"));
            reply.addProperty("floor", String.valueOf(floors + 1));
            reply.addProperty("invisible", "0");
        } else if (to != null) {
            reply.add("tid", to.get("tid"));
            reply.add("parent", to.has("parent") ? to.get("parent") : to.get("id"));
            reply.addProperty("level", String.valueOf(to.has("level") ? to.get("level").getAsInt() + 1 : 3));
            if (to.has("parent")) {
                reply.add("reply", to.get("uid"));
            }
        } else {
            return no("帖子不存在或已被删除");
        }
        comments.add(reply);
        return Answer.Reply.json(Store.result(1, "回复成功"));
    }

    static Answer.Reply favorite(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        if (post(call.param("postid")) == null) {
            return no("帖子不存在或已被删除");
        }
        Set<String> users = FAVORITES.computeIfAbsent(call.param("postid"), t -> new HashSet<>());
        String uid = user.get("uid").getAsString();
        if ("1".equals(call.param("type"))) {
            return users.add(uid) ? Answer.Reply.json(Store.result(1, "收藏成功")) : no("您已经收藏过该帖子");
        } else if ("0".equals(call.param("type"))) {
            return users.remove(uid) ? Answer.Reply.json(Store.result(1, "取消收藏成功")) : no("您还没有收藏该帖子");
        }
        return no("参数错误");
    }

    /** A like of a floor, counted once per user. */
    static Answer.Reply like(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return no("请先登录");
        }
        JsonObject comment = Store.find(data.getAsJsonArray("comments"), "id", call.param("pid"));
        if (comment == null || !comment.has("floor")) {
            return no("评论不存在");
        }
        JsonArray zan = comment.getAsJsonArray("zan");
        if (zan.contains(user.get("uid"))) {
            return no("您已经点过赞了！");
        }
        zan.add(user.get("uid"));
        return Answer.Reply.json(Store.result(1, "点赞成功"));
    }
}

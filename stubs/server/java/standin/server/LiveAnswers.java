/*
 * Stand-in for the app's server: the live-course answers — a live's detail
 * ("getLiveInfo", read both by the new detail page and by the old one), the room's address
 * ("getLiveAddressInfo": its stream, its gifts, the user's K-coins and the IM room to join), a
 * gift sent in the room ("liveInteractive", paid in K-coins, then announced to the live's IM group
 * through the IM stand-in, as the app's ReceivedGiftEvent) and the stream itself, an HLS
 * playlist at live/<id>.m3u8. Lives come from the data file /stand-in-data-study-live.json
 * (merged by StudyAnswers); free ones belong to everyone, paid ones stay unpaid here.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;

import java.nio.charset.StandardCharsets;

final class LiveAnswers {
    /** Where the stream of a live is served. */
    static final String STREAM_HOST = "https://a1.service.example/";

    private LiveAnswers() {
    }

    static void register() {
        StandInServer.method("getLiveInfo", LiveAnswers::liveInfo);
        StandInServer.method("getLiveAddressInfo", LiveAnswers::room);
        StandInServer.method("liveInteractive", LiveAnswers::gift);
        for (JsonElement e : Store.list("lives")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            StandInServer.path("live/" + id + ".m3u8", call -> Answer.Reply.text(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nlive-" + id + "-0.ts\n"));
        }
    }

    static boolean owned(JsonObject live) {
        return "0".equals(live.get("price").getAsString());
    }

    static String stream(JsonObject live) {
        return STREAM_HOST + "live/" + live.get("id").getAsString() + ".m3u8";
    }

    /** A teacher of the courses' data, by id. */
    static JsonObject teacher(String id) {
        for (JsonElement c : Store.list("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement t : course.has("teachers") ? course.getAsJsonArray("teachers") : new JsonArray()) {
                if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A live's detail. liveStatus (status) is "0" before it starts, "1" on air, "2" ended;
     * countDown is the seconds left before the start, "0" once the room is open. buyStatus 1
     * bought, 0 not. seriesNum counts the lives of its series, seriesId is its related course.
     */
    static Answer.Reply liveInfo(Call call) {
        JsonObject live = Store.find("lives", "id", call.param("id"));
        if (live == null) {
            return Answer.Reply.json(Store.result(0, "直播不存在"));
        }
        long left = Math.max(0, Long.parseLong(live.get("start").getAsString()) - Store.nowSeconds());
        String id = live.get("id").getAsString();
        JsonObject info = Store.obj("id", id, "title", live.get("title"), "digest", live.get("digest"),
                "img", live.get("img"), "start", live.get("start"), "end", live.get("end"),
                "status", live.get("status"), "liveStatus", live.get("status"), "countDown", String.valueOf(left),
                "discount", live.get("price"), "newValue", live.get("newValue"), "value", live.get("price"));
        JsonArray teachers = new JsonArray();
        for (JsonElement t : live.getAsJsonArray("teachers")) {
            JsonObject teacher = teacher(t.getAsString());
            if (teacher != null) {
                teachers.add(Store.obj("id_course_teacher", teacher.get("id"), "teacher_name", teacher.get("name"),
                        "teacher_subject", teacher.get("subject"), "teacher_img", teacher.get("avatar")));
            }
        }
        JsonObject user = Store.userByPassport(call.param("passport"));
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("isLive", "1");
        answer.add("seriesNum", live.get("seriesNum"));
        answer.add("seriesId", live.get("seriesId"));
        answer.addProperty("isShowShare", "1");
        answer.addProperty("shareUrl", STREAM_HOST + "live/" + id);
        answer.addProperty("describeUrl", STREAM_HOST + "live/" + id + "/description");
        answer.addProperty("descriptionUrl", STREAM_HOST + "images/live-" + id + "-description.png");
        answer.addProperty("descriptionVueUrl", STREAM_HOST + "live/" + id + "/description");
        answer.addProperty("beginLogo", STREAM_HOST + "images/live-begin.png");
        answer.addProperty("endLogo", STREAM_HOST + "images/live-end.png");
        answer.add("audienceOriented", live.get("audienceOriented"));
        answer.add("difficulty", live.get("difficulty"));
        answer.addProperty("discountType", "0");
        answer.addProperty("bonus", "0");
        answer.addProperty("payMethod", "0");
        answer.addProperty("kcoins", user == null ? "0" : user.get("pea").getAsString());
        answer.add("liveInfo", info);
        answer.add("teachers", teachers);
        answer.add("buyStatus", Store.obj("status", owned(live) ? 1 : 0));
        answer.add("couponList", new JsonArray());
        return Answer.Reply.json(answer);
    }

    /** The room of a bought live: the stream's addresses, the gifts and the IM group to join. */
    static Answer.Reply room(Call call) {
        JsonObject live = Store.find("lives", "id", call.param("id"));
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (live == null) {
            return Answer.Reply.json(Store.obj("code", "0", "msg", "直播不存在"));
        }
        if (user == null) {
            return Answer.Reply.json(Store.obj("code", "0", "msg", "请先登录"));
        }
        if (!owned(live)) {
            return Answer.Reply.json(Store.obj("code", "0", "msg", "请先购买该直播"));
        }
        JsonArray m3u8 = new JsonArray();
        m3u8.add(stream(live));
        String uid = user.get("uid").getAsString();
        String now = String.valueOf(Store.nowSeconds());
        JsonObject answer = Store.obj("code", "1", "msg", "success", "status", live.get("status"),
                "coins", user.get("pea").getAsString(), "liveType", "m3u8Url",
                "urlList", Store.obj("rtmp", new JsonArray(), "m3u8", m3u8),
                "gift", Store.list("gifts").deepCopy(),
                "qCloudIm", Store.obj("accountType", "36862", "sdkAppID", "1400000001",
                        "groupID", live.get("groupId"), "identifier", uid,
                        "userSig", Store.md5(uid + ":" + now + ":" + Store.signature()), "timestamp", now));
        return Answer.Reply.json(answer);
    }

    /** A gift sent in the room, paid from the user's K-coins; the answer carries what is left. */
    static Answer.Reply gift(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return Answer.Reply.json(Store.result(0, "请先登录"));
        }
        JsonObject gift = Store.find("gifts", "id", call.param("giftId"));
        JsonObject live = Store.find("lives", "id", call.param("productId"));
        if (gift == null || live == null) {
            return Answer.Reply.json(Store.result(0, "礼物不存在"));
        }
        int coins = user.get("pea").getAsInt();
        int price = Integer.parseInt(gift.get("value").getAsString());
        if (coins < price) {
            return Answer.Reply.json(Store.result(2, "K币不足"));
        }
        user.addProperty("pea", coins - price);
        announce(live, user, gift);
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("coins", String.valueOf(coins - price));
        return Answer.Reply.json(answer);
    }

    /**
     * Tells the live's IM group of a gift, as a group system notice whose data is the app's
     * ReceivedGiftEvent: the user who sent it (uid, nickname, avatar), the gift, when (seconds).
     */
    static void announce(JsonObject live, JsonObject user, JsonObject gift) {
        String uid = user.get("uid").getAsString();
        String nick = user.get("nickname").getAsString();
        JsonObject event = Store.obj("code", 1, "type", "gift", "msg", nick + " 送出 " + gift.get("name").getAsString(),
                "uid", uid, "fromAccount", uid, "fromAccountNick", nick, "fromAvatar", user.get("avatar"),
                "timestamp", Store.nowSeconds(), "gift", Store.pick(gift, "id", "name", "imgURL", "value"));
        TIMGroupManager.sendGroupSystemNotice(live.get("groupId").getAsString(),
                new TIMGroupSystemElem(event.toString().getBytes(StandardCharsets.UTF_8)));
    }
}

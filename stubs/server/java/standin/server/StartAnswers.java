/*
 * Stand-in for the app's server: the answers of the start chain — the version file
 * (VERSION_URL: update and question-bank maintenance notices, read with Jsoup), the preload
 * catalogue (CATCH_CONFIG__URL and "createPreloadingAllFile", read into the app's AppCatchData),
 * the usage events the app reports ("userActionRecord", kept in the data's "actionRecords"), and
 * what a scanned class or coupon QR code names ("urlToInfo").
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class StartAnswers {

    private StartAnswers() {
    }

    static void register() {
        StandInServer.path("version.xml", StartAnswers::versionFile);
        StandInServer.path("preloading/Catalog.json", StartAnswers::preload);
        StandInServer.method("createPreloadingAllFile", StartAnswers::preload);
        StandInServer.method("userActionRecord", StartAnswers::actionRecord);
        StandInServer.method("urlToInfo", StartAnswers::qrCode);
    }

    static Answer.Reply actionRecord(Call call) {
        Store.list("actionRecords").add(Store.obj("uid", call.param("uid"), "type", call.param("type"),
                "action", call.param("action"), "value", call.param("value"), "params", call.param("params"),
                "time", call.param("time")));
        return Answer.Reply.json(Store.result(1, "success"));
    }

    /** The data file's "version" entries as the tags of one XML document. */
    static Answer.Reply versionFile(Call call) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n");
        for (Map.Entry<String, JsonElement> e : Store.data.getAsJsonObject("version").entrySet()) {
            xml.append("  <").append(e.getKey()).append('>')
                    .append(e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(e.getKey()).append(">\n");
        }
        return Answer.Reply.text(200, "text/xml; charset=UTF-8", xml.append("</update>\n").toString());
    }

    /** Categories (top level and second level) and course products, for the app's local cache. */
    static Answer.Reply preload(Call call) {
        JsonArray one = new JsonArray();
        JsonArray two = new JsonArray();
        for (JsonElement e : Store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = Store.pick(c, "categoryId", "name", "categoryWeight", "pid");
            ("0".equals(c.get("pid").getAsString()) ? one : two).add(item);
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : Store.list("courses")) {
            products.add(Store.pick(e.getAsJsonObject(), "productId", "title", "categoryId", "courseType",
                    "description", "digest", "difficulty", "discountType", "image", "isLive", "payMethod",
                    "price", "prices", "status", "audienceOriented"));
        }
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("sysDate", String.valueOf(Store.nowSeconds()));
        // The time of this catalogue, which the app sends back as the timeStamp of its next update.
        answer.addProperty("_updateTime", String.valueOf(Store.nowSeconds()));
        answer.add("onelevelList", one);
        answer.add("twolevelList", two);
        answer.add("productContent", products);
        answer.add("seriesContent", new JsonArray());
        answer.add("jobList", new JsonArray());
        return Answer.Reply.json(answer);
    }

    /**
     * A class QR code: the app sends its link without the host part, whose last segment is the
     * course's productId; the answer is that course's card (type "0"), or code 0 for an unknown code.
     * A coupon's code ends in '#' and the coupon's strategyId (see coupon).
     */
    static Answer.Reply qrCode(Call call) {
        String code = call.param("url").trim();
        if (code.contains("#")) {
            return coupon(call, code.substring(code.lastIndexOf('#') + 1));
        }
        JsonObject course = Store.find("courses", "productId", code.substring(code.lastIndexOf('/') + 1));
        if (course == null) {
            return Answer.Reply.json(Store.result(0, "二维码已失效"));
        }
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("type", "0");
        answer.add("info", Store.obj("id", course.get("productId").getAsString(), "title", course.get("title").getAsString(),
                "pic", course.get("image").getAsString(), "beans", course.get("price").getAsString(),
                "renewalprice", course.get("price").getAsString(), "isJob", 0, "isLive", course.get("isLive").getAsInt()));
        return Answer.Reply.json(answer);
    }

    /**
     * A coupon's code: the signed-in user gets a coupon of the strategy (once). The answer is type
     * "1" for a coupon of all courses (a message, then the coupon list) or "2" for an exclusive one
     * (its amount, and errorType 4, or 3 when the user has it already).
     */
    static Answer.Reply coupon(Call call, String strategy) {
        JsonObject coupon = Store.find("coupons", "strategyId", strategy);
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (coupon == null || user == null) {
            return Answer.Reply.json(Store.obj("code", 0, "type", "1", "errorType", 1,
                    "msg", coupon == null ? "二维码已失效" : "请先登录"));
        }
        boolean had = false;
        for (JsonElement e : Store.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            had |= c.get("uid").equals(user.get("uid")) && c.get("strategyId").getAsString().equals(strategy);
        }
        if (!had) {
            JsonObject mine = coupon.deepCopy();
            mine.addProperty("id", Store.nextId("coupons", "id"));
            mine.add("uid", user.get("uid"));
            mine.addProperty("used", false);
            Store.list("coupons").add(mine);
        }
        JsonObject answer = Store.result(1, had ? "优惠券已在你的账户中" : "领取成功");
        answer.addProperty("type", coupon.getAsJsonArray("courseIds").size() == 0 ? "1" : "2");
        answer.addProperty("exclusive", coupon.get("amount").getAsString() + "元");
        answer.addProperty("errorType", had ? 3 : 4);
        return Answer.Reply.json(answer);
    }
}

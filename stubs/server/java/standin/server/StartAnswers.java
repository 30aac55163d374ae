/*
 * Stand-in for the app's server: the answers of the start chain — the version file
 * (VERSION_URL: update and question-bank maintenance notices, read with Jsoup), the preload
 * catalogue (CATCH_CONFIG__URL and "createPreloadingAllFile", read into the app's AppCatchData),
 * and the usage events the app reports ("userActionRecord", kept in the data's "actionRecords").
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
        answer.add("onelevelList", one);
        answer.add("twolevelList", two);
        answer.add("productContent", products);
        answer.add("seriesContent", new JsonArray());
        answer.add("jobList", new JsonArray());
        return Answer.Reply.json(answer);
    }
}

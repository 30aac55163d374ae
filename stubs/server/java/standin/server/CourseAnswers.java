/*
 * Stand-in for the app's server: the course answers — a course's detail and study
 * schedule, its catalogue (chapters, lessons and their media), the media themselves
 * ("courseCdnUrl": a small video, a PDF handout, an m3u8 playlist), study progress, a chapter
 * exercise, favourites, notes, the share reward and the courses a coupon applies to. What a
 * request changes (favourites, progress, notes, rewards) is kept in memory for the run.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CourseAnswers {
    /** Favourite course ids of each user id. */
    static final Map<String, Set<String>> FAVOURITES = new HashMap<>();
    /** The passports that have had today's share reward. */
    static final Set<String> REWARDED = new HashSet<>();

    private CourseAnswers() {
    }

    static void register() {
        FAVOURITES.clear();
        REWARDED.clear();
        StandInServer.method("skillCourseInfo", CourseAnswers::courseInfo);
        StandInServer.method("skillCourseSchedule", CourseAnswers::schedule);
        StandInServer.method("courseCatalog", CourseAnswers::catalogue);
        StandInServer.method("courseCatalogCoreContent", call -> Answer.Reply.json(Store.result(1, "success")));
        StandInServer.method("courseCdnUrl", CourseAnswers::media);
        StandInServer.method("courseProgress", CourseAnswers::progress);
        StandInServer.method("courseTest", CourseAnswers::exam);
        StandInServer.method("operateCollect", CourseAnswers::collect);
        StandInServer.method("courseCollectionList", CourseAnswers::collections);
        StandInServer.method("listNote", CourseAnswers::notes);
        StandInServer.method("addOrUpdateNote", CourseAnswers::addNote);
        StandInServer.method("deleteNote", CourseAnswers::deleteNote);
        StandInServer.method("shareReward", CourseAnswers::shareReward);
        StandInServer.method("exclusiveCourseList", CourseAnswers::couponCourses);
    }

    static JsonObject course(String productId) {
        return Store.find("courses", "productId", productId);
    }

    /** Free courses belong to everyone; others to the users who bought them with K-coins (other payments stay unpaid). */
    static boolean owned(JsonObject course, JsonObject user) {
        return "0".equals(course.get("price").getAsString())
                || user != null && user.has("bought") && user.getAsJsonArray("bought").contains(course.get("productId"));
    }

    static String mediaFile(JsonObject course, JsonObject lesson) {
        String kind = lesson.has("kind") ? lesson.get("kind").getAsString() : "flv";
        String ext = "xml".equals(kind) ? "xml" : "pdf".equals(kind) ? "pdf" : "mp4";
        return "course/" + course.get("productId").getAsString() + "/" + lesson.get("id").getAsString() + "." + ext;
    }

    /** A course's detail (TopViewEnty): title, image, teachers, price and buy state. */
    static Answer.Reply courseInfo(Call call) {
        JsonObject course = course(call.param("id"));
        if (course == null) {
            return Answer.Reply.json(Store.result(0, "课程不存在"));
        }
        JsonObject user = Store.userByPassport(call.param("passport"));
        String id = course.get("productId").getAsString();
        JsonArray teachers = new JsonArray();
        if (course.has("teachers")) {
            for (JsonElement e : course.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                teachers.add(Store.obj("id_course_teacher", t.get("id").getAsInt(), "teacher_name", t.get("name"),
                        "teacher_img", t.get("avatar"), "teacher_subject", t.get("subject"), "tags", new JsonArray()));
            }
        }
        boolean favourite = user != null && FAVOURITES.getOrDefault(user.get("uid").getAsString(), new HashSet<>()).contains(id);
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("id", id);
        answer.addProperty("productId", id);
        answer.add("title", course.get("title"));
        answer.add("img", course.get("image"));
        answer.add("summary", course.get("digest"));
        answer.add("description", course.get("description"));
        answer.add("difficulty", course.get("difficulty"));
        answer.add("fitpeople", course.get("audienceOriented"));
        answer.add("price", course.get("price"));
        answer.add("discount", course.get("price"));
        answer.add("extension", course.get("price"));
        answer.addProperty("kcoins", user == null ? "0" : user.get("pea").getAsString());
        answer.addProperty("bonus", "0");
        answer.add("payMethod", course.get("payMethod"));
        answer.add("discountType", course.get("discountType"));
        answer.addProperty("isCollect", favourite ? "1" : "0");
        answer.addProperty("buy", owned(course, user) ? "1" : "0");
        answer.add("buyStatus", Store.obj("status", owned(course, user) ? 1 : 0, "expire", ""));
        answer.addProperty("stuNums", "128");
        answer.addProperty("subCourseNum", "1");
        answer.addProperty("wapUrl", "https://a1.service.example/course/" + id);
        answer.add("teachers", teachers);
        answer.add("couponList", user == null ? new JsonArray() : MeAnswers.usableCoupons(user, id));
        answer.add("liveList", lives(course));
        return Answer.Reply.json(answer);
    }

    /** The live lessons of a course's series (SeriesLiveBean), from the lives they name. */
    static JsonArray lives(JsonObject course) {
        JsonArray lives = new JsonArray();
        if (course.has("lives")) {
            for (JsonElement id : course.getAsJsonArray("lives")) {
                JsonObject live = Store.find("lives", "id", id.getAsString());
                if (live != null) {
                    lives.add(Store.obj("liveid", live.get("id"), "liveTitle", live.get("title"),
                            "livePictureUrl", live.get("img"), "startTime", live.get("start"), "endTime", live.get("end"),
                            "times", "", "liveUrl", "", "liveType", "0", "isLive", "0", "liveStatus", live.get("status")));
                }
            }
        }
        return lives;
    }

    /** The share of a course's lessons that the user has completed, in percent. */
    static Answer.Reply schedule(Call call) {
        JsonObject course = course(call.param("id"));
        if (course == null) {
            return Answer.Reply.json(Store.result(0, "课程不存在"));
        }
        JsonObject answer = Store.result(1, "success");
        answer.addProperty("schedule", String.valueOf(percent(course, call.param("passport"))));
        return Answer.Reply.json(answer);
    }

    static int percent(JsonObject course, String passport) {
        Map<String, String> done = progress(passport);
        int total = 0;
        int complete = 0;
        for (JsonElement c : course.getAsJsonArray("catalogue")) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                total++;
                if ("c".equals(done.get(l.getAsJsonObject().get("id").getAsString()))) {
                    complete++;
                }
            }
        }
        return total == 0 ? 0 : complete * 100 / total;
    }

    /** The catalogue (CatologueResult): chapters with their lessons, each with one media entry. */
    static Answer.Reply catalogue(Call call) {
        JsonObject course = course(call.param("id"));
        if (course == null) {
            return Answer.Reply.json(Store.result(0, "课程不存在"));
        }
        JsonObject user = Store.userByPassport(call.param("passport"));
        Map<String, String> done = progress(call.param("passport"));
        String id = course.get("productId").getAsString();
        JsonArray chapters = new JsonArray();
        for (JsonElement c : course.getAsJsonArray("catalogue")) {
            JsonObject chapter = c.getAsJsonObject();
            String location = "0";
            JsonArray lessons = new JsonArray();
            for (JsonElement l : chapter.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject();
                String lessonId = lesson.get("id").getAsString();
                String status = done.getOrDefault(lessonId, "n");
                if (!"n".equals(status)) {
                    location = lessonId;
                }
                int seconds = lesson.get("duration").getAsInt();
                JsonArray locations = new JsonArray();
                locations.add(mediaFile(course, lesson));
                String kind = lesson.has("kind") ? lesson.get("kind").getAsString() : "flv";
                JsonObject sco = Store.obj("type", kind, "location", locations, "lrc", "", "filesize", "1");
                JsonArray scos = new JsonArray();
                scos.add(sco);
                lessons.add(Store.obj("id", lessonId, "title", lesson.get("name"),
                        "time", String.format("%02d:%02d", seconds / 60, seconds % 60), "status", status,
                        "endpoint", "0", "lastOnLineTime", "0", "sco", scos));
            }
            chapters.add(Store.obj("id", chapter.get("id"), "name", chapter.get("name"), "lessonLocation", location,
                    "lesson", lessons));
        }
        boolean favourite = user != null && FAVOURITES.getOrDefault(user.get("uid").getAsString(), new HashSet<>()).contains(id);
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("smallImg", course.get("image"));
        answer.addProperty("shareUrl", "https://a1.service.example/course/" + id);
        answer.addProperty("isFavorite", favourite ? "1" : "0");
        answer.addProperty("effect", 1);
        answer.addProperty("series", "");
        answer.addProperty("seriesId", "");
        answer.addProperty("seriesNum", "");
        answer.addProperty("level", "0");
        answer.add("value", course.get("price"));
        answer.addProperty("discount", "0");
        answer.addProperty("userDownload", "1");
        answer.addProperty("download", "1");
        answer.addProperty("jumpType", 0);
        answer.add("payMethod", course.get("payMethod"));
        answer.addProperty("bonus", "0");
        answer.addProperty("kickdown", "0");
        answer.add("discountType", course.get("discountType"));
        answer.add("buyStatus", Store.obj("status", owned(course, user) ? "1" : "0", "time", "", "expire", "",
                "timestamp", String.valueOf(Store.nowSeconds() + 365L * 24 * 3600)));
        answer.add("skills", new JsonArray());
        answer.add("coupons", new JsonArray());
        answer.add("catologues", chapters);
        return Answer.Reply.json(answer);
    }

    /** A lesson's media file: a short video, a PDF handout or a playlist, by its name's ending. */
    static Answer.Reply media(Call call) {
        String file = call.param("file");
        if (file.endsWith(".pdf")) {
            return new Answer.Reply(200, "application/pdf", pdf(file));
        }
        if (file.endsWith(".m3u8")) {
            return Answer.Reply.text(200, "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + file.replace(".m3u8", "-0.ts") + "\n#EXT-X-ENDLIST\n");
        }
        if (file.isEmpty()) {
            return Answer.Reply.json(Store.result(0, "file is missing"));
        }
        // Not a real film: the player under test only opens the address. The bytes name the file.
        return new Answer.Reply(200, "video/mp4", ("stand-in video " + file).getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF whose text is the file's name. */
    static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 720 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The lesson states ("i" started, "c" complete) reported for a passport, by lesson id. */
    static Map<String, String> progress(String passport) {
        Map<String, String> done = new HashMap<>();
        for (JsonElement e : Store.list("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("passport").getAsString().equals(passport)) {
                done.put(p.get("lessonId").getAsString(), p.get("status").getAsString());
            }
        }
        return done;
    }

    /**
     * Study progress: lessonStatus lists "lessonId:status" pairs of the course's lessons; each
     * started or complete one is kept (in the data's "progress" section, newest last).
     */
    static Answer.Reply progress(Call call) {
        String passport = call.param("passport");
        if (Store.userByPassport(passport) == null) {
            return Answer.Reply.json(Store.result(0, "请先登录"));
        }
        for (String pair : call.param("lessonStatus").split(",")) {
            int colon = pair.lastIndexOf(':');
            if (colon > 0 && !"n".equals(pair.substring(colon + 1))) {
                Store.list("progress").add(Store.obj("passport", passport, "courseId", call.param("id"),
                        "lessonId", pair.substring(0, colon), "status", pair.substring(colon + 1),
                        "onlineTime", call.param("online_time")));
            }
        }
        return Answer.Reply.json(Store.result(1, "success"));
    }

    /** A chapter exercise (ExamResult), found by its lesson's xml file. */
    static Answer.Reply exam(Call call) {
        String file = call.param("xmlurl");
        for (JsonElement e : Store.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            for (JsonElement c : course.getAsJsonArray("catalogue")) {
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject lesson = l.getAsJsonObject();
                    if (lesson.has("exam") && mediaFile(course, lesson).equals(file)) {
                        JsonObject answer = Store.result(1, "success");
                        answer.add("exams", lesson.get("exam").deepCopy());
                        return Answer.Reply.json(answer);
                    }
                }
            }
        }
        return Answer.Reply.json(Store.result(0, "没有习题"));
    }

    /** operateType 1 adds productId to the user's favourites, 3 removes the productIds. */
    static Answer.Reply collect(Call call) {
        if (Store.find("users", "uid", call.param("uid")) == null) {
            return Answer.Reply.json(Store.result(0, "请先登录"));
        }
        Set<String> favourites = FAVOURITES.computeIfAbsent(call.param("uid"), u -> new HashSet<>());
        if ("1".equals(call.param("operateType"))) {
            if (course(call.param("productId")) == null) {
                return Answer.Reply.json(Store.result(0, "课程不存在"));
            }
            favourites.add(call.param("productId"));
            return Answer.Reply.json(Store.result(1, "收藏成功"));
        }
        for (String id : call.param("productIds").split(",")) {
            favourites.remove(id.trim());
        }
        return Answer.Reply.json(Store.result(1, "取消收藏成功"));
    }

    /** The user's favourite courses (CollectCourseResult), a page at a time. */
    static Answer.Reply collections(Call call) {
        Set<String> favourites = FAVOURITES.getOrDefault(call.param("uid"), new HashSet<>());
        JsonObject user = Store.find("users", "uid", call.param("uid"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (favourites.contains(course.get("productId").getAsString())) {
                list.add(Store.obj("productId", course.get("productId"), "title", course.get("title"),
                        "digest", course.get("digest"), "imgUrl", course.get("image"), "buyNum", "128",
                        "courseType", "0", "price", course.get("price"), "buyStatus", owned(course, user) ? "1" : "0",
                        "expiredOn", ""));
            }
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("list", page(list, call));
        return Answer.Reply.json(answer);
    }

    static JsonArray page(JsonArray all, Call call) {
        int page = call.has("page") ? Integer.parseInt(call.param("page")) : 1;
        int size = call.has("pageSize") ? Integer.parseInt(call.param("pageSize")) : 10;
        return Store.page(all, page, size);
    }

    /** A course's notes (NotesList): the user's own (isSelf 1) or everybody's, newest first. */
    static Answer.Reply notes(Call call) {
        JsonArray list = new JsonArray();
        JsonArray notes = Store.list("notes");
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonObject note = notes.get(i).getAsJsonObject();
            boolean mine = note.get("uid").getAsString().equals(call.param("userId"));
            if (note.get("productId").getAsString().equals(call.param("productId"))
                    && (mine || !"1".equals(call.param("isSelf")))) {
                list.add(Store.pick(note, "id", "title", "content", "img", "createTime"));
            }
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("list", page(list, call));
        return Answer.Reply.json(answer);
    }

    static Answer.Reply addNote(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return Answer.Reply.json(Store.result(0, "请先登录"));
        }
        Store.list("notes").add(Store.obj("id", Store.nextId("notes", "id"), "uid", user.get("uid"),
                "productId", call.param("productId"), "title", call.param("title"), "content", call.param("content"),
                "img", call.files.getOrDefault("file", ""),
                "createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        return Answer.Reply.json(Store.result(1, "发布成功"));
    }

    static Answer.Reply deleteNote(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        JsonObject note = Store.find("notes", "id", call.param("noteId"));
        if (user == null || note == null || !note.get("uid").getAsString().equals(user.get("uid").getAsString())) {
            return Answer.Reply.json(Store.result(0, "删除失败"));
        }
        Store.list("notes").remove(note);
        return Answer.Reply.json(Store.result(1, "删除成功"));
    }

    /** Five K-coins for the first share of the run; later shares earn nothing. */
    static Answer.Reply shareReward(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return Answer.Reply.json(Store.result(0, "登录后分享可获得奖励"));
        }
        if (!REWARDED.add(call.param("passport"))) {
            return Answer.Reply.json(Store.result(2, "今天已经领取过分享奖励了"));
        }
        user.addProperty("pea", user.get("pea").getAsInt() + 5);
        return Answer.Reply.json(Store.result(1, "5"));
    }

    /** The courses that a coupon strategy applies to (ApplyCourseEntity). */
    static Answer.Reply couponCourses(Call call) {
        JsonObject coupon = Store.find("coupons", "strategyId", call.param("strategy_id"));
        if (coupon == null) {
            return Answer.Reply.json(Store.obj("code", "0", "msg", "优惠券不存在"));
        }
        JsonArray courses = new JsonArray();
        for (JsonElement id : coupon.getAsJsonArray("courseIds")) {
            JsonObject course = course(id.getAsString());
            if (course != null) {
                courses.add(Store.obj("id", course.get("productId"), "productId", course.get("productId"),
                        "title", course.get("title"), "courseAbstract", course.get("digest"), "image", course.get("image"),
                        "pic", course.get("image"), "beans", course.get("price"), "stuNums", "128",
                        "difficulty", course.get("difficulty"), "series", "0"));
            }
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("courseallData", page(courses, call));
        return Answer.Reply.json(answer);
    }
}

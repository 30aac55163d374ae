/*
 * Stand-in for the app's server: the home and discovery answers — the home page (the
 * user's top category, its ads, function tiles, live card, newcomer zone, pop-up notice and the
 * course tabs), the newcomer coupon, web links resolved to native screens ("parseUrl"), search
 * with its hot words, the category tree and prices, series and skill lists, industry articles
 * with likes, colleges (list, binding, catalogue), teachers with likes and follows, and campuses
 * with the interest a user marks. Its data is the file /stand-in-discovery.json (stubs/server/data),
 * whose courses join the main data's; what a request changes is kept in memory for the run.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiscoveryAnswers {
    private static JsonObject data;
    /** The top category each passport chose (the first one when none). */
    static final Map<String, String> CHOSEN_CATEGORY = new HashMap<>();
    /** Passports that have had the newcomer coupon. */
    static final Set<String> GIFTED = new HashSet<>();
    /** Clicks on each pop-up notice. */
    static final Map<String, Integer> NOTICE_CLICKS = new HashMap<>();
    /** Liked article ids of each passport. */
    static final Map<String, Set<String>> ARTICLE_LIKES = new HashMap<>();
    /** The school each passport is bound to, with the form it sent. */
    static final Map<String, JsonObject> BINDINGS = new HashMap<>();
    /** Followed and liked teacher ids of each user id. */
    static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    static final Map<String, Set<String>> TEACHER_LIKES = new HashMap<>();
    /** When each user last looked at a followed teacher's courses ("uid/teacherId"), in seconds. */
    static final Map<String, Long> LOOKED = new HashMap<>();
    /** Campus ids each user id marked as interesting. */
    static final Map<String, Set<Integer>> INTERESTS = new HashMap<>();

    private DiscoveryAnswers() {
    }

    static void register() {
        data = Store.json("/stand-in-discovery.json");
        for (JsonElement c : data.getAsJsonArray("courses")) {
            Store.list("courses").add(c.deepCopy());
        }
        CHOSEN_CATEGORY.clear();
        GIFTED.clear();
        NOTICE_CLICKS.clear();
        ARTICLE_LIKES.clear();
        BINDINGS.clear();
        FOLLOWS.clear();
        TEACHER_LIKES.clear();
        INTERESTS.clear();
        LOOKED.clear();
        for (JsonElement e : data.getAsJsonArray("teacherFollows")) {
            JsonObject f = e.getAsJsonObject();
            FOLLOWS.computeIfAbsent(f.get("uid").getAsString(), u -> new HashSet<>()).add(f.get("teacher").getAsString());
            LOOKED.put(f.get("uid").getAsString() + "/" + f.get("teacher").getAsString(), f.get("looked").getAsLong());
        }
        StandInServer.method("indexOneCategory", DiscoveryAnswers::topCategories);
        StandInServer.method("indexAdvertisementInfo", DiscoveryAnswers::homeTop);
        StandInServer.method("indexContentList", DiscoveryAnswers::homeTabs);
        StandInServer.method("popNoticeInfo", DiscoveryAnswers::notice);
        StandInServer.method("popNoticeSave", DiscoveryAnswers::noticeClick);
        StandInServer.method("getNewcomersGift", DiscoveryAnswers::newcomerGift);
        StandInServer.method("parseUrl", DiscoveryAnswers::parseUrl);
        StandInServer.method("getSearchHotKeyword", call -> Answer.Reply.json(
                Store.obj("code", 1, "msg", "success", "words", data.get("hotKeywords").deepCopy())));
        StandInServer.method("search", DiscoveryAnswers::search);
        StandInServer.method("categoryList", DiscoveryAnswers::categoryTree);
        StandInServer.method("getProductInfo", DiscoveryAnswers::productInfo);
        StandInServer.method("moreSeriesAndSkillList", DiscoveryAnswers::seriesAndSkills);
        StandInServer.method("queryArticleList", DiscoveryAnswers::articles);
        StandInServer.method("queryArticleDetail", DiscoveryAnswers::article);
        StandInServer.method("isLikeArticle", DiscoveryAnswers::likeArticle);
        StandInServer.method("schoolList", DiscoveryAnswers::schools);
        StandInServer.method("bingSchool", DiscoveryAnswers::bindSchool);
        StandInServer.method("schoolCategoryList", DiscoveryAnswers::schoolCatalogue);
        StandInServer.method("schoolCourseList", DiscoveryAnswers::schoolCourses);
        StandInServer.method("teacherTag", call -> Answer.Reply.json(
                Store.obj("code", "1", "tagList", data.get("teacherTags").deepCopy())));
        StandInServer.method("teacherList", DiscoveryAnswers::teachers);
        StandInServer.method("favoriteTeacherList", DiscoveryAnswers::followedTeachers);
        StandInServer.method("teacherDetail", DiscoveryAnswers::teacher);
        StandInServer.method("teacherCourse", DiscoveryAnswers::teacherCourses);
        StandInServer.method("teacherFavorite", DiscoveryAnswers::followTeacher);
        StandInServer.method("teacherOpt", DiscoveryAnswers::likeTeacher);
        StandInServer.method("academyProvinces", DiscoveryAnswers::provinces);
        StandInServer.method("academyList", DiscoveryAnswers::campuses);
        StandInServer.method("academyInterest", DiscoveryAnswers::campusInterest);
    }

    /** The bound school's form of this passport (null when none): what "bingSchool" stored. */
    public static JsonObject binding(String passport) {
        return BINDINGS.get(passport);
    }

    /** The likes an article has now. */
    public static int articleLikes(String id) {
        return find("articles", "id", id).get("likeCount").getAsInt();
    }

    /** Whether the user follows the teacher. */
    public static boolean follows(String uid, String teacherId) {
        return FOLLOWS.getOrDefault(uid, new HashSet<>()).contains(teacherId);
    }

    /** Whether a teacher the user follows has a course newer than the user last looked at them. */
    public static boolean newTeacherCourse(String uid) {
        return FOLLOWS.getOrDefault(uid, new HashSet<>()).stream().anyMatch(t -> newCourse(uid, t));
    }

    static boolean newCourse(String uid, String teacherId) {
        for (JsonElement id : find("teachers", "id", teacherId).getAsJsonArray("courses")) {
            long created = CourseAnswers.course(id.getAsString()).get("createTime").getAsLong();
            if (created > LOOKED.getOrDefault(uid + "/" + teacherId, 0L)) {
                return true;
            }
        }
        return false;
    }

    /** The campus ids the user marked as interesting. */
    public static Set<Integer> interests(String uid) {
        return INTERESTS.getOrDefault(uid, new HashSet<>());
    }

    // ---- helpers ----

    private static Answer.Reply ok(JsonObject answer) {
        return Answer.Reply.json(answer);
    }

    private static JsonObject find(String section, String field, String value) {
        return Store.find(data.getAsJsonArray(section), field, value);
    }

    private static String uid(Call call) {
        if (!call.param("uid").isEmpty()) {
            return call.param("uid");
        }
        JsonObject user = Store.userByPassport(call.param("passport"));
        return user == null ? "" : user.get("uid").getAsString();
    }

    /** One page of a list; first is the number the app gives its first page (0 or 1). */
    private static JsonArray page(List<? extends JsonElement> all, int page, int size, int first) {
        return Store.page(all, page - first + 1, size);
    }

    /** A price as the app's lists read it, a decimal ("299.0", "0.0"). */
    private static String decimal(String price) {
        return String.valueOf(Double.parseDouble(price));
    }

    /** The app's Course entity for a data course (search results, newcomer zone). */
    private static JsonObject courseEntity(JsonObject c, JsonObject user) {
        boolean series = "2".equals(c.get("courseType").getAsString());
        return Store.obj("id", c.get("productId"), "productId", c.get("productId"), "title", c.get("title"),
                "abstract", c.get("digest"), "pic", c.get("image"), "image", c.get("image"), "beans", c.get("price"),
                "renewalprice", c.get("price"), "stuNums", "128", "series", series ? "1" : "0", "isJob", "0",
                "isLive", "0", "catalogId", c.get("categoryId"), "difficulty", c.get("difficulty"), "isWork", 0,
                "buyStatus", Store.obj("status", CourseAnswers.owned(c, user) ? "1" : "0", "time", "", "expire", "",
                        "timestamp", ""));
    }

    // ---- home ----

    private static JsonArray topLevel() {
        JsonArray one = new JsonArray();
        for (JsonElement e : Store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if ("0".equals(c.get("pid").getAsString())) {
                one.add(c);
            }
        }
        return one;
    }

    private static String chosenCategory(Call call) {
        String saved = CHOSEN_CATEGORY.get(call.param("passport"));
        return saved != null ? saved : topLevel().get(0).getAsJsonObject().get("categoryId").getAsString();
    }

    /** The top categories that have a home page (OrationBean) and the one this user's home page shows. */
    static Answer.Reply topCategories(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : topLevel()) {
            JsonObject c = e.getAsJsonObject();
            if (data.getAsJsonObject("home").has(c.get("categoryId").getAsString())) {
                list.add(Store.obj("id", c.get("categoryId").getAsInt(), "categoryName", c.get("name"),
                        "img", "https://a1.service.example/images/category-" + c.get("categoryId").getAsString() + ".png"));
            }
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success", "oneCategoryId", chosenCategory(call));
        answer.add("onelist", list);
        return ok(answer);
    }

    private static JsonObject home(Call call) {
        String id = call.param("oneCategoryId").isEmpty() ? chosenCategory(call) : call.param("oneCategoryId");
        JsonObject home = data.getAsJsonObject("home").getAsJsonObject(id);
        if (home != null && Store.userByPassport(call.param("passport")) != null) {
            CHOSEN_CATEGORY.put(call.param("passport"), id);
        }
        return home;
    }

    /** The top of the home page (IndexAdvertisementInfo) for a top category. */
    static Answer.Reply homeTop(Call call) {
        JsonObject home = home(call);
        if (home == null) {
            return ok(Store.obj("code", "0", "msg", "分类不存在"));
        }
        String id = call.param("oneCategoryId").isEmpty() ? chosenCategory(call) : call.param("oneCategoryId");
        JsonObject category = Store.find("categories", "categoryId", id);
        JsonArray newBorn = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("newBorn")) {
            JsonObject zone = e.getAsJsonObject().deepCopy();
            JsonArray courses = new JsonArray();
            for (JsonElement c : zone.getAsJsonArray("course")) {
                courses.add(courseEntity(CourseAnswers.course(c.getAsString()),
                        Store.userByPassport(call.param("passport"))));
            }
            zone.add("course", courses);
            newBorn.add(zone);
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success", "categoryName", category.get("name"),
                "idEnabled", 1, "oneCategoryId", Integer.parseInt(id));
        answer.add("appIndexArea", home.get("areas").deepCopy());
        answer.add("liveList", home.get("live").deepCopy());
        answer.add("newBornZone", newBorn);
        answer.add("newAd", home.get("ads").deepCopy());
        answer.add("my", new JsonArray());
        return ok(answer);
    }

    /** The course tabs of the home page (IndexContentListEnty). */
    static Answer.Reply homeTabs(Call call) {
        JsonObject home = home(call);
        if (home == null) {
            return ok(Store.obj("code", "0", "msg", "分类不存在"));
        }
        JsonObject user = Store.userByPassport(call.param("passport"));
        JsonArray tabs = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            JsonArray series = new JsonArray();
            for (JsonElement id : tab.getAsJsonArray("series")) {
                JsonObject c = CourseAnswers.course(id.getAsString());
                series.add(Store.obj("id", c.get("productId").getAsInt(), "title", c.get("title"), "image", c.get("image"),
                        "price", c.get("price"), "buyStatus", user != null && CourseAnswers.owned(c, user) ? "1" : "0"));
            }
            tabs.add(Store.obj("twoCategoryId", tab.get("twoCategoryId"), "categoryName", tab.get("categoryName"),
                    "moreSeriesEnabled", tab.get("moreSeriesEnabled"), "moreSkillEnabled", tab.get("moreSkillEnabled"),
                    "serieslist", series, "skilllist", courseCards(tab.getAsJsonArray("skills")),
                    "joblist", courseCards(tab.getAsJsonArray("jobs")), "teacherlist", teacherCards(tab.getAsJsonArray("teachers"))));
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("twolist", tabs);
        return ok(answer);
    }

    private static JsonArray courseCards(JsonArray ids) {
        JsonArray cards = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = CourseAnswers.course(id.getAsString());
            cards.add(Store.obj("id", c.get("productId").getAsInt(), "title", c.get("title"), "image", c.get("image"),
                    "price", c.get("price"), "renewalprice", c.get("price")));
        }
        return cards;
    }

    private static JsonArray teacherCards(JsonArray ids) {
        JsonArray cards = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = find("teachers", "id", id.getAsString());
            cards.add(Store.obj("teacherId", t.get("id").getAsInt(), "teacherName", t.get("name"), "teacherImg", t.get("img"),
                    "tags", String.join(",", strings(t.getAsJsonArray("tags")))));
        }
        return cards;
    }

    private static List<String> strings(JsonArray array) {
        List<String> all = new ArrayList<>();
        array.forEach(e -> all.add(e.getAsString()));
        return all;
    }

    /** The pop-up notice of a top category (PopNoticeBean); without one, popInfo is absent. */
    static Answer.Reply notice(Call call) {
        JsonObject category = Store.find("categories", "categoryId", call.param("categoryId"));
        if (category == null) {
            return ok(Store.obj("code", "0", "msg", "分类不存在"));
        }
        JsonObject home = data.getAsJsonObject("home").getAsJsonObject(call.param("categoryId"));
        JsonObject answer = Store.obj("code", "1", "categoryName", category.get("name"));
        if (home != null && home.has("notice")) {
            answer.add("popInfo", home.get("notice").deepCopy());
        }
        return ok(answer);
    }

    static Answer.Reply noticeClick(Call call) {
        NOTICE_CLICKS.merge(call.param("id"), 1, Integer::sum);
        return ok(Store.result(1, "success"));
    }

    /** The newcomer coupon: once per user, kept with the user's coupons. */
    static Answer.Reply newcomerGift(Call call) {
        JsonObject user = Store.userByPassport(call.param("passport"));
        if (user == null) {
            return ok(Store.obj("code", 0, "errorType", 1, "msg", "请先登录"));
        }
        if (!GIFTED.add(call.param("passport"))) {
            return ok(Store.obj("code", 0, "errorType", 3, "msg", "您已经领取过新人礼包了"));
        }
        Store.list("coupons").add(Store.obj("id", Store.nextId("coupons", "id"), "uid", user.get("uid"),
                "name", "新人礼包券", "amount", "30", "minimum", "0",
                "expires", String.valueOf(Store.nowSeconds() + 30L * 24 * 3600), "used", false,
                "strategyId", "9002", "courseIds", new JsonArray()));
        return ok(Store.obj("code", 1, "errorType", 4, "msg", "领取成功", "codeNumber", 1));
    }

    // ---- links ----

    private static final Pattern LINK = Pattern.compile(
            "/(course|series|job|question|live|category|seriescategory|article|thread)/([^/.?#]+)(\\.shtml)?/?$");

    /**
     * Resolves a link of the app's own site to the screen it stands for: type 1 course, 2 series,
     * 3 job class, 4 question, 5 live, 7 category, 8 series of a category, 9 a web page, 10 the
     * article list, 11 an article, 0 a forum post. A link to another site is external
     * (externalLink 1).
     */
    static Answer.Reply parseUrl(Call call) throws Exception {
        String url = java.net.URLDecoder.decode(call.param("url"), "UTF-8").trim();
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            return ok(Store.obj("code", 0, "externalLink", 0, "type", 6, "msg", "链接无法识别"));
        }
        if (uri.getHost() == null || !uri.getHost().endsWith("service.example")) {
            return ok(Store.obj("code", 1, "externalLink", 1, "type", 9, "url", url));
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.equals("/articles") || path.equals("/articles/")) {
            return ok(Store.obj("code", 1, "externalLink", 0, "type", 10));
        }
        Matcher m = LINK.matcher(path);
        if (!m.find()) {
            return ok(Store.obj("code", 1, "externalLink", 0, "type", 9, "url", url));
        }
        String kind = m.group(1);
        String id = m.group(2);
        switch (kind) {
            case "article":
                if (find("articles", "id", id) == null) {
                    break;
                }
                return ok(Store.obj("code", 1, "externalLink", 0, "type", 11, "url", url));
            case "thread":
                JsonObject post = CommunityAnswers.post(id);
                if (post == null) {
                    break;
                }
                return ok(Store.obj("code", 1, "externalLink", 0, "type", 0,
                        "threadInfo", Store.obj("id", id, "title", post.get("title"))));
            case "question":
                if (QuestionDetailAnswers.find(id) == null) {
                    break;
                }
                return ok(Store.obj("code", 1, "externalLink", 0, "type", 4, "questionInfo", Store.obj("id", id)));
            case "category":
            case "seriescategory":
                JsonObject category = Store.find("categories", "categoryId", id);
                if (category == null) {
                    break;
                }
                return ok(Store.obj("code", 1, "externalLink", 0, "type", "category".equals(kind) ? 7 : 8,
                        "categoryId", id, "categoryName", category.get("name")));
            default:
                JsonObject course = CourseAnswers.course(id);
                if (course == null) {
                    break;
                }
                int type = "series".equals(kind) ? 2 : "job".equals(kind) ? 3 : "live".equals(kind) ? 5 : 1;
                return ok(Store.obj("code", 1, "externalLink", 0, "type", type, "courseInfo",
                        Store.obj("id", id, "title", course.get("title"),
                                "beans", (int) Double.parseDouble(course.get("price").getAsString()),
                                "renewalprice", course.get("price"), "pic", course.get("image"),
                                "status", course.get("status"))));
        }
        return ok(Store.obj("code", 0, "externalLink", 0, "type", 6, "msg", "内容不存在或已下架"));
    }

    // ---- search, categories, lists ----

    /** Courses whose title or digest holds the keyword (MyCourseResult), ten a page from page 1. */
    static Answer.Reply search(Call call) {
        String keyword = call.param("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return ok(Store.obj("code", 0, "msg", "搜索条件不能为空"));
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : Store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                    || c.get("digest").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(courseEntity(c, Store.userByPassport(call.param("passport"))));
            }
        }
        JsonObject answer = Store.obj("code", 1, "msg", "success", "total", found.size());
        answer.add("data", page(found, call.intParam("page", 1), 10, 1));
        return ok(answer);
    }

    /** The category tree (CatagoryResult): categories with their course counts, and one ad each. */
    static Answer.Reply categoryTree(Call call) {
        JsonArray sortdata = new JsonArray();
        for (JsonElement e : Store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            int total = 0;
            for (JsonElement p : Store.list("courses")) {
                JsonObject course = p.getAsJsonObject();
                String of = course.get("categoryId").getAsString();
                JsonObject parent = Store.find("categories", "categoryId", of);
                if (of.equals(c.get("categoryId").getAsString())
                        || (parent != null && parent.get("pid").getAsString().equals(c.get("categoryId").getAsString()))) {
                    total++;
                }
            }
            sortdata.add(Store.obj("catalogId", c.get("categoryId"), "name", c.get("name"),
                    "pid", "0".equals(c.get("pid").getAsString()) ? null : c.get("pid"), "total", String.valueOf(total),
                    "img", "", "isJob", 0));
        }
        // One ad per top category, in the order the app's cache lists them (heaviest first).
        List<JsonObject> top = new ArrayList<>();
        topLevel().forEach(e -> top.add(e.getAsJsonObject()));
        top.sort((a, b) -> b.get("categoryWeight").getAsInt() - a.get("categoryWeight").getAsInt());
        JsonArray ads = new JsonArray();
        for (JsonObject c : top) {
            JsonObject ad = data.getAsJsonObject("categoryAds").getAsJsonObject(c.get("categoryId").getAsString());
            JsonObject entry = Store.pick(ad, "id", "img", "title", "url", "clickType");
            entry.add("course", courseEntity(CourseAnswers.course(ad.get("course").getAsString()),
                    Store.userByPassport(call.param("passport"))));
            ads.add(entry);
        }
        JsonObject answer = Store.result(1, "success");
        answer.add("sortdata", sortdata);
        answer.add("categoryTreeAd", ads);
        return ok(answer);
    }

    /** Buy state and shelf state of the listed products (CourseProductModel), in their order. */
    static Answer.Reply productInfo(Call call) {
        JsonArray products = new JsonArray();
        JsonObject user = Store.userByPassport(call.param("passport"));
        for (String id : call.param("productIds").split(",")) {
            JsonObject c = CourseAnswers.course(id.trim());
            if (c != null) {
                products.add(Store.obj("productId", c.get("productId").getAsInt(),
                        "buyStatus", user != null && CourseAnswers.owned(c, user) ? "1" : "0", "expiredOn", "",
                        "renewalprice", c.get("price"), "status", c.get("status").getAsString()));
            }
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("productList", products);
        return ok(answer);
    }

    /** Series (type 4) or skill (type 2) courses of a second-level category, ten a page. */
    static Answer.Reply seriesAndSkills(Call call) {
        String courseType = "4".equals(call.param("type")) ? "2" : "1";
        String category = call.param("twoCategoryId");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : Store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject of = Store.find("categories", "categoryId", c.get("categoryId").getAsString());
            boolean inCategory = c.get("categoryId").getAsString().equals(category)
                    || (of != null && of.get("pid").getAsString().equals(category));
            if (inCategory && courseType.equals(c.get("courseType").getAsString())) {
                found.add(Store.obj("productId", c.get("productId").getAsInt(), "title", c.get("title"),
                        "img", c.get("image"), "price", Double.parseDouble(c.get("price").getAsString()),
                        "stuNums", 128, "buyStatus", 0));
            }
        }
        JsonObject answer = Store.obj("code", "1");
        answer.add("list", page(found, call.intParam("page", 1), 10, 1));
        return ok(answer);
    }

    // ---- articles ----

    static Answer.Reply articles(Call call) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            all.add(Store.obj("id", a.get("id"), "articleTitle", a.get("title"), "articleDigest", a.get("digest"),
                    "articleImg", a.get("img"), "contentTags", a.get("tags").deepCopy(),
                    "browseCount", a.get("browseCount").getAsString(), "likCount", a.get("likeCount").getAsInt()));
        }
        JsonObject answer = Store.obj("code", "1");
        answer.add("dateList", page(all, call.intParam("page", 1), call.intParam("pageSize", 10), 1));
        return ok(answer);
    }

    /** An article (ArticleDetailResult); each reading counts. */
    static Answer.Reply article(Call call) {
        JsonObject a = find("articles", "id", call.param("id"));
        if (a == null) {
            return ok(Store.obj("code", "0", "msg", "文章不存在"));
        }
        a.addProperty("browseCount", a.get("browseCount").getAsInt() + 1);
        return ok(Store.obj("code", "1", "date", Store.obj("articleTitle", a.get("title"), "articleContent", a.get("content"),
                "createTime", a.get("createTime"), "contentTags", a.get("tags").deepCopy(),
                "likCount", a.get("likeCount").getAsInt(), "browseCount", a.get("browseCount").getAsInt())));
    }

    /** Likes the article, or takes the like back when the user had liked it: type 1 or 0. */
    static Answer.Reply likeArticle(Call call) {
        JsonObject a = find("articles", "id", call.param("id"));
        if (a == null || Store.userByPassport(call.param("passport")) == null) {
            return ok(Store.obj("code", "0", "type", 0, "msg", a == null ? "文章不存在" : "请先登录"));
        }
        Set<String> liked = ARTICLE_LIKES.computeIfAbsent(call.param("passport"), p -> new HashSet<>());
        boolean like = liked.add(call.param("id"));
        if (!like) {
            liked.remove(call.param("id"));
        }
        a.addProperty("likeCount", a.get("likeCount").getAsInt() + (like ? 1 : -1));
        return ok(Store.obj("code", "1", "type", like ? 1 : 0, "msg", like ? "点赞成功" : "已取消点赞"));
    }

    // ---- colleges ----

    /**
     * The school list (SchoolListEntity) as this user sees it: each school's id says what a tap
     * may do — "0" an open school, "1" the user's own, "10" one the unbound user may bind, "3" a
     * school other than the bound one. isBind is 10 while the user has bound none; mobile is the
     * phone number given with the binding (a new binding asks for one, confirmed by SMS).
     */
    static Answer.Reply schools(Call call) {
        JsonObject binding = BINDINGS.get(call.param("passport"));
        String bound = binding == null ? null : binding.get("fkSchoolId").getAsString();
        List<JsonElement> all = new ArrayList<>();
        JsonObject own = null;
        for (JsonElement e : data.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            String schoolId = s.get("schoolId").getAsString();
            String relation = s.get("open").getAsBoolean() ? "0" : schoolId.equals(bound) ? "1" : bound == null ? "10" : "3";
            JsonObject item = Store.obj("schoolName", s.get("schoolName"), "schoolLogo", s.get("schoolLogo"),
                    "schoolEffect", 1, "id", relation, "schoolMask", "", "schoolId", s.get("schoolId").getAsInt(),
                    "schoolWeight", s.get("weight").getAsInt());
            if ("1".equals(relation)) {
                own = item;
            }
            all.add(item);
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success", "headUrl", "",
                "education", data.get("education").toString(), "isBind", bound == null ? 10 : 1, "email", "",
                "mobile", binding == null ? "" : binding.get("school2userMobile").getAsString());
        answer.add("school", own);
        answer.add("list", page(all, call.intParam("page", 0), call.intParam("pageSize", 10), 0));
        return ok(answer);
    }

    /** Binds the logged-in user to a school with the form of BindSchoolUserData ("json"). */
    static Answer.Reply bindSchool(Call call) {
        if (Store.userByPassport(call.param("passport")) == null) {
            return ok(Store.result(0, "请先登录"));
        }
        JsonObject form = new JsonParser().parse(call.param("json")).getAsJsonObject().getAsJsonObject("kgcSchool2user");
        JsonObject school = find("schools", "schoolId", form.get("fkSchoolId").getAsString());
        if (school == null || school.get("open").getAsBoolean()) {
            return ok(Store.result(0, "该院校无需绑定"));
        }
        if (BINDINGS.containsKey(call.param("passport"))) {
            return ok(Store.result(0, "您已绑定院校"));
        }
        BINDINGS.put(call.param("passport"), form);
        return ok(Store.result(1, "绑定成功"));
    }

    private static boolean mayEnter(Call call, JsonObject school) {
        JsonObject binding = BINDINGS.get(call.param("passport"));
        return school.get("open").getAsBoolean()
                || (binding != null && binding.get("fkSchoolId").getAsString().equals(school.get("schoolId").getAsString()));
    }

    /** A school's course catalogue by category (CollegesDetailseEnty), pages from 0. */
    static Answer.Reply schoolCatalogue(Call call) {
        JsonObject school = find("schools", "schoolId", call.param("schoolId"));
        if (school == null || !mayEnter(call, school)) {
            return ok(Store.obj("code", "0", "msg", "您没有进入该院校的权限，请联系中心老师"));
        }
        List<JsonElement> categories = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray courses = new JsonArray();
            int weight = 0;
            for (JsonElement id : cat.getAsJsonArray("courses")) {
                JsonObject c = CourseAnswers.course(id.getAsString());
                courses.add(Store.obj("price", Double.parseDouble(c.get("price").getAsString()),
                        "fkProductId", c.get("productId").getAsLong(), "school2courseWeight", ++weight,
                        "fkCategoryId", cat.get("categoryId").getAsLong(), "school2courseName", c.get("title"),
                        "school2courseId", weight, "school2courseAudit", 1, "fkSchoolId", school.get("schoolId").getAsLong(),
                        "school2courseImg", c.get("image"), "id", weight));
            }
            categories.add(Store.obj("categoryId", cat.get("categoryId").getAsLong(), "categoryName", cat.get("categoryName"),
                    "schooId", school.get("schoolId").getAsLong(), "list", courses));
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("list", page(categories, call.intParam("page", 0), call.intParam("pageSize", 10), 0));
        return ok(answer);
    }

    /** The courses of one category of a school (SchoolCourseListEnty), pages from 1. */
    static Answer.Reply schoolCourses(Call call) {
        JsonObject school = find("schools", "schoolId", call.param("schoolId"));
        if (school == null || !mayEnter(call, school)) {
            return ok(Store.obj("code", "0", "msg", "您没有进入该院校的权限，请联系中心老师"));
        }
        List<JsonElement> courses = new ArrayList<>();
        for (JsonElement e : school.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("categoryId").getAsString().equals(call.param("categoryId"))) {
                for (JsonElement id : cat.getAsJsonArray("courses")) {
                    JsonObject c = CourseAnswers.course(id.getAsString());
                    courses.add(Store.obj("description", c.get("description"), "count", 128, "image", c.get("image"),
                            "price", decimal(c.get("price").getAsString()), "name", c.get("title"),
                            "fkProductId", c.get("productId").getAsInt()));
                }
            }
        }
        JsonObject answer = Store.obj("code", "1", "msg", "success");
        answer.add("list", page(courses, call.intParam("page", 1), call.intParam("pageSize", 10), 1));
        return ok(answer);
    }

    // ---- teachers ----

    /** Teachers with a tag ("tagId"; all without one), "row" a page from page 1 (TeacherList). */
    static Answer.Reply teachers(Call call) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            boolean tagged = !call.has("tagId");
            for (JsonElement tag : t.getAsJsonArray("tagIds")) {
                tagged |= tag.getAsString().equals(call.param("tagId"));
            }
            if (tagged) {
                found.add(Store.obj("idCourseTeacher", t.get("id").getAsInt(), "teacherName", t.get("name"),
                        "teacherIntroduction", t.get("introduction"), "teacherImg", t.get("img"),
                        "teacherTag", t.get("tags").deepCopy()));
            }
        }
        JsonObject answer = Store.obj("code", "1");
        answer.add("teacherList", page(found, call.intParam("page", 1), call.intParam("row", 10), 1));
        return ok(answer);
    }

    /** The teachers the user follows (AttentionTeacher). */
    static Answer.Reply followedTeachers(Call call) {
        Set<String> followed = FOLLOWS.getOrDefault(uid(call), new HashSet<>());
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (followed.contains(t.get("id").getAsString())) {
                found.add(Store.obj("idCourseTeacher", t.get("id").getAsInt(), "teacherImg", t.get("img"),
                        "teacherName", t.get("name"), "teacherIntroduction", t.get("introduction"),
                        "teacherTag", t.get("tags").deepCopy(),
                        "isUpdate", newCourse(uid(call), t.get("id").getAsString())));
            }
        }
        JsonObject answer = Store.obj("code", "1");
        answer.add("teacher", page(found, call.intParam("page", 1), call.intParam("row", 10), 1));
        return ok(answer);
    }

    private static int count(Map<String, Set<String>> marks, String teacherId) {
        int n = 0;
        for (Set<String> ids : marks.values()) {
            n += ids.contains(teacherId) ? 1 : 0;
        }
        return n;
    }

    /** A teacher (TeacherDetailesEnty) with this user's like and follow. */
    static Answer.Reply teacher(Call call) {
        JsonObject t = find("teachers", "id", call.param("tid"));
        if (t == null) {
            return ok(Store.obj("code", "0", "msg", "教师不存在"));
        }
        String id = t.get("id").getAsString();
        String uid = uid(call);
        return ok(Store.obj("code", "1", "msg", "success", "teacher", Store.obj("idCourseTeacher", t.get("id").getAsInt(),
                "teacherName", t.get("name"), "teacherImg", t.get("img"), "teacherIntroduction", t.get("introduction"),
                "isFavorite", FOLLOWS.getOrDefault(uid, new HashSet<>()).contains(id),
                "isOpt", TEACHER_LIKES.getOrDefault(uid, new HashSet<>()).contains(id),
                "teacherFavoritenum", String.valueOf(t.get("favoritenum").getAsInt() + count(FOLLOWS, id)),
                "teacherGoodnum", String.valueOf(t.get("goodnum").getAsInt() + count(TEACHER_LIKES, id)),
                "teacherTag", t.get("tags").deepCopy())));
    }

    /** A teacher's courses (InterestrMoreEnty), ten a page from page 1. */
    static Answer.Reply teacherCourses(Call call) {
        JsonObject t = find("teachers", "id", call.param("tid"));
        if (t == null) {
            return ok(Store.obj("code", "0", "msg", "教师不存在"));
        }
        List<JsonElement> courses = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("courses")) {
            JsonObject c = CourseAnswers.course(id.getAsString());
            courses.add(Store.obj("productId", c.get("productId"), "goodId", c.get("productId"), "title", c.get("title"),
                    "digest", c.get("digest"), "price", decimal(c.get("price").getAsString()), "imgUrl", c.get("image"),
                    "buyNum", "128", "courseType", c.get("courseType"), "isLive", 0, "isFreeLimit", false,
                    "liveUrl", "", "head", "", "buyIncrement", "0", "createTime", 0));
        }
        LOOKED.put(uid(call) + "/" + t.get("id").getAsString(), Store.nowSeconds());
        int page = call.intParam("page", 1);
        JsonObject answer = Store.obj("code", "1", "msg", "success", "pagination",
                Store.obj("totalCount", courses.size(), "pageSize", 10, "currPage", page));
        answer.add("course", page(courses, page, 10, 1));
        return ok(answer);
    }

    /** type "true" follows the teacher, "false" stops following. */
    static Answer.Reply followTeacher(Call call) {
        String uid = uid(call);
        if (Store.find("users", "uid", uid) == null) {
            return ok(Store.result(0, "请先登录"));
        }
        if (find("teachers", "id", call.param("tid")) == null) {
            return ok(Store.result(0, "教师不存在"));
        }
        Set<String> followed = FOLLOWS.computeIfAbsent(uid, u -> new HashSet<>());
        if ("true".equals(call.param("type"))) {
            followed.add(call.param("tid"));
            LOOKED.put(uid + "/" + call.param("tid"), Store.nowSeconds());
            return ok(Store.result(1, "关注成功"));
        }
        followed.remove(call.param("tid"));
        return ok(Store.result(1, "已取消关注"));
    }

    /** Likes a teacher once. */
    static Answer.Reply likeTeacher(Call call) {
        String uid = uid(call);
        if (Store.find("users", "uid", uid) == null) {
            return ok(Store.result(0, "请先登录"));
        }
        if (find("teachers", "id", call.param("tid")) == null) {
            return ok(Store.result(0, "教师不存在"));
        }
        if (!TEACHER_LIKES.computeIfAbsent(uid, u -> new HashSet<>()).add(call.param("tid"))) {
            return ok(Store.result(0, "您已经点过赞了"));
        }
        return ok(Store.result(1, "点赞成功"));
    }

    // ---- campuses ----

    static Answer.Reply provinces(Call call) {
        JsonArray provinces = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("campuses")) {
            JsonElement p = e.getAsJsonObject().get("province");
            if (!provinces.contains(p)) {
                provinces.add(p);
            }
        }
        return ok(Store.obj("code", "1", "provinces", provinces));
    }

    /**
     * A province's campuses (CampusListEntity), nearest first when the request gives a position;
     * with a productId only the campuses that authorise that product.
     */
    static Answer.Reply campuses(Call call) {
        double lat = parse(call.param("lat"));
        double lon = parse(call.param("lon"));
        String product = call.param("productId");
        Set<Integer> marked = INTERESTS.getOrDefault(uid(call), new HashSet<>());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("campuses")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("province").getAsString().equals(call.param("province"))) {
                continue;
            }
            if (!product.isEmpty() && !strings(c.getAsJsonArray("products")).contains(product)) {
                continue;
            }
            String distance = Double.isNaN(lat) || Double.isNaN(lon) ? ""
                    : String.format(Locale.ROOT, "%.1fkm", kilometres(lat, lon, parse(c.get("latitude").getAsString()),
                    parse(c.get("longitude").getAsString())));
            JsonObject item = Store.pick(c, "id", "name", "address", "introduce", "latitude", "longitude", "authority", "url");
            item.addProperty("distance", distance);
            item.addProperty("intereste", marked.contains(c.get("id").getAsInt()) ? "1" : "0");
            found.add(item);
        }
        found.sort((a, b) -> a.get("distance").getAsString().isEmpty() ? 0
                : Double.compare(parse(a.get("distance").getAsString().replace("km", "")),
                parse(b.get("distance").getAsString().replace("km", ""))));
        JsonObject answer = Store.obj("code", "1");
        answer.add("list", page(found, call.intParam("page", 1), call.intParam("pageSize", 10), 1));
        return ok(answer);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Marks a campus as interesting for the user (the request for its products' authorisation). */
    static Answer.Reply campusInterest(Call call) {
        String uid = uid(call);
        if (Store.find("users", "uid", uid) == null) {
            return ok(Store.result(0, "请先登录"));
        }
        int aid = call.intParam("aid", 0);
        if (find("campuses", "id", String.valueOf(aid)) == null) {
            return ok(Store.result(0, "校区不存在"));
        }
        INTERESTS.computeIfAbsent(uid, u -> new HashSet<>()).add(aid);
        return ok(Store.result(1, "已通知校区老师与您联系"));
    }
}

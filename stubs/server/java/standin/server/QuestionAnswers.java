/*
 * Stand-in for the app's server: the question bank's answers (QUESTION_HOST_URL kgc/app/…).
 * Papers are drawn from the question data (the "questions" of stand-in-data.json and of
 * stand-in-questions.json, which also holds the skill tree, the positions and their papers);
 * answers are marked against that data, reports are computed from the marks, and each user's
 * answers, wrong questions, favourites, custom sets, interview uploads and error reports are
 * kept in memory. Question titles travel DES-encrypted, as the app reads them (QuestionUtils).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuestionAnswers {
    private static final String LETTERS = "ABCDE";
    private static JsonObject bank;
    /** The question data by id, in data order. */
    private static final Map<String, JsonObject> QUESTIONS = new LinkedHashMap<>();
    /** Each user's marked answers (one per paper and question), in the order given. */
    static final Map<String, List<Mark>> MARKS = new HashMap<>();
    static final Map<String, Set<String>> WRONG = new HashMap<>();
    static final Map<String, Set<String>> FAVOURITES = new HashMap<>();
    static final Map<String, List<JsonObject>> CUSTOM_SETS = new HashMap<>();
    static final Map<String, List<JsonObject>> INTERVIEWS = new HashMap<>();
    static final List<JsonObject> CORRECTIONS = new ArrayList<>();
    /** Every paper handed out, by its examResultId. */
    static final Map<Long, Exam> EXAMS = new LinkedHashMap<>();

    /** One marked answer of a user. */
    static final class Mark {
        final String questionId;
        final String answer;
        /** null for a subjective question, which is not marked right or wrong. */
        final Boolean correct;
        final long time;

        Mark(String questionId, String answer, Boolean correct) {
            this(questionId, answer, correct, System.currentTimeMillis());
        }

        Mark(String questionId, String answer, Boolean correct, long time) {
            this.questionId = questionId;
            this.answer = answer;
            this.correct = correct;
            this.time = time;
        }
    }

    /** One paper as a user takes it. */
    static final class Exam {
        final long id;
        final long paperId;
        final String passport;
        final String examType;
        final String title;
        final String skillId;
        final long positionId;
        final List<String> questionIds;
        final Map<String, String> answers = new HashMap<>();
        final Map<String, Boolean> correct = new HashMap<>();
        /** The user's mark of each answered question (a resent answer replaces it). */
        final Map<String, Mark> marks = new HashMap<>();
        final long start = System.currentTimeMillis();
        long submitTime;

        Exam(long id, long paperId, String passport, String examType, String title, String skillId,
             long positionId, List<String> questionIds) {
            this.id = id;
            this.paperId = paperId;
            this.passport = passport;
            this.examType = examType;
            this.title = title;
            this.skillId = skillId;
            this.positionId = positionId;
            this.questionIds = questionIds;
        }
    }

    private QuestionAnswers() {
    }

    static void register() {
        bank = Store.json("/stand-in-questions.json");
        QUESTIONS.clear();
        for (JsonArray list : new JsonArray[]{Store.list("questions"), bank.getAsJsonArray("questions")}) {
            for (JsonElement e : list) {
                QUESTIONS.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            }
        }
        for (Map<?, ?> state : new Map<?, ?>[]{MARKS, WRONG, FAVOURITES, CUSTOM_SETS, INTERVIEWS, EXAMS}) {
            state.clear();
        }
        CORRECTIONS.clear();
        // Answers the users gave on earlier days (their marks, and the wrong ones in their lists).
        for (Map.Entry<String, JsonElement> user : bank.getAsJsonObject("answered").entrySet()) {
            for (JsonElement e : user.getValue().getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                String id = a.get("questionId").getAsString();
                Boolean correct = mark(QUESTIONS.get(id), a.get("answer").getAsString());
                long time = System.currentTimeMillis() - a.get("daysAgo").getAsLong() * 86_400_000L;
                of(MARKS, user.getKey(), new ArrayList<>()).add(new Mark(id, a.get("answer").getAsString(), correct, time));
                if (Boolean.FALSE.equals(correct)) {
                    of(WRONG, user.getKey(), new LinkedHashSet<>()).add(id);
                }
            }
        }
        // Interview questions the users uploaded earlier; a reviewed one (status 1) has the review as content.
        for (Map.Entry<String, JsonElement> user : bank.getAsJsonObject("interviews").entrySet()) {
            user.getValue().getAsJsonArray().forEach(e ->
                    of(INTERVIEWS, user.getKey(), new ArrayList<>()).add(e.getAsJsonObject()));
        }
        String[][] papers = {{"randomSkillPaper", "jinengAutoKgc"}, {"randomCourse", "fuxiAutoKgc"},
                {"randomProfession", "5"}, {"randomIncorrectPaper", "incorrectAutoKgc"},
                {"collectionQuestion", "collectionAutoKgc"}, {"randomTestCustom", "testcustomAutoKgc"},
                {"evalPaperStart", "mianshi"}, {"postionEvalStart", "mianshiAuto"}};
        for (String[] p : papers) {
            StandInServer.path("kgc/app/" + p[0], call -> startPaper(call, p[1]));
        }
        StandInServer.path("kgc/app/index", QuestionAnswers::index);
        StandInServer.path("kgc/app/skillTopTwoList", QuestionAnswers::skillTopTwoList);
        StandInServer.path("kgc/app/thirdSkillList", QuestionAnswers::thirdSkillList);
        StandInServer.path("kgc/app/getSkillTree", QuestionAnswers::skillTree);
        StandInServer.path("kgc/app/question/answer", QuestionAnswers::answer);
        StandInServer.path("kgc/app/saveExamPaper", QuestionAnswers::submit);
        StandInServer.path("kgc/app/paper/report", QuestionAnswers::report);
        StandInServer.path("kgc/app/paper/solutions", QuestionAnswers::solutions);
        StandInServer.path("kgc/app/paperAnalysis", QuestionAnswers::paperAnalysis);
        StandInServer.path("kgc/app/getMutilQuestionAnalysises", QuestionAnswers::analyses);
        StandInServer.path("kgc/app/collectQuestion", QuestionAnswers::collect);
        StandInServer.path("kgc/app/favoriteOrIncorrect", QuestionAnswers::favoriteOrIncorrect);
        StandInServer.path("kgc/app/incorrectList", call -> questionList(call, WRONG));
        StandInServer.path("kgc/app/favoriteList", call -> questionList(call, FAVOURITES));
        StandInServer.path("kgc/app/deleteIncorrect", QuestionAnswers::deleteIncorrect);
        StandInServer.path("kgc/app/paper/history", QuestionAnswers::history);
        StandInServer.path("kgc/app/getDataReport", QuestionAnswers::dataReport);
        StandInServer.path("kgc/app/addTestCustom", QuestionAnswers::addTestCustom);
        StandInServer.path("kgc/app/removeTestCustom", QuestionAnswers::removeTestCustom);
        StandInServer.path("kgc/app/findAllPosition", QuestionAnswers::allPositions);
        StandInServer.path("kgc/app/position/postDetail", QuestionAnswers::positionPapers);
        StandInServer.path("kgc/app/getPosition", QuestionAnswers::interviewPositions);
        StandInServer.path("kgc/app/saveInterviewQuestion", QuestionAnswers::saveInterview);
        StandInServer.path("kgc/app/historyInterviewQuestion", QuestionAnswers::interviewHistory);
        StandInServer.path("kgc/app/getImageList", QuestionAnswers::interviewImages);
        StandInServer.path("kgc/app/updateQuestionOpinion", QuestionAnswers::interviewOpinion);
        StandInServer.path("kgc/app/question/correction", QuestionAnswers::correction);
    }

    // ---- the data ----

    /**
     * The caller: the passport sent, else the user whose session the question host keeps (the app
     * signs in to it, kgc/app/login, and some requests carry no passport; one client at a time).
     */
    private static String passport(Call call) {
        if (!call.param("passport").isEmpty() || AccountAnswers.SESSIONS.size() != 1) {
            return call.param("passport");
        }
        return AccountAnswers.SESSIONS.iterator().next();
    }

    /** All values of a parameter, in the order sent (the app sends arrays as repeated names). */
    private static List<String> all(Call call, String name) {
        List<String> values = new ArrayList<>();
        for (String[] p : call.pairs) {
            if (p[0].equals(name)) {
                values.addAll(Arrays.asList(p[1].split(",")));
            }
        }
        return values;
    }

    /** The first of these parameters that the request has. */
    private static String any(Call call, String... names) {
        for (String name : names) {
            if (call.has(name)) {
                return call.param(name);
            }
        }
        return "";
    }

    private static <T> T of(Map<String, T> map, String passport, T empty) {
        return map.computeIfAbsent(passport, k -> empty);
    }

    /** The skill nodes as a flat list, each with its level (1–3) and parent id. */
    private static List<JsonObject> skills() {
        List<JsonObject> out = new ArrayList<>();
        addSkills(bank.getAsJsonArray("skills"), 1, 0, out);
        return out;
    }

    private static void addSkills(JsonArray nodes, int level, int parent, List<JsonObject> out) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            out.add(Store.obj("id", n.get("id"), "name", n.get("name"), "level", level, "parent", parent));
            if (n.has("children")) {
                addSkills(n.getAsJsonArray("children"), level + 1, n.get("id").getAsInt(), out);
            }
        }
    }

    private static JsonObject skill(String id) {
        for (JsonObject s : skills()) {
            if (s.get("id").getAsString().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The third-level skill ids under a node (the node itself when it is one). */
    private static Set<String> leaves(String id) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject s : skills()) {
            if (s.get("level").getAsInt() == 3) {
                JsonObject n = s;
                while (n != null) {
                    if (n.get("id").getAsString().equals(id)) {
                        out.add(s.get("id").getAsString());
                        break;
                    }
                    n = skill(n.get("parent").getAsString());
                }
            }
        }
        return out;
    }

    /** The third-level skill a question belongs to (its "skill" names one). */
    private static String skillOf(JsonObject q) {
        for (JsonObject s : skills()) {
            if (s.get("level").getAsInt() == 3 && s.get("name").getAsString().equals(q.get("skill").getAsString())) {
                return s.get("id").getAsString();
            }
        }
        return "";
    }

    private static List<String> questionsIn(Set<String> skillIds) {
        List<String> out = new ArrayList<>();
        for (JsonObject q : QUESTIONS.values()) {
            if (skillIds.contains(skillOf(q))) {
                out.add(q.get("id").getAsString());
            }
        }
        return out;
    }

    /** 1 single choice, 2 multiple choice, 3 subjective (the app's question types). */
    private static int type(JsonObject q) {
        String t = q.get("type").getAsString();
        return "multiple".equals(t) ? 2 : "subjective".equals(t) ? 3 : 1;
    }

    /** The right answer as the app writes a choice: option indexes, comma-joined ("0,2"). */
    private static String rightAnswer(JsonObject q) {
        if (type(q) == 3) {
            return q.get("answer").getAsString();
        }
        StringBuilder sb = new StringBuilder();
        for (char c : q.get("answer").getAsString().toCharArray()) {
            sb.append(sb.length() == 0 ? "" : ",").append(LETTERS.indexOf(c));
        }
        return sb.toString();
    }

    /** Marks a choice: the same set of options as the right answer. null for a subjective one. */
    private static Boolean mark(JsonObject q, String answer) {
        if (type(q) == 3) {
            return null;
        }
        return new TreeSet<>(Arrays.asList(answer.replace(" ", "").split(","))).equals(
                new TreeSet<>(Arrays.asList(rightAnswer(q).split(","))));
    }

    /** A question's title as the app receives it: DES-encrypted with the app's own DesUtil. */
    private static String encrypted(String title) {
        try {
            return (String) Class.forName("com.teltevel.courseworks.question.utiles.DesUtil", true,
                    QuestionAnswers.class.getClassLoader()).getMethod("encrypt", String.class).invoke(null, title);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's DesUtil is not on the class path", e);
        }
    }

    /** A question as the app's Question (and DailyPracticeEntity) reads it, for this user. */
    private static JsonObject question(String id, String passport, long psqId) {
        JsonObject q = QUESTIONS.get(id);
        JsonObject o = Store.obj("id", Long.parseLong(id), "psqId", psqId, "type", type(q),
                "title", encrypted(q.get("title").getAsString()), "answers", rightAnswer(q), "picurl", "",
                "difficulty", q.has("difficulty") ? q.get("difficulty").getAsInt() : 1,
                "collection", of(FAVOURITES, passport, new LinkedHashSet<>()).contains(id),
                "questionScore", 5.0);
        JsonArray options = q.getAsJsonArray("options");
        for (int i = 0; i < options.size() && i < LETTERS.length(); i++) {
            o.addProperty("choice" + LETTERS.charAt(i), options.get(i).getAsString());
        }
        int total = 0;
        int wrong = 0;
        for (Mark m : of(MARKS, passport, new ArrayList<>())) {
            if (m.questionId.equals(id)) {
                total++;
                wrong += Boolean.FALSE.equals(m.correct) ? 1 : 0;
                o.addProperty("lastAnswer", m.answer);
            }
        }
        o.addProperty("answerTotalCount", total);
        o.addProperty("answerErrorCount", wrong);
        return o;
    }

    /** A question's analysis as the app's QaObject reads it. */
    private static JsonObject analysis(String id) {
        JsonObject teacher = bank.getAsJsonObject("teacher");
        return Store.obj("questionId", id, "chineseName1", teacher.get("name"), "time1", teacher.get("time"),
                "content1", QUESTIONS.get(id).get("analysis"), "analysisPicUrl", "");
    }

    private static JsonObject ok() {
        return Store.result(1, "成功");
    }

    private static Answer.Reply reply(JsonObject o) {
        return Answer.Reply.json(o);
    }

    // ---- home and skills ----

    static Answer.Reply index(Call call) {
        String passport = passport(call);
        List<Mark> marks = of(MARKS, passport, new ArrayList<>());
        long today = System.currentTimeMillis() / 86_400_000L;
        int todayCount = 0;
        int right = 0;
        int marked = 0;
        Set<Long> days = new HashSet<>();
        for (Mark m : marks) {
            days.add(m.time / 86_400_000L);
            todayCount += m.time / 86_400_000L == today ? 1 : 0;
            if (m.correct != null) {
                marked++;
                right += m.correct ? 1 : 0;
            }
        }
        List<String> singles = new ArrayList<>();
        for (JsonObject q : QUESTIONS.values()) {
            if (type(q) == 1) {
                singles.add(q.get("id").getAsString());
            }
        }
        JsonArray daily = new JsonArray();
        daily.add(question(singles.get((int) (today % singles.size())), passport, 0));
        JsonArray sets = new JsonArray();
        for (JsonObject set : of(CUSTOM_SETS, passport, new ArrayList<>())) {
            sets.add(Store.pick(set, "id", "examSkillId", "examSkillName"));
        }
        JsonObject o = ok();
        o.addProperty("code", "1");
        o.add("dailyPractice", daily);
        o.addProperty("correctDay", marked == 0 ? "0.0" : String.valueOf((double) right / marked));
        o.addProperty("questionDay", days.size());
        o.addProperty("questionCount", todayCount);
        o.addProperty("allQuestionCount", marks.size() - todayCount);
        o.addProperty("skillCount", leaves(bank.getAsJsonArray("skills").get(0).getAsJsonObject().get("id").getAsString()).size());
        o.add("testCustom", sets);
        return reply(o);
    }

    static Answer.Reply skillTopTwoList(Call call) {
        JsonArray tree = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("skills")) {
            JsonObject top = e.getAsJsonObject();
            JsonArray children = new JsonArray();
            for (JsonElement c : top.getAsJsonArray("children")) {
                String id = c.getAsJsonObject().get("id").getAsString();
                children.add(Store.obj("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name"),
                        "skillIds", String.join(",", leaves(id))));
            }
            tree.add(Store.obj("id", top.get("id"), "name", top.get("name"), "childSkillList", children));
        }
        return reply(Store.obj("code", "1", "skillTree", tree));
    }

    /** The user's share of right answers in a skill, e.g. "50%". */
    private static String percent(String passport, String skillId) {
        List<String> ids = questionsIn(leaves(skillId));
        int right = 0;
        for (Mark m : of(MARKS, passport, new ArrayList<>())) {
            right += ids.contains(m.questionId) && Boolean.TRUE.equals(m.correct) ? 1 : 0;
        }
        return ids.isEmpty() ? "0%" : Math.min(100, right * 100 / ids.size()) + "%";
    }

    static Answer.Reply thirdSkillList(Call call) {
        JsonArray tree = new JsonArray();
        for (String id : call.param("thirdSkillIds").split(",")) {
            JsonObject s = skill(id.trim());
            if (s != null) {
                tree.add(Store.obj("id", s.get("id"), "name", s.get("name"), "percentStr", percent(passport(call), id.trim())));
            }
        }
        return reply(Store.obj("code", "1", "skillTree", tree));
    }

    static Answer.Reply skillTree(Call call) {
        String parent = call.has("skillId") ? call.param("skillId") : "0";
        JsonArray tree = new JsonArray();
        for (JsonObject s : skills()) {
            if (s.get("parent").getAsString().equals(parent)) {
                JsonObject node = Store.pick(s, "id", "name");
                if (s.get("level").getAsInt() == 3) {
                    List<String> ids = questionsIn(leaves(s.get("id").getAsString()));
                    int right = 0;
                    for (Mark m : of(MARKS, passport(call), new ArrayList<>())) {
                        right += ids.contains(m.questionId) && Boolean.TRUE.equals(m.correct) ? 1 : 0;
                    }
                    node.addProperty("correctCount", right);
                    node.addProperty("totalCount", ids.size());
                }
                tree.add(node);
            }
        }
        return reply(Store.obj("code", "1", "skillTree", tree));
    }

    // ---- papers ----

    static Answer.Reply startPaper(Call call, String examType) {
        String passport = passport(call);
        List<String> ids = new ArrayList<>();
        String title;
        String skillId = any(call, "skillId", "id");
        long paperId = 0;
        long positionId = 0;
        switch (examType) {
            case "jinengAutoKgc":
                ids = questionsIn(leaves(skillId));
                title = "专项练习：" + nameOf(skillId);
                break;
            case "fuxiAutoKgc":
                ids = questionsIn(new LinkedHashSet<>(Arrays.asList(call.param("skillIds").split(","))));
                title = call.param("courseName") + "--课程复习试卷";
                break;
            case "incorrectAutoKgc":
            case "collectionAutoKgc":
                Set<String> kept = of("incorrectAutoKgc".equals(examType) ? WRONG : FAVOURITES, passport, new LinkedHashSet<>());
                for (String id : questionsIn(leaves(skillId))) {
                    if (kept.contains(id)) {
                        ids.add(id);
                    }
                }
                title = ("incorrectAutoKgc".equals(examType) ? "错题练习：" : "收藏练习：") + nameOf(skillId);
                break;
            case "testcustomAutoKgc":
                JsonObject set = null;
                for (JsonObject s : of(CUSTOM_SETS, passport, new ArrayList<>())) {
                    set = s.get("id").getAsString().equals(skillId) ? s : set;
                }
                if (set != null) {
                    for (String id : questionsIn(new LinkedHashSet<>(Arrays.asList(set.get("skillIdDetails").getAsString().split(","))))) {
                        int difficulty = set.get("questionDifficulty").getAsInt();
                        // A question without a difficulty is in the set at any difficulty.
                        if (difficulty == 0 || !QUESTIONS.get(id).has("difficulty")
                                || difficulty == QUESTIONS.get(id).get("difficulty").getAsInt()) {
                            ids.add(id);
                        }
                    }
                }
                title = set == null ? "自定义题库" : set.get("examSkillName").getAsString();
                break;
            case "mianshi":
                JsonObject paper = find("positionPapers", call.param("paperId"));
                if (paper != null) {
                    for (JsonElement e : paper.getAsJsonArray("questions")) {
                        ids.add(e.getAsString());
                    }
                    paperId = paper.get("id").getAsLong();
                    positionId = paper.get("positionId").getAsLong();
                }
                title = paper == null ? "" : paper.get("title").getAsString();
                break;
            case "mianshiAuto":
                JsonObject position = find("positions", call.param("positionId"));
                if (position != null) {
                    Set<String> skills = new LinkedHashSet<>();
                    for (JsonElement e : position.getAsJsonArray("skills")) {
                        skills.add(e.getAsString());
                    }
                    ids = questionsIn(skills);
                    positionId = position.get("id").getAsLong();
                }
                title = position == null ? "" : position.get("name").getAsString() + "模拟面试";
                break;
            default:
                ids.addAll(QUESTIONS.keySet());
                title = "专业综合测评";
                break;
        }
        if (ids.isEmpty()) {
            return reply(Store.obj("code", 1, "msg", "暂无试题"));
        }
        long examId = EXAMS.size() + 1;
        Exam exam = new Exam(examId, paperId != 0 ? paperId : 1000 + examId, passport, examType, title,
                skillId, positionId, ids);
        EXAMS.put(examId, exam);
        JsonObject o = Store.obj("code", 1, "msg", "", "paper", paper(exam), "examResultId", examId,
                "countDown", ids.size() * 60);
        o.addProperty("cqList", questionList(exam, false, false).toString());
        o.addProperty("sqList", questionList(exam, true, false).toString());
        return reply(o);
    }

    private static String nameOf(String skillId) {
        JsonObject s = skill(skillId);
        return s == null ? "" : s.get("name").getAsString();
    }

    private static JsonObject find(String section, String id) {
        return Store.find(bank.getAsJsonArray(section), "id", id);
    }

    private static JsonObject paper(Exam exam) {
        JsonObject p = Store.obj("id", exam.paperId, "title", exam.title, "totalNum", exam.questionIds.size(),
                "totalTime", exam.questionIds.size(), "examType", exam.examType, "cPageHead", "选择题",
                "sPageHead", "主观题", "totalScore", exam.questionIds.size() * 5.0);
        if (exam.positionId != 0) {
            p.addProperty("positionId", exam.positionId);
        }
        return p;
    }

    /** The exam's choice (or subjective) questions; with the user's answers once submitted. */
    private static JsonArray questionList(Exam exam, boolean subjective, boolean withAnswers) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < exam.questionIds.size(); i++) {
            String id = exam.questionIds.get(i);
            if ((type(QUESTIONS.get(id)) == 3) != subjective) {
                continue;
            }
            JsonObject q = question(id, exam.passport, exam.id * 100 + i);
            if (withAnswers && exam.answers.containsKey(id)) {
                q.addProperty("userAnswers", exam.answers.get(id));
                q.addProperty("isAnswer", true);
                q.addProperty("correct", Boolean.TRUE.equals(exam.correct.get(id)) ? 1 : 0);
                q.addProperty("userScore", Boolean.TRUE.equals(exam.correct.get(id)) ? 5.0 : 0.0);
            }
            out.add(q);
        }
        return out;
    }

    /** The paper a request names: by examresultid, else the user's latest one with the paperId (not handed in first). */
    private static Exam exam(Call call) {
        long examResultId = call.intParam("examresultid", -1);
        if (EXAMS.containsKey(examResultId)) {
            return EXAMS.get(examResultId);
        }
        List<String> paperIds = all(call, "paperId");
        Exam found = null;
        for (Exam e : EXAMS.values()) {
            boolean same = !paperIds.isEmpty() && String.valueOf(e.paperId).equals(paperIds.get(0))
                    && e.passport.equals(passport(call));
            if (same && (found == null || e.submitTime == 0 || found.submitTime != 0)) {
                found = e;
            }
        }
        return found;
    }

    static Answer.Reply answer(Call call) {
        Exam exam = exam(call);
        if (exam == null) {
            return reply(Store.result(0, "试卷不存在"));
        }
        List<String> ids = all(call, "questionId");
        List<String> answers = new ArrayList<>();
        for (String[] p : call.pairs) {
            if (p[0].equals("uAnswers")) {
                answers.add(p[1]);
            }
        }
        Boolean last = null;
        for (int i = 0; i < ids.size() && i < answers.size(); i++) {
            JsonObject q = QUESTIONS.get(ids.get(i));
            if (q == null || answers.get(i).isEmpty()) {
                continue;
            }
            last = mark(q, answers.get(i));
            exam.answers.put(ids.get(i), answers.get(i));
            exam.correct.put(ids.get(i), last);
            Mark mark = new Mark(ids.get(i), answers.get(i), last);
            of(MARKS, exam.passport, new ArrayList<>()).remove(exam.marks.put(ids.get(i), mark));
            of(MARKS, exam.passport, new ArrayList<>()).add(mark);
            if (Boolean.FALSE.equals(last)) {
                of(WRONG, exam.passport, new LinkedHashSet<>()).add(ids.get(i));
            }
        }
        JsonObject o = ok();
        o.addProperty("correct", Boolean.TRUE.equals(last) ? "1" : "0");
        return reply(o);
    }

    static Answer.Reply submit(Call call) {
        Exam exam = exam(call);
        if (exam == null) {
            return reply(Store.result(0, "试卷不存在"));
        }
        exam.submitTime = System.currentTimeMillis();
        return reply(Store.result(1, "交卷成功"));
    }

    static Answer.Reply report(Call call) {
        Exam exam = exam(call);
        if (exam == null) {
            return reply(Store.result(0, "试卷不存在"));
        }
        JsonObject choice = new JsonObject();
        JsonObject subjective = new JsonObject();
        int right = 0;
        for (String id : exam.questionIds) {
            boolean isSubjective = type(QUESTIONS.get(id)) == 3;
            JsonObject map = isSubjective ? subjective : choice;
            int state = !exam.answers.containsKey(id) ? 2 : isSubjective || exam.correct.get(id) ? 1 : 0;
            right += !isSubjective && state == 1 ? 1 : 0;
            map.addProperty(String.valueOf(map.size() + 1), state);
        }
        return reply(Store.obj("code", 1, "paper", paper(exam), "countAnswerMap", choice, "subjectiveAnswerMap", subjective,
                "examReport", Store.obj("correctCount", right, "questionCount", exam.questionIds.size())));
    }

    static Answer.Reply solutions(Call call) {
        Exam exam = exam(call);
        if (exam == null) {
            return reply(Store.result(0, "试卷不存在"));
        }
        JsonObject o = Store.obj("code", 1, "paper", paper(exam));
        o.addProperty("cqList", questionList(exam, false, true).toString());
        o.addProperty("sqList", questionList(exam, true, true).toString());
        return reply(o);
    }

    static Answer.Reply paperAnalysis(Call call) {
        Exam exam = exam(call);
        if (exam == null) {
            return reply(Store.result(0, "试卷不存在"));
        }
        JsonArray list = new JsonArray();
        for (String id : exam.questionIds) {
            list.add(analysis(id));
        }
        return reply(Store.obj("code", 1, "qaList", list));
    }

    static Answer.Reply analyses(Call call) {
        JsonArray list = new JsonArray();
        for (String id : call.param("questionids").split(",")) {
            if (QUESTIONS.containsKey(id.trim())) {
                list.add(analysis(id.trim()));
            }
        }
        return reply(Store.obj("code", 1, "qAnalysisList", list));
    }

    // ---- wrong and favourite questions ----

    static Answer.Reply collect(Call call) {
        String id = call.param("questionId");
        if (!QUESTIONS.containsKey(id)) {
            return reply(Store.result(0, "试题不存在"));
        }
        Set<String> favourites = of(FAVOURITES, passport(call), new LinkedHashSet<>());
        boolean on = "1".equals(call.param("isCollect")) || "true".equals(call.param("isCollect"));
        if (on) {
            favourites.add(id);
        } else {
            favourites.remove(id);
        }
        return reply(Store.result(1, on ? "收藏成功" : "取消收藏"));
    }

    static Answer.Reply favoriteOrIncorrect(Call call) {
        Set<String> kept = of("1".equals(call.param("type")) ? WRONG : FAVOURITES, passport(call), new LinkedHashSet<>());
        JsonArray units = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("skills")) {
            JsonObject top = e.getAsJsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement g : top.getAsJsonArray("children")) {
                JsonArray children = new JsonArray();
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                    String id = c.getAsJsonObject().get("id").getAsString();
                    int count = 0;
                    for (String q : questionsIn(leaves(id))) {
                        count += kept.contains(q) ? 1 : 0;
                    }
                    if (count > 0) {
                        children.add(Store.obj("id", c.getAsJsonObject().get("id"), "code", id,
                                "name", c.getAsJsonObject().get("name"), "questionCount", count));
                    }
                }
                if (children.size() > 0) {
                    groups.add(Store.obj("id", g.getAsJsonObject().get("id"), "name", g.getAsJsonObject().get("name"),
                            "childSkillList", children));
                }
            }
            if (groups.size() > 0) {
                units.add(Store.obj("id", top.get("id"), "name", top.get("name"), "childSkillList", groups));
            }
        }
        return reply(Store.obj("code", 1, "unitList", units));
    }

    static Answer.Reply questionList(Call call, Map<String, Set<String>> which) {
        Set<String> kept = of(which, passport(call), new LinkedHashSet<>());
        List<JsonObject> questions = new ArrayList<>();
        for (String id : questionsIn(leaves(call.param("skillcode")))) {
            if (kept.contains(id)) {
                questions.add(question(id, passport(call), 0));
            }
        }
        int size = Math.max(1, call.intParam("size", 60));
        return reply(Store.obj("code", 1, "qeList", Store.page(questions, call.intParam("pageNo", 1), size).toString(),
                "totalCount", questions.size()));
    }

    static Answer.Reply deleteIncorrect(Call call) {
        boolean removed = of(WRONG, passport(call), new LinkedHashSet<>()).remove(call.param("questionId"));
        return reply(removed ? Store.result(1, "删除成功") : Store.result(0, "错题不存在"));
    }

    // ---- history and data report ----

    static Answer.Reply history(Call call) {
        List<JsonObject> done = new ArrayList<>();
        for (Exam e : EXAMS.values()) {
            if (e.passport.equals(passport(call)) && e.submitTime != 0) {
                JsonObject p = paper(e);
                p.addProperty("erId", e.id);
                p.addProperty("examSubmitTime", e.submitTime);
                p.addProperty("useTime", (e.submitTime - e.start) / 1000 + "秒");
                p.addProperty("skillId", e.skillId);
                done.add(0, p);
            }
        }
        int size = Math.max(1, call.intParam("size", 10));
        return reply(Store.obj("code", 1, "paperList", Store.page(done, call.intParam("page", 1), size),
                "pagination", Store.obj("totalPage", (done.size() + size - 1) / size)));
    }

    static Answer.Reply dataReport(Call call) {
        Map<Long, int[]> byDay = new java.util.TreeMap<>();
        int right = 0;
        int marked = 0;
        List<Mark> marks = of(MARKS, passport(call), new ArrayList<>());
        for (Mark m : marks) {
            if (m.correct != null) {
                int[] day = byDay.computeIfAbsent(m.time / 86_400_000L * 86_400_000L, k -> new int[2]);
                day[0] += m.correct ? 1 : 0;
                day[1]++;
                right += m.correct ? 1 : 0;
                marked++;
            }
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<Long, int[]> d : byDay.entrySet()) {
            days.add(Store.obj("day", d.getKey(), "correct", (float) d.getValue()[0] / d.getValue()[1]));
        }
        int papers = 0;
        for (Exam e : EXAMS.values()) {
            papers += e.passport.equals(passport(call)) && e.submitTime != 0 ? 1 : 0;
        }
        return reply(Store.obj("code", 1, "correctDay", marked == 0 ? 0f : (float) right / marked,
                "correctList", days, "paperCount", papers, "questionCount", marks.size()));
    }

    // ---- custom question sets ----

    static Answer.Reply addTestCustom(Call call) {
        JsonObject set = new JsonParser().parse(call.param("json")).getAsJsonObject().getAsJsonObject("testCustom");
        if (set == null || !set.has("examSkillName") || set.get("examSkillName").getAsString().trim().isEmpty()
                || !set.has("skillIdDetails") || set.get("skillIdDetails").getAsString().trim().isEmpty()) {
            return reply(Store.result(0, "请填写题库名称并选择技能点"));
        }
        long id = 1;
        for (List<JsonObject> sets : CUSTOM_SETS.values()) {
            id += sets.size();
        }
        set.addProperty("id", id);
        if (!set.has("questionDifficulty") || set.get("questionDifficulty").isJsonNull()) {
            set.addProperty("questionDifficulty", 0);
        }
        of(CUSTOM_SETS, passport(call), new ArrayList<>()).add(set);
        return reply(Store.obj("code", "1", "msg", "添加成功", "testCustom", Store.pick(set, "id", "examSkillId", "examSkillName")));
    }

    static Answer.Reply removeTestCustom(Call call) {
        Set<String> ids = new HashSet<>(Arrays.asList(call.param("id").split(",")));
        boolean removed = of(CUSTOM_SETS, passport(call), new ArrayList<>()).removeIf(s -> ids.contains(s.get("id").getAsString()));
        return reply(removed ? Store.obj("code", "1", "msg", "删除成功") : Store.obj("code", "0", "msg", "题库不存在"));
    }

    // ---- positions ----

    static Answer.Reply allPositions(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject();
            int papers = 0;
            for (JsonElement paper : bank.getAsJsonArray("positionPapers")) {
                papers += paper.getAsJsonObject().get("positionId").getAsString().equals(p.get("id").getAsString()) ? 1 : 0;
            }
            list.add(Store.obj("id", p.get("id"), "name", p.get("name"), "randomPaperNum", papers));
        }
        return reply(Store.obj("code", 1, "position", list));
    }

    static Answer.Reply positionPapers(Call call) {
        JsonArray list = new JsonArray();
        if (call.intParam("page", 1) <= 1) {
            for (JsonElement e : bank.getAsJsonArray("positionPapers")) {
                JsonObject p = e.getAsJsonObject();
                if (call.param("positionId").isEmpty() || p.get("positionId").getAsString().equals(call.param("positionId"))) {
                    int users = 0;
                    for (Exam exam : EXAMS.values()) {
                        users += exam.paperId == p.get("id").getAsLong() ? 1 : 0;
                    }
                    list.add(Store.obj("id", p.get("id"), "title", p.get("title"), "difficulty", p.get("difficulty"),
                            "questionNum", p.getAsJsonArray("questions").size(), "userNum", users));
                }
            }
        }
        return reply(Store.obj("code", "1", "msg", "", "paperList", list));
    }

    // ---- interview uploads ----

    static Answer.Reply interviewPositions(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("positions")) {
            list.add(Store.pick(e.getAsJsonObject(), "id", "name"));
        }
        return reply(Store.obj("code", 1, "position", list));
    }

    /** The upload is multipart: the "json" part holds the question, each file part a photo. */
    static Answer.Reply saveInterview(Call call) {
        String body = call.body == null ? "" : call.body;
        Matcher json = Pattern.compile("name=\"json\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(\\{.*?\\})\\r?\\n--", Pattern.DOTALL).matcher(body);
        if (!json.find()) {
            return reply(Store.result(0, "缺少面试题内容"));
        }
        JsonObject info = new JsonParser().parse(json.group(1)).getAsJsonObject().getAsJsonObject("questionInterview");
        Matcher files = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
        List<JsonObject> uploads = of(INTERVIEWS, passport(call), new ArrayList<>());
        String id = String.valueOf(uploads.size() + 1);
        JsonArray images = new JsonArray();
        while (files.find()) {
            images.add(Store.obj("questionInteviewId", id, "id", id + "-" + (images.size() + 1),
                    "imgUrl", "https://a1.service.example/images/interview-" + id + "-" + (images.size() + 1) + ".png"));
        }
        JsonObject position = find("positions", info.has("positionId") ? info.get("positionId").getAsString() : "");
        uploads.add(Store.obj("id", id, "summary", info.has("summary") ? info.get("summary") : "",
                "source", info.has("source") ? info.get("source") : "",
                "time", String.valueOf(info.has("time") ? info.get("time").getAsLong() : System.currentTimeMillis()),
                "status", "0", "positionName", position != null ? position.get("name") : info.get("jobName"),
                "images", images, "content", ""));
        return reply(Store.result(1, "上传成功"));
    }

    static Answer.Reply interviewHistory(Call call) {
        List<JsonObject> newestFirst = new ArrayList<>();
        for (JsonObject u : of(INTERVIEWS, passport(call), new ArrayList<>())) {
            newestFirst.add(0, Store.pick(u, "id", "summary", "time", "source", "status", "positionName"));
        }
        int size = Math.max(1, call.intParam("pageSize", 5));
        return reply(Store.obj("code", "1", "list", Store.page(newestFirst, call.intParam("page", 1), size)));
    }

    private static JsonObject upload(Call call) {
        for (JsonObject u : of(INTERVIEWS, passport(call), new ArrayList<>())) {
            if (u.get("id").getAsString().equals(call.param("id").trim())) {
                return u;
            }
        }
        return null;
    }

    static Answer.Reply interviewImages(Call call) {
        JsonObject u = upload(call);
        if (u == null) {
            return reply(Store.obj("code", "0", "msg", "记录不存在"));
        }
        return reply(Store.obj("code", "1", "imageList", u.get("images"), "content", u.get("content")));
    }

    static Answer.Reply interviewOpinion(Call call) {
        JsonObject u = upload(call);
        if (u == null || call.param("content").trim().isEmpty()) {
            return reply(Store.obj("code", "0", "msg", u == null ? "记录不存在" : "请填写评价"));
        }
        u.addProperty("opinion", call.param("content"));
        return reply(Store.obj("code", "1", "msg", "评价成功"));
    }

    // ---- error reports ----

    static Answer.Reply correction(Call call) {
        if (!QUESTIONS.containsKey(call.param("questionId")) || call.param("content").trim().isEmpty()) {
            return reply(Store.result(0, "请填写吐槽内容"));
        }
        CORRECTIONS.add(Store.obj("questionId", call.param("questionId"), "questionType", call.param("questionType"),
                "type", call.param("type"), "content", call.param("content"), "passport", passport(call)));
        return reply(Store.result(1, "提交成功，感谢您的反馈"));
    }
}

/*
 * The stand-in backend's endpoints (part of StandInServer, see there): one handler per path under
 * xtapi/, all reading and changing the in-memory state seeded from seed.json. Replies are
 * {code, message, success, data}: code 0, message "" and success true on success, code 1, the
 * reason and success false otherwise.
 * The app sends no token with its calls, so the state has one current user.
 */
package com.example.xcs_android_med.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;

class Backend {
    private static final int PAGE = 5;
    final JsonObject db;
    private final StandInServer server;
    private final Map<String, Function<JsonObject, Object>> routes = new HashMap<>();
    private int nextId = 1000;

    /** A refused request: its reason becomes the reply's message. */
    static class Refused extends RuntimeException {
        Refused(String reason) {
            super(reason);
        }
    }

    /** A reply written whole by its endpoint, for the two screens that read other top-level keys. */
    private static class Whole {
        final JsonObject reply;

        Whole(JsonObject reply) {
            this.reply = reply;
        }
    }

    Backend(StandInServer server, JsonObject db) {
        this.server = server;
        this.db = db;
        for (JsonElement c : arr("courses")) {
            sections(c.getAsJsonObject()).forEach(s -> s.add("courseId", c.getAsJsonObject().get("courseId")));
        }
        account();
        learning();
        club();
        mall();
        my();
    }

    synchronized JsonElement call(String path, String body) {
        Function<JsonObject, Object> endpoint = routes.get(path);
        return endpoint == null ? null : reply(() -> endpoint.apply(body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject()));
    }

    /** xtapi/qiniu/fileUpload: keeps the multipart part that carries a file and answers its address. */
    synchronized JsonElement upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        return reply(() -> {
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("filename=\"");
                if (head > 0 && name > 0 && name < head) {
                    String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
                    byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    return obj("url", server.store(fileName, content));
                }
            }
            throw new Refused("没有上传文件");
        });
    }

    private static JsonObject reply(Supplier<Object> endpoint) {
        JsonObject reply = new JsonObject();
        try {
            Object data = endpoint.get();
            if (data instanceof Whole) {
                return ((Whole) data).reply;
            }
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
            reply.addProperty("success", true);
            if (data != null) {
                reply.add("data", json(data));
            }
        } catch (Refused r) {
            reply.addProperty("code", 1);
            reply.addProperty("message", r.getMessage());
            reply.addProperty("success", false);
        }
        return reply;
    }

    // ---- account: login, token, version ----

    private void account() {
        routes.put("login/appTestLogin", b -> {
            String phone = str(b, "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Refused("手机号格式不正确");
            }
            user().addProperty("phone", phone);
            return session();
        });
        routes.put("login/weChatAuthorizedLogin", b -> {
            need(b, "code", "微信授权失败");
            return session();
        });
        routes.put("login/tokenCheck", b -> obj("effective", valid(str(b, "token"))));
        routes.put("app/checkUpdate", b -> {
            JsonObject latest = db.getAsJsonObject("version");
            boolean newer = num(b, "versionNumber") < latest.get("versionNumber").getAsInt();
            return obj("haveLatestVersion", newer ? 1 : 0, "updateType", latest.get("updateType"),
                    "downloadLink", latest.get("downloadLink"));
        });
    }

    /** A token is valid for 30 days from the login that issued it. */
    private boolean valid(String token) {
        JsonElement issued = token == null ? null : db.getAsJsonObject("tokens").get(token);
        return issued != null && !LocalDate.parse(issued.getAsString()).plusDays(30).isBefore(LocalDate.now());
    }

    private JsonObject session() {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("tokens").addProperty(token, LocalDate.now().toString());
        JsonObject user = user();
        return obj("token", token, "nickName", user.get("nickName"), "wechatHeading", user.get("wechatHeading"),
                "phone", user.get("phone"));
    }

    // ---- learning centre ----

    private void learning() {
        routes.put("course/new/getCourseList", b -> map(arr("courses"), c -> {
            JsonObject shown = pick(c, "courseId", "nameNew", "summary", "imageSmall", "unlockStatus");
            // An open course is finished (2) once every one of its sections has been studied.
            if (num(c, "unlockStatus") != 0) {
                shown.addProperty("unlockStatus", sections(c).stream().allMatch(s -> db.getAsJsonObject("studied").has(str(s, "id"))) ? 2 : 1);
            }
            return shown;
        }));
        routes.put("course/new/getStartTimeStatus", b -> {
            JsonObject chosen = find(arr("classes"), "classId", str(db, "chosenClassId"));
            JsonObject status = chosen == null ? obj("haveChooseClass", false) : pick(chosen, "classId", "campPeriodName", "className", "lectureStartTime", "teacherQrCode");
            status.addProperty("haveChooseClass", chosen != null);
            status.add("packingClassId", (chosen != null ? chosen : arr("classes").get(0).getAsJsonObject()).get("courseId"));
            return status;
        });
        routes.put("course/getCourseTime", b -> map(arr("classes"), c -> str(c, "courseId").equals(str(b, "courseId")) ? pick(c, "classId", "classTime", "hasFull") : null));
        routes.put("course/confirmCourseTime", b -> {
            JsonObject chosen = find(arr("classes"), "classId", str(b, "classId"));
            if (chosen == null || chosen.get("hasFull").getAsBoolean()) {
                throw new Refused(chosen == null ? "班级不存在" : "该班级已满");
            }
            db.add("chosenClassId", chosen.get("classId"));
            return null;
        });
        routes.put("course/new/findContract", b -> !contract().get("signed").getAsBoolean());
        routes.put("contract/seal", b -> {
            if (b.has("token") && !valid(str(b, "token"))) {
                throw new Refused("登录已失效");
            }
            contract().addProperty("realName", need(b, "realName", "请填写姓名"));
            contract().addProperty("idCardNum", need(b, "idCardNum", "请填写身份证号"));
            contract().addProperty("signed", true);
            return true;
        });
        routes.put("my/contract", b -> contract().get("signed").getAsBoolean() ? contract().get("image") : null);
        routes.put("course/detailV2", b -> {
            JsonObject course = course(str(b, "courseId"));
            JsonObject detail = pick(course, "courseImage", "summary");
            detail.add("name", course.get("nameNew"));
            JsonArray menus = new JsonArray();
            for (JsonElement m : course.getAsJsonArray("menuList")) {
                JsonObject menu = pick(m.getAsJsonObject(), "name", "menuType");
                menu.addProperty("unlock", unlocked(course, menus.size()));
                menu.addProperty("choice", false);
                menu.addProperty("studying", false);
                menu.add("sectionList", map(m.getAsJsonObject().getAsJsonArray("sectionList"), s -> pick(s, "id", "name")));
                menus.add(menu);
            }
            detail.add("menuList", menus);
            return detail;
        });
        routes.put("course/section", b -> lesson(section(str(b, "sectionId"))));
        routes.put("course/nextSection", b -> {
            JsonObject section = section(str(b, "sectionId"));
            List<JsonObject> all = sections(course(str(section, "courseId")));
            int next = all.indexOf(section) + 1;
            return next < all.size() ? lesson(all.get(next)) : null;
        });
        routes.put("study/studyReport", b -> {
            JsonObject section = section(str(b, "sectionId"));
            JsonObject studied = db.getAsJsonObject("studied");
            long time = studied.has(str(section, "id")) ? studied.get(str(section, "id")).getAsLong() : 0;
            studied.addProperty(str(section, "id"), time + Math.max(0, num(b, "studyTime")));
            return null;
        });
        routes.put("course/noteAdd", b -> {
            JsonObject section = section(str(b, "sectionId"));
            JsonObject note = obj("noteId", nextId++, "courseId", section.get("courseId"), "sectionName", section.get("name"));
            note.addProperty("noteContent", noteText(b));
            note.addProperty("noteTime", now());
            arr("notes").add(note);
            return null;
        });
        routes.put("course/noteUpdate", b -> {
            note(b).addProperty("noteContent", noteText(b));
            note(b).addProperty("noteTime", now());
            return null;
        });
        routes.put("course/deleteNote", b -> {
            arr("notes").remove(note(b));
            return null;
        });
        routes.put("course/noteList", b -> newest(map(arr("notes"), n -> str(n, "courseId").equals(str(b, "courseId"))
                ? pick(n, "noteId", "sectionName", "noteContent", "noteTime") : null)));
        routes.put("homework/list", b -> homework(section(str(b, "sectionId"))));
        routes.put("homework/submit", b -> {
            JsonObject section = section(str(b, "sectionId"));
            JsonArray given = b.has("customerAnswerList") ? b.getAsJsonArray("customerAnswerList") : new JsonArray();
            if (given.size() == 0) {
                throw new Refused("请作答完作业再提交");
            }
            for (JsonElement a : given) {
                answers().add(str(a.getAsJsonObject(), "homeworkId"), a.getAsJsonObject().get("customerAnswers"));
            }
            JsonObject score = score(section.getAsJsonArray("homework"));
            db.getAsJsonObject("homeworkDone").add(str(section, "id"), score);
            JsonObject reply = homework(section);
            reply.add("score", score);
            return reply;
        });
        routes.put("certificate/getHomeworkCert", b -> {
            JsonObject section = section(str(b, "sectionId"));
            if (!db.getAsJsonObject("homeworkDone").has(str(section, "id"))) {
                throw new Refused("请先完成本节作业");
            }
            return obj("imageUrl", honour("h" + section.get("id").getAsString()));
        });
        routes.put("homework/finalExamList", b -> {
            JsonArray questions = map(finalExam(course(str(b, "courseId"))), this::question);
            if (questions.size() == 0) {
                throw new Refused("本课程暂无毕业会考");
            }
            return new Whole(obj("code", 0, "data", obj("finalExamQuestions", questions)));
        });
        // The app sends no final-test answers. The final exam asks the course's homework questions,
        // so its score counts the answers the user submitted to those.
        routes.put("homework/getFinalExamScore", b -> {
            JsonObject course = course(str(b, "courseId"));
            JsonObject score = score(finalExam(course));
            db.getAsJsonObject("finalExamDone").add(str(course, "courseId"), score);
            score.add("customerName", user().get("nickName"));
            return score;
        });
        routes.put("certificate/getFinalExamCert", b -> {
            JsonObject course = course(str(b, "courseId"));
            if (!db.getAsJsonObject("finalExamDone").has(str(course, "courseId"))) {
                throw new Refused("请先完成毕业会考");
            }
            return obj("imageUrl", honour("f" + str(course, "courseId")));
        });
        routes.put("my/honorList", b -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : arr("courses")) {
                JsonArray honours = new JsonArray();
                for (JsonObject s : sections(c.getAsJsonObject())) {
                    if (s.get("hasTest").getAsBoolean()) {
                        honours.add(honourState("h" + str(s, "id")));
                    }
                }
                if (c.getAsJsonObject().getAsJsonArray("finalExam").size() > 0) {
                    honours.add(honourState("f" + str(c.getAsJsonObject(), "courseId")));
                }
                int got = 0;
                for (JsonElement h : honours) {
                    got += h.getAsJsonObject().get("hasGot").getAsInt();
                }
                list.add(obj("courseName", c.getAsJsonObject().get("nameNew"), "hasGotSize", got, "totalSize", honours.size(), "honorList", honours));
            }
            return obj("dataList", list);
        });
    }

    private JsonObject contract() {
        return db.getAsJsonObject("contract");
    }

    private JsonObject course(String id) {
        JsonObject course = find(arr("courses"), "courseId", id);
        if (course == null) {
            throw new Refused("课程不存在");
        }
        return course;
    }

    private List<JsonObject> sections(JsonObject course) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement m : course.getAsJsonArray("menuList")) {
            m.getAsJsonObject().getAsJsonArray("sectionList").forEach(s -> all.add(s.getAsJsonObject()));
        }
        return all;
    }

    /** The course's homework questions whose ids its finalExam lists. */
    private JsonArray finalExam(JsonObject course) {
        JsonArray questions = new JsonArray();
        for (JsonObject s : sections(course)) {
            s.getAsJsonArray("homework").forEach(q -> {
                if (course.getAsJsonArray("finalExam").contains(q.getAsJsonObject().get("homeworkId"))) {
                    questions.add(q);
                }
            });
        }
        return questions;
    }

    private JsonObject section(String id) {
        for (JsonElement c : arr("courses")) {
            for (JsonObject s : sections(c.getAsJsonObject())) {
                if (str(s, "id").equals(id)) {
                    return s;
                }
            }
        }
        throw new Refused("课节不存在");
    }

    /** A chapter opens when the seed opens it or every section of the one before has been studied. */
    private boolean unlocked(JsonObject course, int menu) {
        JsonArray menus = course.getAsJsonArray("menuList");
        if (menus.get(menu).getAsJsonObject().get("unlock").getAsBoolean()) {
            return true;
        }
        if (menu == 0) {
            return false;
        }
        for (JsonElement s : menus.get(menu - 1).getAsJsonObject().getAsJsonArray("sectionList")) {
            if (!db.getAsJsonObject("studied").has(str(s.getAsJsonObject(), "id"))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject lesson(JsonObject section) {
        JsonObject course = course(str(section, "courseId"));
        JsonArray menus = course.getAsJsonArray("menuList");
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getAsJsonObject().getAsJsonArray("sectionList").contains(section) && !unlocked(course, i)) {
                throw new Refused("暂未解锁");
            }
        }
        return pick(section, "id", "courseId", "name", "hasTest", "content", "detailImage", "videoImage", "audioUrl");
    }

    private String noteText(JsonObject b) {
        String text = need(b, "noteContent", "笔记内容不能为空");
        if (text.length() > 255) {
            throw new Refused("最多输入255个字");
        }
        return text;
    }

    private JsonObject note(JsonObject b) {
        JsonObject note = find(arr("notes"), "noteId", str(b, "noteId"));
        if (note == null) {
            throw new Refused("笔记不存在");
        }
        return note;
    }

    private JsonObject answers() {
        return db.getAsJsonObject("answers");
    }

    private JsonObject question(JsonObject q) {
        JsonObject shown = pick(q, "homeworkId", "question", "type", "rightAnswerCode", "analysis");
        shown.add("answerList", map(q.getAsJsonArray("answerList"), a -> {
            JsonObject answer = pick(a, "answerCode", "content");
            answer.addProperty("checked", false);
            return answer;
        }));
        return shown;
    }

    private JsonObject homework(JsonObject section) {
        JsonArray list = map(section.getAsJsonArray("homework"), q -> {
            JsonObject shown = question(q);
            JsonElement given = answers().get(str(q, "homeworkId"));
            shown.add("customerAnswerCode", given == null ? new JsonPrimitive("") : given);
            return shown;
        });
        return obj("hasDone", db.getAsJsonObject("homeworkDone").has(str(section, "id")), "homeworkList", list);
    }

    /** Scores the stored answers against the seed's right ones; fill-in questions (type 3) aren't scored. */
    private JsonObject score(JsonArray questions) {
        int total = 0;
        int right = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("type").getAsInt() != 3) {
                total++;
                JsonElement given = answers().get(str(q, "homeworkId"));
                right += given != null && codes(given.getAsString()).equals(codes(str(q, "rightAnswerCode"))) ? 1 : 0;
            }
        }
        return obj("score", total == 0 ? 0 : right * 100 / total, "totalQuestionNum", total, "rightQuestionNum", right);
    }

    private static List<String> codes(String answer) {
        List<String> codes = new ArrayList<>(Arrays.asList(answer.replace(" ", "").split(",")));
        codes.sort(null);
        return codes;
    }

    /** Records a certificate as received (first time only) and gives its picture. */
    private String honour(String key) {
        JsonObject honours = db.getAsJsonObject("honours");
        if (!honours.has(key)) {
            honours.addProperty(key, now());
        }
        return server.url() + "img/certificate-" + key + ".png";
    }

    private JsonObject honourState(String key) {
        JsonElement time = db.getAsJsonObject("honours").get(key);
        return obj("certificate", server.url() + "img/certificate-" + key + ".png", "hasGot", time == null ? 0 : 1,
                "getTime", time == null ? "" : time.getAsString().substring(0, 10));
    }

    // ---- club: feed, posts, comments, likes ----

    private void club() {
        routes.put("circle/index/showTopContent", b -> map(arr("posts"), p -> has(p, "top") ? obj("subjectId", p.get("id"), "subjectTitle", p.get("title"), "isVipPrivileges", p.get("isVipPrivileges")) : null));
        routes.put("circle/index/findSubjectList", b -> page(map(arr("posts"), p -> published(p) && (!b.has("type") || num(p, "type") == num(b, "type"))
                ? obj("circleHomePageContentVO", post(p), "circleContentLikesVO", obj("userName", p.get("likes"), "temporaryName", names(p))) : null), b, false));
        routes.put("circle/index/showSubjectDetail", b -> {
            JsonObject p = subject(b);
            p.addProperty("showPageviews", num(p, "showPageviews") + 1);
            JsonObject detail = post(p);
            detail.add("likes", obj("userName", p.get("likes")));
            return detail;
        });
        routes.put("circle/index/findCommentBySubjectId", b -> page(newest(map(subject(b).getAsJsonArray("comments"), c -> {
            JsonObject shown = pick(c, "id", "commentType", "publisherName", "profilePhoto", "commentContent", "createdTime", "subCommentList");
            shown.addProperty("parentId", 0);
            shown.add("resultCommentImgs", c.get("commentImgs"));
            return shown;
        })), b, true));
        routes.put("circle/index/addComment", b -> {
            JsonObject p = subject(b);
            String text = need(b, "commentContent", "您还未输入评论内容");
            if (text.length() > 255) {
                throw new Refused("最多输入255个字");
            }
            JsonObject comment = obj("id", String.valueOf(nextId++), "commentType", b.has("commentId") ? 2 : 1, "publisherName", user().get("nickName"),
                    "profilePhoto", user().get("wechatHeading"), "commentContent", text, "createdTime", now(), "subjectId", p.get("id"));
            if (!b.has("commentId")) {
                comment.add("commentImgs", b.has("commentImgs") ? b.get("commentImgs") : new JsonArray());
                comment.add("subCommentList", new JsonArray());
                p.getAsJsonArray("comments").add(comment);
                return null;
            }
            String threadId = b.has("parentId") ? str(b, "parentId") : str(b, "commentId");
            JsonObject thread = find(p.getAsJsonArray("comments"), "id", threadId);
            JsonObject answered = thread == null ? null : str(thread, "id").equals(str(b, "commentId")) ? thread
                    : find(thread.getAsJsonArray("subCommentList"), "id", str(b, "commentId"));
            if (answered == null) {
                throw new Refused("评论不存在");
            }
            comment.add("parentId", thread.get("id"));
            comment.add("parentPublisherName", answered.get("publisherName"));
            thread.getAsJsonArray("subCommentList").add(comment);
            return null;
        });
        routes.put("circle/index/addOperation", b -> {
            JsonObject p = subject(b);
            String field = num(b, "operationType") == 1 ? "likes" : num(b, "operationType") == 2 ? "collectors" : "shares";
            JsonArray who = p.has(field) ? p.getAsJsonArray(field) : new JsonArray();
            if (!who.remove(user().get("nickName")) || field.equals("shares")) {
                who.add(user().get("nickName"));
            }
            p.add(field, who);
            return null;
        });
        routes.put("circle/index/showAdminDetails", b -> {
            JsonObject author = find(arr("authors"), "userId", str(b, "userId"));
            if (author == null) {
                throw new Refused("圈主不存在");
            }
            JsonObject detail = pick(author, "name", "userTitle", "headImage", "description");
            JsonArray posts = map(arr("posts"), p -> published(p) && str(p, "userId").equals(str(author, "userId")) ? p : null);
            int likes = 0;
            for (JsonElement p : posts) {
                likes += p.getAsJsonObject().getAsJsonArray("likes").size();
            }
            detail.addProperty("subjectNum", posts.size());
            detail.addProperty("likeNum", likes);
            detail.add("circleSubjectSummaryVO", map(posts, p -> obj("subjectId", str(p, "id"), "content", p.get("content"), "createdTime", p.get("createdTime"))));
            return detail;
        });
        routes.put("circle/index/showCollect", b -> page(map(arr("posts"), p -> p.getAsJsonArray("collectors").contains(user().get("nickName")) ? collected(p) : null), b, true));
        routes.put("circle/index/getMyPosts", b -> {
            JsonArray mine = page(map(arr("posts"), p -> str(p, "userId").equals(str(user(), "userId")) && num(p, "isReviewed") == num(b, "isReviewed")
                    ? obj("subjectId", p.get("id"), "content", p.get("content")) : null), b, false);
            return mine.size() == 0 ? obj() : obj("subjectList", mine);
        });
        routes.put("circle/index/updatePost", b -> {
            JsonObject p = subject(b);
            if (!str(p, "userId").equals(str(user(), "userId"))) {
                throw new Refused("只能修改自己的帖子");
            }
            String text = need(b, "content", "内容不能为空");
            if (text.length() > 255) {
                throw new Refused("最多输入255个字");
            }
            p.addProperty("content", text);
            p.addProperty("isReviewed", num(b, "isReviewed"));
            if (b.has("mediaUrl")) {
                p.add("mediaUrl", b.get("mediaUrl"));
            }
            return null;
        });
    }

    private JsonObject subject(JsonObject b) {
        JsonObject p = find(arr("posts"), "id", str(b, "subjectId"));
        if (p == null) {
            throw new Refused("帖子不存在");
        }
        return p;
    }

    private static boolean published(JsonObject p) {
        return num(p, "isReviewed") == 1;
    }

    private JsonObject author(JsonObject p) {
        JsonObject author = find(arr("authors"), "userId", str(p, "userId"));
        return author != null ? author : obj("name", user().get("nickName"), "userTitle", "学员", "headImage", user().get("wechatHeading"));
    }

    private JsonObject post(JsonObject p) {
        JsonObject author = author(p);
        JsonObject vo = pick(p, "id", "userId", "title", "content", "createdTime", "mediaUrl", "showPageviews", "isVipPrivileges");
        vo.add("name", author.get("name"));
        vo.add("userTitle", author.get("userTitle"));
        vo.add("headImage", author.get("headImage"));
        vo.addProperty("likeNum", p.getAsJsonArray("likes").size());
        vo.addProperty("collectionNum", p.getAsJsonArray("collectors").size());
        int comments = 0;
        for (JsonElement c : p.getAsJsonArray("comments")) {
            comments += 1 + c.getAsJsonObject().getAsJsonArray("subCommentList").size();
        }
        vo.addProperty("commentNum", comments);
        vo.addProperty("hasLike", p.getAsJsonArray("likes").contains(user().get("nickName")) ? 1 : 0);
        vo.addProperty("hasCollect", p.getAsJsonArray("collectors").contains(user().get("nickName")) ? 2 : 0);
        return vo;
    }

    private static String names(JsonObject p) {
        StringBuilder names = new StringBuilder();
        p.getAsJsonArray("likes").forEach(n -> names.append(n.getAsString()).append('.'));
        return names.toString();
    }

    private JsonObject collected(JsonObject p) {
        JsonObject author = author(p);
        JsonObject item = pick(author, "name", "userTitle", "headImage");
        item.add("circleSubjectSummaryVO", obj("subjectId", str(p, "id"), "content", p.get("content"), "createdTime", p.get("createdTime"), "isVipPrivileges", p.get("isVipPrivileges")));
        return item;
    }

    // ---- points mall, addresses, orders, sign-in ----

    private void mall() {
        routes.put("integral/findGoodsList", b -> obj("list", page(map(arr("goods"), g -> pick(g, "id", "goodsName", "goodsDetail", "integral", "showImgs")), b, false)));
        routes.put("integral/findGoodsByGoodsId", b -> goods(b));
        routes.put("integral/addOrder", b -> {
            JsonObject goods = goods(b);
            int count = num(b, "goodsNum");
            if (count <= 0) {
                throw new Refused("未选择商品数量");
            }
            if (find(arr("addresses"), "id", str(b, "receiveId")) == null) {
                throw new Refused("未选择收货地址");
            }
            int cost = count * num(goods, "integral");
            if (cost > points(false)) {
                throw new Refused("积分不足");
            }
            addPoints(-cost, num(b, "integralDetail"));
            JsonObject order = pick(goods, "goodsName", "showImgs", "integral");
            order.addProperty("id", nextId++);
            order.addProperty("goodsNum", count);
            order.addProperty("receiveId", num(b, "receiveId"));
            order.addProperty("createdTime", now());
            arr("orders").add(order);
            return null;
        });
        routes.put("integral//findOrderList", b -> page(newest(arr("orders").deepCopy()), b, true));
        routes.put("integral/findShippingAddress", b -> obj("list", arr("addresses")));
        routes.put("integral/addShippingAddress", b -> {
            JsonObject address = address(b, new JsonObject());
            address.addProperty("id", nextId++);
            arr("addresses").add(address);
            return obj("id", address.get("id"));
        });
        routes.put("integral/updateShippingAddress", b -> {
            JsonObject address = find(arr("addresses"), "id", str(b, "id"));
            if (address == null) {
                throw new Refused("地址不存在");
            }
            return obj("id", address(b, address).get("id"));
        });
        routes.put("integral/getSignIn", b -> !signedToday());
        routes.put("integral/addIntegral", b -> {
            if (signedToday()) {
                throw new Refused("今天已经签到过了");
            }
            addPoints(db.get("signInPoints").getAsInt(), 0);
            return null;
        });
        routes.put("integral/getCustomerInfoAndIntegral", b -> obj("totalPoints", points(false), "todayPoints", points(true),
                "status", user().get("status"), "vipExpirationTime", user().get("vipExpirationTime")));
    }

    private JsonObject goods(JsonObject b) {
        JsonObject goods = find(arr("goods"), "id", str(b, "goodsId"));
        if (goods == null) {
            throw new Refused("商品不存在");
        }
        return goods;
    }

    /** Writes the posted fields into the address, or nothing when they are refused. */
    private JsonObject address(JsonObject b, JsonObject address) {
        JsonObject changed = address.deepCopy();
        for (String key : new String[]{"receiveName", "receivePhone", "receiveAddress", "detailedAddress"}) {
            // An update leaves out the fields that the user didn't touch: they keep their values.
            if (b.has(key) || !changed.has(key)) {
                changed.addProperty(key, need(b, key, "请填写完整的收货信息"));
            }
        }
        if (!str(changed, "receivePhone").matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        changed.entrySet().forEach(e -> address.add(e.getKey(), e.getValue()));
        return address;
    }

    private void addPoints(int change, int kind) {
        arr("pointsLog").add(obj("change", change, "day", LocalDate.now().toString(), "integralDetail", kind));
    }

    private int points(boolean todayOnly) {
        int sum = 0;
        for (JsonElement e : arr("pointsLog")) {
            if (!todayOnly || str(e.getAsJsonObject(), "day").equals(LocalDate.now().toString())) {
                sum += num(e.getAsJsonObject(), "change");
            }
        }
        return sum;
    }

    private boolean signedToday() {
        for (JsonElement e : arr("pointsLog")) {
            if (num(e.getAsJsonObject(), "integralDetail") == 0 && str(e.getAsJsonObject(), "day").equals(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    // ---- finance, messages, insurance, feedback ----

    private void my() {
        routes.put("marketIndex/findWealthProject", b -> arr("wealth"));
        routes.put("marketIndex/getMarketIndex", b -> arr("marketIndex"));
        routes.put("circle/index/getAppUnreadMsg", b -> map(arr("messages"), m -> {
            if (num(m, "flag") != num(b, "flag")) {
                return null;
            }
            m.addProperty("read", true);
            return pick(m, "subjectId", "nickname", "wechatHeadimg", "content", "showDate");
        }));
        routes.put("circle/index/getAppUnreadCount", b -> {
            int[] unread = new int[4];
            arr("messages").forEach(m -> unread[num(m.getAsJsonObject(), "flag")] += has(m.getAsJsonObject(), "read") ? 0 : 1);
            int key = unread[1] > 0 || unread[2] + unread[3] == 0 ? 1 : unread[2] > 0 ? 2 : 3;
            return new Whole(obj("code", 0, "message", "", "key", key, "value", unread[key]));
        });
        routes.put("insurance/findMyInsurance", b -> {
            JsonObject insurance = db.getAsJsonObject("insurance").deepCopy();
            insurance.add("familyMemberList", members());
            return insurance;
        });
        routes.put("insurance/findFamilyMemberAll", b -> members());
        routes.put("insurance/addFamilyMember", b -> {
            JsonObject member = member(b, new JsonObject());
            member.addProperty("id", String.valueOf(nextId++));
            arr("family").add(member);
            return null;
        });
        routes.put("insurance/updateFamilyMember", b -> {
            member(b, familyMember(b));
            return null;
        });
        routes.put("insurance/deleteFamilyMember", b -> {
            arr("family").remove(familyMember(b));
            return null;
        });
        routes.put("customer/saveFeedback", b -> {
            String text = need(b, "content", "请输入反馈内容");
            if (text.length() > 255) {
                throw new Refused("最多输入255个字");
            }
            arr("feedback").add(obj("type", num(b, "type"), "url", str(b, "url"), "content", text,
                    "imageUrl", b.has("imageUrl") ? b.get("imageUrl") : new JsonArray(), "createdTime", now()));
            return null;
        });
    }

    private JsonArray members() {
        return map(arr("family"), m -> pick(m, "id", "name", "relation", "sex", "birthday"));
    }

    private JsonObject familyMember(JsonObject b) {
        JsonObject member = find(arr("family"), "id", str(b, "id"));
        if (member == null) {
            throw new Refused("家庭成员不存在");
        }
        return member;
    }

    private static JsonObject member(JsonObject b, JsonObject member) {
        member.addProperty("name", need(b, "name", "请填写姓名"));
        member.addProperty("birthday", need(b, "birthday", "请填写生日"));
        member.addProperty("sex", num(b, "sex"));
        member.addProperty("relation", num(b, "relation"));
        return member;
    }

    // ---- helpers ----

    private JsonObject user() {
        return db.getAsJsonObject("user");
    }

    private JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    /** The page named by pageIndex (from 1); with totalPage, each item also carries the page count. */
    private static JsonArray page(JsonArray all, JsonObject b, boolean totalPage) {
        int index = b.has("pageIndex") ? Math.max(1, num(b, "pageIndex")) : 1;
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * PAGE; i < Math.min(all.size(), index * PAGE); i++) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (totalPage) {
                item.addProperty("totalPage", (all.size() + PAGE - 1) / PAGE);
            }
            page.add(item);
        }
        return page;
    }

    /** The list, last added first. */
    private static JsonArray newest(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    /** Maps each object of a list; a null result leaves the item out. */
    private static JsonArray map(JsonArray list, Function<JsonObject, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement mapped = f.apply(e.getAsJsonObject());
            if (mapped != null) {
                out.add(mapped);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                out.add(key, from.get(key).deepCopy());
            }
        }
        return out;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            out.add((String) pairs[i], json(pairs[i + 1]));
        }
        return out;
    }

    private static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString());
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String key, String refusal) {
        String value = str(o, key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(refusal);
        }
        return value;
    }

    private static int num(JsonObject o, String key) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}

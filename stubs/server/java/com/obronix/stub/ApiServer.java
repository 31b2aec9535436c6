/*
 * Stand-in for the app's backend API (constant/ServiceUrlManager's endpoints): answers every
 * endpoint from data.json and in-memory state (accounts, SMS codes, collections, learning records,
 * course comments, answers, uploads, advice), and serves the pictures, web pages and uploads its
 * answers name.
 */
package com.obronix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend on 127.0.0.1, run on daemon threads. Every API request must carry timestamp and
 * sign = md5("PHP_CN_APP_API_TOKEN" + timestamp). Answers are UTF-8 JSON; the paths data.json
 * stores for pictures and links ("/img/course.png", "/page/1", ...) go out as absolute URLs on
 * this server. State lives in the loaded data.json tree and lasts while the process runs.
 */
public class ApiServer {

    private static final String TOKEN = "PHP_CN_APP_API_TOKEN";
    /** Page size of the course lists. */
    private static final int COURSE_PAGE = 6;
    /** Page size of articles, questions, essays and a question's answers. */
    private static final int POST_PAGE = 5;
    /** Keys whose "/..." values are paths on this server. */
    private static final Set<String> LINK_KEYS = new HashSet<>(Arrays.asList(
            "course_pic", "image", "imgUrl", "avatar", "cat_pic", "url", "ad"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private interface Endpoint {
        JsonObject answer(Req r);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject db;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Codes issued by SEND_CODE, keyed "type:phone". */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final JsonArray advice = new JsonArray();
    private final Random random = new Random();

    private ApiServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        endpoints.put("/home_recommend", this::home);
        endpoints.put("/course", this::courses);
        endpoints.put("/series_course", this::series);
        endpoints.put("/search", this::search);
        endpoints.put("/course_detail_code", this::courseDetail);
        endpoints.put("/course_collection", signedIn(this::collect));
        endpoints.put("/course_comment", signedIn(this::comment));
        endpoints.put("/mycollect", signedIn(this::myCollect));
        endpoints.put("/user_learn", signedIn(this::myLearn));
        endpoints.put("/find_article", this::articles);
        endpoints.put("/article_detail", this::article);
        endpoints.put("/find_ask", this::questions);
        endpoints.put("/ask_detail", this::question);
        endpoints.put("/ask_reply", signedIn(this::answer));
        endpoints.put("/find_write", this::essays);
        endpoints.put("/write_detail", this::essay);
        endpoints.put("/login/var_code", this::sendCode);
        endpoints.put("/register", this::register);
        endpoints.put("/login", this::login);
        endpoints.put("/exit_login", signedIn(this::logout));
        endpoints.put("/user", signedIn(r -> obj("code", 1, "user", profile(r.user))));
        endpoints.put("/person_info", this::setPersonal);
        endpoints.put("/upload_avater", signedIn(this::uploadAvatar));
        endpoints.put("/advice", signedIn(this::advice));
        endpoints.put("/occupation_choose", r -> obj("code", 1, "data", db.get("occupations")));
        endpoints.put("/about_us", r -> obj("code", 1, "msg", "ok", "data", db.get("about_us")));
        endpoints.put("/version", r -> obj("code", 1, "msg", "ok", "data", db.get("version")));
    }

    /** The endpoint, answered only for a known uid. */
    private static Endpoint signedIn(Endpoint endpoint) {
        return r -> r.user == null ? fail("请先登录") : endpoint.answer(r);
    }

    /** Starts a server on port (0 = a free port) and returns it running. */
    public static ApiServer start(int port) {
        final ApiServer server;
        try {
            server = new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(server.http::start, "api-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    /** E.g. "http://127.0.0.1:12345". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server: " + server.baseUrl());
        // Every server thread is a daemon, so the main thread waits for good to keep it running.
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- home and courses

    private JsonObject home(Req r) {
        JsonArray special = new JsonArray();
        for (JsonObject s : list(db, "series")) {
            // The home page's series are those with a state to show on their card.
            if (s.has("course_state")) {
                List<JsonObject> cs = seriesCourses(s);
                long views = 0;
                for (JsonObject c : cs) {
                    views += c.get("view_count").getAsLong();
                }
                special.add(obj("title", s.get("title"), "cat_id", s.get("cat_id"), "course_state", s.get("course_state"),
                        "course_pic", cs.get(0).get("course_pic"), "course_count", cs.size(), "view_count", String.valueOf(views)));
            }
        }
        List<JsonObject> courses = list(db, "courses");
        return obj("code", 1, "data", obj(
                "adver_list", db.getAsJsonObject("banners").get("home"),
                "slider_nav_list", db.get("slider_nav"),
                "spec_course_list", special,
                "recommend_course_list", map(top(courses, "view_count", 4), c -> courseRow(c, false)),
                "news_course_lists", map(top(courses, "add_time", 4), c -> courseRow(c, false)),
                "wenda", map(top(list(db, "questions"), "hits", 4), ApiServer::questionRow),
                "article", map(top(list(db, "articles"), "create_time", 4), ApiServer::articleRow),
                "teacher", new JsonArray()));
    }

    /** COURSE: the filter groups, and the courses of one direction filtered, ordered and paged. */
    private JsonObject courses(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list(db, "courses")) {
            if (matches(r.get("driection"), c, "direction") && matches(r.get("catid"), c, "cat")
                    && matches(r.get("type"), c, "type") && matches(r.get("level"), c, "level")) {
                found.add(c);
            }
        }
        // The "排序" choices of data.json: cat_id 1 newest, 2 most viewed.
        String orderKey = "1".equals(r.get("order")) ? "add_time" : "2".equals(r.get("order")) ? "view_count" : null;
        if (orderKey != null) {
            found = top(found, orderKey, found.size());
        }
        return obj("code", 1, "data", obj("right_nav", db.get("right_nav"),
                "course_list", map(page(found, r.num("page", 1), COURSE_PAGE), c -> courseRow(c, true)),
                "lastPage", lastPage(found.size(), COURSE_PAGE)));
    }

    /** series_course: one page of the courses of the series cat_id. */
    private JsonObject series(Req r) {
        JsonObject s = find(list(db, "series"), "cat_id", r.get("cat_id"));
        if (s == null) {
            return fail("该系列不存在");
        }
        List<JsonObject> cs = seriesCourses(s);
        return obj("code", 1, "data", obj("lists", map(page(cs, r.num("page", 1), COURSE_PAGE), c -> courseRow(c, true)),
                "lastPage", lastPage(cs.size(), COURSE_PAGE)));
    }

    /** SEARCH: courses whose name holds the keywords, with the matches wrapped in em. */
    private JsonObject search(Req r) {
        String keywords = r.get("keywords").trim();
        if (keywords.isEmpty()) {
            return fail("请输入关键词");
        }
        Pattern pattern = Pattern.compile(Pattern.quote(keywords), Pattern.CASE_INSENSITIVE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list(db, "courses")) {
            if (pattern.matcher(str(c, "course_name")).find()) {
                found.add(c);
            }
        }
        JsonArray rows = map(page(found, r.num("page", 1), COURSE_PAGE), c -> with(courseRow(c, false), "highlight", obj(
                "course_name", highlighted(pattern, str(c, "course_name")),
                "course_info", highlighted(pattern, str(c, "course_info")))));
        return obj("code", 1, "data", obj("total", found.size(), "lists", rows,
                "lastPage", lastPage(found.size(), COURSE_PAGE)));
    }

    /** The text with each match wrapped in em, as a one-element array; empty when nothing matches. */
    private static JsonArray highlighted(Pattern pattern, String text) {
        JsonArray parts = new JsonArray();
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            parts.add(m.replaceAll("<em>$0</em>"));
        }
        return parts;
    }

    /** COURSE_DETAIL_CODE: the media with its course; a known uid records it in the user's learning. */
    private JsonObject courseDetail(Req r) {
        long mediaId = r.num("media_id", -1);
        JsonObject c = courseOfMedia(mediaId);
        if (c == null) {
            return fail("课程不存在");
        }
        c.addProperty("view_count", c.get("view_count").getAsInt() + 1);
        JsonObject data = obj("is_collection", r.user != null && indexOf(r.user.getAsJsonArray("collect"), mediaId) >= 0);
        if (r.user != null) {
            JsonArray learn = r.user.getAsJsonArray("learn");
            remove(learn, mediaId);
            learn.add(mediaId);
            data.add("user", profile(r.user));
        }
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : list(c, "chapters")) {
            JsonArray media = new JsonArray();
            for (JsonObject m : list(ch, "media")) {
                JsonObject item = obj("media_id", m.get("id"), "chapter_id", ch.get("id"), "course_id", c.get("course_id"),
                        "media_name", m.get("name"), "url", m.get("url"));
                media.add(item);
                if (m.get("id").getAsLong() == mediaId) {
                    data.add("course_media", item);
                }
            }
            chapters.add(obj("chapter_id", ch.get("id"), "course_id", c.get("course_id"), "chapter_name", ch.get("name"),
                    "media_list", media));
        }
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject other : top(list(db, "courses"), "view_count", Integer.MAX_VALUE)) {
            if (other != c && other.get("direction").equals(c.get("direction")) && related.size() < 4) {
                related.add(other);
            }
        }
        JsonArray comments = new JsonArray();
        for (JsonObject comment : newestFirst(list(db, "course_comments"))) {
            if (comment.get("media_id").getAsLong() == mediaId) {
                comments.add(comment);
            }
        }
        data.add("course", courseRow(c, false));
        data.add("chapter_list", chapters);
        data.add("course_Recommend", map(related, o -> courseRow(o, false)));
        if (comments.size() > 0) {
            // Left out when there are none: the app shows 暂无评论 only for a missing list.
            data.add("comment_list", comments);
        }
        return obj("code", 1, "data", data);
    }

    /** COURSE_COLLECT: toggles the media in the user's collection. */
    private JsonObject collect(Req r) {
        long mediaId = r.num("media_id", -1);
        if (courseOfMedia(mediaId) == null) {
            return fail("课程不存在");
        }
        JsonArray collected = r.user.getAsJsonArray("collect");
        boolean collectedNow = !remove(collected, mediaId);
        if (collectedNow) {
            collected.add(mediaId);
        }
        return obj("code", 1, "msg", collectedNow ? "收藏成功" : "已取消收藏", "data", obj("is_collection", collectedNow));
    }

    private JsonObject comment(Req r) {
        long mediaId = r.num("media_id", -1);
        JsonObject c = courseOfMedia(mediaId);
        if (c == null) {
            return fail("课程不存在");
        }
        if (r.get("content").trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        db.getAsJsonArray("course_comments").add(obj(
                "comment_id", maxId(list(db, "course_comments"), "comment_id") + 1, "uid", r.user.get("uid"),
                "media_id", mediaId, "course_id", c.get("course_id"), "content", r.get("content"), "good_count", 0,
                "add_time", now(), "nickname", r.user.get("nickname"), "avatar", r.user.get("avatar")));
        return ok("评论成功");
    }

    /** MYCOLLECT: the collected media, last collected first, with how far the user has learned. */
    private JsonObject myCollect(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : newestFirst(r.user.getAsJsonArray("collect"))) {
            JsonObject c = courseOfMedia(id.getAsLong());
            String learned = "";
            for (JsonElement m : r.user.getAsJsonArray("learn")) {
                learned = courseOfMedia(m.getAsLong()) == c ? str(media(c, m.getAsLong()), "name") : learned;
            }
            rows.add(with(with(courseRow(c, false), "media_id", id), "media_name", new JsonPrimitive(learned)));
        }
        return obj("code", 1, "data", map(page(rows, r.num("page", 1), COURSE_PAGE), o -> o),
                "lastPage", lastPage(rows.size(), COURSE_PAGE));
    }

    /** MyPREVIEW: one row per course the user opened, most recent first, at its last opened media. */
    private JsonObject myLearn(Req r) {
        JsonArray learn = r.user.getAsJsonArray("learn");
        List<JsonObject> rows = new ArrayList<>();
        Set<JsonObject> seen = new HashSet<>();
        for (JsonElement id : newestFirst(learn)) {
            JsonObject c = courseOfMedia(id.getAsLong());
            if (seen.add(c)) {
                List<JsonObject> all = allMedia(c);
                int opened = 0;
                for (JsonObject m : all) {
                    opened += indexOf(learn, m.get("id").getAsLong()) >= 0 ? 1 : 0;
                }
                rows.add(obj("course_id", c.get("course_id"), "uid", r.user.get("uid"), "course_name", c.get("course_name"),
                        "course_pic", c.get("course_pic"), "media_id", id, "media_name", media(c, id.getAsLong()).get("name"),
                        "percent", opened * 100 / all.size()));
            }
        }
        return obj("code", 1, "data", obj("lists", map(page(rows, r.num("page", 1), COURSE_PAGE), o -> o),
                "lastPage", lastPage(rows.size(), COURSE_PAGE)));
    }

    // ---------------------------------------------------------------- community

    /** ARTICAL: type 1 hot (by hits) or 2 latest, cat_id 0 = all; banners only with page 1. */
    private JsonObject articles(Req r) {
        int cid = r.num("cat_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(db, "articles")) {
            if (cid == 0 || a.get("cid").getAsInt() == cid) {
                found.add(a);
            }
        }
        found = top(found, "2".equals(r.get("type")) ? "create_time" : "hits", found.size());
        JsonObject answer = obj("code", 1, "data", map(page(found, r.num("page", 1), POST_PAGE), ApiServer::articleRow),
                "category", db.get("article_categories"));
        if (r.num("page", 1) == 1) {
            answer.add("adver_list", db.getAsJsonObject("banners").get("article"));
        }
        return answer;
    }

    private JsonObject article(Req r) {
        JsonObject a = find(list(db, "articles"), "aid", r.get("aid"));
        if (a == null) {
            return fail("文章不存在");
        }
        a.addProperty("hits", a.get("hits").getAsInt() + 1);
        List<JsonObject> recommend = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("recommend")) {
            recommend.add(find(list(db, "courses"), "course_id", id.getAsString()));
        }
        JsonObject data = copyWithout(a, "comments", "recommend");
        data.addProperty("reply_num", a.getAsJsonArray("comments").size());
        data.add("comment_list", a.get("comments"));
        data.add("recommend_list", map(recommend, c -> courseRow(c, false)));
        return obj("code", 1, "data", data);
    }

    /** WENDA: type 1 hot (by hits), 2 latest, 3 waiting for an answer; cat_id 0 = all. */
    private JsonObject questions(Req r) {
        String type = r.get("type");
        String cat = r.get("cat_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : list(db, "questions")) {
            boolean inCat = cat.isEmpty() || "0".equals(cat) || Arrays.asList(str(q, "cat_ids").split(",")).contains(cat);
            if (inCat && (!"3".equals(type) || q.getAsJsonArray("answers").size() == 0)) {
                found.add(q);
            }
        }
        found = top(found, "1".equals(type) ? "hits" : "add_time", found.size());
        List<JsonObject> rows = page(found, r.num("page", 1), POST_PAGE);
        // an empty page goes without data: WendaFragment shows "no content" only for a missing list
        return obj("code", 1, "data", rows.isEmpty() ? null : map(rows, ApiServer::questionRow),
                "category", categories("wenda_categories", "questions", "cat_ids", "ask_count"),
                "adver_list", db.getAsJsonObject("banners").get("wenda"));
    }

    /** ASK_DETAIL: the question and one page of its answers, newest first. */
    private JsonObject question(Req r) {
        JsonObject q = find(list(db, "questions"), "ask_id", r.get("ask_id"));
        if (q == null) {
            return fail("问题不存在");
        }
        int page = r.num("page", 1);
        if (page == 1) {
            q.addProperty("hits", q.get("hits").getAsInt() + 1);
        }
        List<JsonObject> answers = newestFirst(list(q, "answers"));
        JsonArray rows = map(page(answers, page, POST_PAGE), a -> with(a.deepCopy(), "ask_id", q.get("ask_id")));
        return obj("code", 1, "data", with(questionRow(q), "reply_list",
                obj("lists", rows, "lastPage", lastPage(answers.size(), POST_PAGE))));
    }

    /** ASK_REPLY: adds the content as an answer to the question (a reply under an answer too). */
    private JsonObject answer(Req r) {
        JsonObject q = find(list(db, "questions"), "ask_id", r.get("ask_id"));
        if (q == null) {
            return fail("问题不存在");
        }
        if (r.get("content").trim().isEmpty()) {
            return fail("回答内容不能为空");
        }
        long id = 0;
        for (JsonObject other : list(db, "questions")) {
            id = Math.max(id, maxId(list(other, "answers"), "answer_id"));
        }
        JsonArray answers = q.getAsJsonArray("answers");
        answers.add(obj("answer_id", id + 1, "uid", r.user.get("uid"), "nickname", r.user.get("nickname"),
                "avatar", r.user.get("avatar"), "content", r.get("content"), "add_time", now(), "good_count", 0,
                "floor", answers.size() + 1, "reply_answer_list", new JsonArray()));
        return ok("回答成功");
    }

    /** WRITE: type 1 most read, 2 latest; banners only with page 1. */
    private JsonObject essays(Req r) {
        List<JsonObject> found = top(list(db, "essays"), "2".equals(r.get("type")) ? "add_time" : "hits", Integer.MAX_VALUE);
        JsonObject answer = obj("code", 1, "data", map(page(found, r.num("page", 1), POST_PAGE), e -> with(
                copyWithout(e, "content", "comments"), "reply_count", new JsonPrimitive(e.getAsJsonArray("comments").size()))),
                "category", categories("write_categories", "essays", "cat_id", "write_count"));
        if (r.num("page", 1) == 1) {
            answer.add("adver_list", db.getAsJsonObject("banners").get("write"));
        }
        return answer;
    }

    private JsonObject essay(Req r) {
        JsonObject e = find(list(db, "essays"), "write_id", r.get("write_id"));
        if (e == null) {
            return fail("随笔不存在");
        }
        e.addProperty("hits", e.get("hits").getAsInt() + 1);
        JsonObject data = copyWithout(e, "comments");
        data.addProperty("reply_count", e.getAsJsonArray("comments").size());
        data.add("reply_list", e.get("comments"));
        return obj("code", 1, "data", data);
    }

    // ---------------------------------------------------------------- accounts

    /** SEND_CODE: type "0" a login code, "2" a register code; the code goes to the log as the SMS. */
    private JsonObject sendCode(Req r) {
        String phone = r.get("phone");
        String type = r.get("type");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!"0".equals(type) && !"2".equals(type)) {
            return fail("验证码类型错误");
        }
        boolean registered = find(list(db, "users"), "phone", phone) != null;
        if ("2".equals(type) && registered) {
            return fail("该手机号已注册");
        }
        if ("0".equals(type) && !registered) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return ok("验证码已发送");
    }

    /** True when code is the one last issued for type and phone; it is used up then. */
    private boolean useCode(String type, String phone, String code) {
        boolean right = !code.isEmpty() && code.equals(codes.get(type + ":" + phone));
        if (right) {
            codes.remove(type + ":" + phone);
        }
        return right;
    }

    private JsonObject register(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (r.get("pwd").isEmpty()) {
            return fail("请输入密码");
        }
        if (find(list(db, "users"), "phone", phone) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode("2", phone, r.get("var_code"))) {
            return fail("验证码错误");
        }
        JsonObject u = db.getAsJsonObject("new_user").deepCopy();
        u.addProperty("uid", maxId(list(db, "users"), "uid") + 1);
        u.addProperty("phone", phone);
        u.addProperty("pwd", r.get("pwd"));
        u.addProperty("nickname", "用户" + phone.substring(7));
        db.getAsJsonArray("users").add(u);
        System.out.println("[register] uid " + u.get("uid") + " phone " + phone);
        return ok("注册成功");
    }

    /** LOGIN: type "1" email + pwd, "2" phone + pwd, "3" phone + the code from SEND_CODE type "0". */
    private JsonObject login(Req r) {
        String type = r.get("type");
        if (!Arrays.asList("1", "2", "3").contains(type)) {
            return fail("登录方式错误");
        }
        JsonObject u = "1".equals(type) ? find(list(db, "users"), "email", r.get("email"))
                : find(list(db, "users"), "phone", r.get("phone"));
        if (u == null) {
            return fail("用户不存在");
        }
        if ("3".equals(type) ? !useCode("0", r.get("phone"), r.get("code")) : !str(u, "pwd").equals(r.get("pwd"))) {
            return fail("3".equals(type) ? "验证码错误" : "密码错误");
        }
        return obj("code", 1, "msg", "登录成功", "data", obj("uid", u.get("uid")));
    }

    private JsonObject logout(Req r) {
        System.out.println("[logout] uid " + r.user.get("uid"));
        return ok("已退出登录");
    }

    /** PERSONAL_SET: stores whichever fields are sent; the avatar answer is {code: 0, err_msg}. */
    private JsonObject setPersonal(Req r) {
        Map<String, String> p = r.params;
        if (r.user == null) {
            return p.containsKey("avatar") ? obj("code", -1, "err_msg", "请先登录") : fail("请先登录");
        }
        if (p.containsKey("avatar")) {
            String avatar = r.get("avatar");
            r.user.addProperty("avatar", avatar.startsWith(baseUrl()) ? avatar.substring(baseUrl().length()) : avatar);
            return obj("code", 0, "err_msg", "头像修改成功");
        }
        if (p.containsKey("nickname") && r.get("nickname").trim().isEmpty()) {
            return fail("昵称不能为空");
        }
        int sex = r.num("sex", -1);
        if (p.containsKey("sex") && (sex < 0 || sex > 2)) {
            return fail("性别无效");
        }
        JsonArray occupations = db.getAsJsonArray("occupations");
        int occupation = r.num("occupation", -1);
        if (p.containsKey("occupation") && (occupation < 0 || occupation >= occupations.size())) {
            return fail("职业无效");
        }
        boolean any = false;
        for (String key : new String[]{"nickname", "message", "address", "sex", "occupation"}) {
            if (p.containsKey(key)) {
                any = true;
                r.user.add(key, "sex".equals(key) ? new JsonPrimitive(sex)
                        : "occupation".equals(key) ? occupations.get(occupation) : new JsonPrimitive(r.get(key)));
            }
        }
        return any ? ok("修改成功") : fail("没有要修改的资料");
    }

    /** upload_avater: keeps the "file" part and answers its URL on this server in err_msg. */
    private JsonObject uploadAvatar(Req r) {
        if (r.file == null || r.file.length == 0) {
            return fail("请选择图片");
        }
        String ext = r.fileName != null && r.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "avatar_" + r.user.get("uid") + "_" + (uploads.size() + 1) + ext;
        uploads.put(name, r.file);
        System.out.println("[upload] " + name + " " + r.file.length + " bytes");
        return obj("code", 1, "msg", "上传成功", "err_msg", baseUrl() + "/upload/" + name);
    }

    private JsonObject advice(Req r) {
        if (r.get("content").trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        advice.add(obj("uid", r.user.get("uid"), "title", r.get("title"), "content", r.get("content"), "add_time", now()));
        System.out.println("[advice] uid " + r.user.get("uid") + ": " + r.get("title") + " / " + r.get("content"));
        return ok("感谢您的反馈");
    }

    // ---------------------------------------------------------------- rows and lookups

    /**
     * A course row. listStyle (course/Course_list, spec_course/Lists) sends course_difficult as the
     * level number and add_time as a date; the other rows read the level name and an int add_time,
     * so they get the name and no add_time.
     */
    private JsonObject courseRow(JsonObject c, boolean listStyle) {
        JsonObject row = obj("course_id", c.get("course_id"), "media_id", allMedia(c).get(0).get("id"),
                "course_name", c.get("course_name"), "course_info", c.get("course_info"), "course_pic", c.get("course_pic"),
                "course_type", c.get("type"), "media_count", allMedia(c).size(), "view_count", c.get("view_count"),
                "hits", c.get("view_count"), "learn_count", c.get("learn_count"));
        if (listStyle) {
            row.add("course_difficult", c.get("level"));
            row.add("add_time", c.get("add_time"));
        } else {
            JsonObject levels = find(list(db, "right_nav"), "key", "难度");
            row.add("course_difficult", find(list(levels, "list"), "cat_id", str(c, "level")).get("cat_name"));
        }
        return row;
    }

    private static JsonObject questionRow(JsonObject q) {
        return with(copyWithout(q, "answers"), "answer_count", new JsonPrimitive(q.getAsJsonArray("answers").size()));
    }

    private static JsonObject articleRow(JsonObject a) {
        return with(copyWithout(a, "comments", "recommend", "content"), "reply_num",
                new JsonPrimitive(a.getAsJsonArray("comments").size()));
    }

    /** A category list of data.json with countKey = how many items of itemsKey name its cat_id. */
    private JsonArray categories(String categoriesKey, String itemsKey, String itemCatKey, String countKey) {
        return map(list(db, categoriesKey), cat -> {
            int count = 0;
            for (JsonObject item : list(db, itemsKey)) {
                count += Arrays.asList(str(item, itemCatKey).split(",")).contains(str(cat, "cat_id")) ? 1 : 0;
            }
            return with(cat.deepCopy(), countKey, new JsonPrimitive(count));
        });
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"uid", "nickname", "avatar", "sex", "occupation", "address", "message",
                "now_money", "score_count", "friend_count", "follow_count"}) {
            p.add(key, u.get(key));
        }
        return p;
    }

    private List<JsonObject> seriesCourses(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : s.getAsJsonArray("courses")) {
            out.add(find(list(db, "courses"), "course_id", id.getAsString()));
        }
        return out;
    }

    private static List<JsonObject> allMedia(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : list(course, "chapters")) {
            out.addAll(list(ch, "media"));
        }
        return out;
    }

    private static JsonObject media(JsonObject course, long mediaId) {
        return find(allMedia(course), "id", String.valueOf(mediaId));
    }

    private JsonObject courseOfMedia(long mediaId) {
        for (JsonObject c : list(db, "courses")) {
            if (media(c, mediaId) != null) {
                return c;
            }
        }
        return null;
    }

    private static boolean matches(String wanted, JsonObject c, String key) {
        return wanted.isEmpty() || wanted.equals(str(c, key));
    }

    // ---------------------------------------------------------------- JSON and paging helpers

    /** An object from key, value pairs; a value that is no JsonElement is converted by Gson. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray map(List<JsonObject> items, Function<JsonObject, JsonObject> row) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(row.apply(o));
        }
        return out;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first item whose key, as text, equals value. */
    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (o.has(key) && str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The first n items, largest key first (numbers by value, text such as dates by order). */
    private static List<JsonObject> top(List<JsonObject> items, final String key, int n) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((JsonObject o) -> {
            JsonPrimitive v = o.getAsJsonPrimitive(key);
            return v.isNumber() ? String.format("%012d", v.getAsLong()) : v.getAsString();
        }).reversed());
        return sorted.subList(0, Math.min(n, sorted.size()));
    }

    private static long maxId(List<JsonObject> items, String key) {
        long max = 0;
        for (JsonObject o : items) {
            max = Math.max(max, o.get(key).getAsLong());
        }
        return max;
    }

    /** Stored lists are oldest first; the app lists newest first. */
    private static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            out.add(t);
        }
        Collections.reverse(out);
        return out;
    }

    private static int indexOf(JsonArray ids, long id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsLong() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Removes id from ids; true when it was there. */
    private static boolean remove(JsonArray ids, long id) {
        int i = indexOf(ids, id);
        if (i >= 0) {
            ids.remove(i);
        }
        return i >= 0;
    }

    /** Page page (1-based) of size items. */
    private static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.min(Math.max(0, (page - 1) * size), items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static int lastPage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    private static JsonObject copyWithout(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(String msg) {
        return obj("code", 1, "msg", msg);
    }

    private static JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Turns each "/..." value under a LINK_KEYS key into an absolute URL on this server, in place. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                absolute(item);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (LINK_KEYS.contains(field.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(baseUrl() + v.getAsString()));
                } else {
                    absolute(v);
                }
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String json = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Endpoint endpoint = endpoints.get(path);
            JsonObject page = path.startsWith("/page/") ? db.getAsJsonObject("pages").getAsJsonObject(path.substring(6)) : null;
            byte[] file;
            if (endpoint != null) {
                Req r = Req.parse(ex);
                JsonElement answer;
                if (!md5(TOKEN + r.get("timestamp")).equals(r.get("sign"))) {
                    answer = fail("签名错误");
                } else {
                    synchronized (this) {
                        // The app sends the text "null" as uid when logged out: no user then.
                        r.user = find(list(db, "users"), "uid", r.get("uid"));
                        answer = absolute(endpoint.answer(r).deepCopy());
                    }
                }
                send(ex, 200, json, GSON.toJson(answer));
            } else if (path.matches("/img/\\w+\\.png") && (file = resource("img/" + path.substring(5))) != null) {
                send(ex, 200, "image/png", file);
            } else if (path.startsWith("/upload/") && (file = uploads.get(path.substring(8))) != null) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
            } else if (page != null) {
                String title = str(page, "title");
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>" + str(page, "body") + "</p></body></html>");
            } else {
                send(ex, 404, json, GSON.toJson(fail("接口不存在")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, json, GSON.toJson(fail("服务器错误")));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameters of one request: form fields, or multipart fields plus the "file" part. */
    private static class Req {
        final Map<String, String> params = new HashMap<>();
        /** The user the uid parameter names, or null. */
        JsonObject user;
        byte[] file;
        String fileName;

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && boundary.find()) {
                r.multipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** Each part: headers, a blank line, the content, CRLF, then the next delimiter. */
        private void multipart(byte[] body, byte[] delimiter) {
            byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int headStart = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, headStart);
                int headEnd = indexOf(body, blankLine, headStart);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    return;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = headerValue(head, "name");
                String fileName = headerValue(head, "filename");
                if (fileName == null && name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else if ("file".equals(name)) {
                    file = content;
                    this.fileName = fileName;
                }
                at = next;
            }
        }

        private static String headerValue(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}

// Stand-in for the app's server: posts, comments, short reviews, book lists, tweets and the book-help questions and answers.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.Store.b;
import static appserver.Store.n;
import static appserver.Store.s;

final class Community {
    private Community() {
    }

    static void register(AppServer app) {
        app.on("POST", "/blog/bloglist", r -> {
            JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : r.store.chapterComments) {
                if (s(c, "bookid").equals(s(q, "bookid")) && n(c, "type") == n(q, "type") && n(c, "typevalue") == n(q, "typevalue")) {
                    JsonObject item = c.deepCopy();
                    JsonElement praisers = item.remove("praisers");
                    item.addProperty("praisecount", praisers == null ? 0 : praisers.getAsJsonArray().size());
                    item.addProperty("ispraise", Store.contains(c, "praisers", s(q, "userid")));
                    all.add(0, item);
                }
            }
            return o("code", 200, "info", o("blogcount", all.size(), "bloglist", page(all, n(q, "start"), n(q, "limit"))));
        });
        app.on("POST", "/blog/blogpraise", r -> {
            JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
            for (JsonObject c : r.store.chapterComments) {
                if (c.get("blogid").getAsLong() == q.get("blogid").getAsLong()) {
                    if (r.store.user(s(q, "userid")) == null || Store.contains(c, "praisers", s(q, "userid"))) {
                        return o("code", 400);
                    }
                    if (!c.has("praisers")) {
                        c.add("praisers", new JsonArray());
                    }
                    c.getAsJsonArray("praisers").add(s(q, "userid"));
                    return o("code", 200);
                }
            }
            return o("code", 404);
        });
        app.on("POST", "/blog/blogadd", r -> {
            JsonObject q = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject u = r.store.user(s(q, "userid"));
            if (u == null || s(q, "content").isEmpty()) {
                return o("code", 400);
            }
            r.store.chapterComments.add(o("blogid", Long.parseLong(r.store.newId("")), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "content", s(q, "content"),
                    "createtime", Store.now(), "bookid", s(q, "bookid"), "type", n(q, "type"), "typevalue", n(q, "typevalue")));
            return o("code", 200);
        });
        app.on("GET", "/post/topics", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement t : r.store.seed.getAsJsonArray("topics")) {
                data.add(t.deepCopy());
            }
            return ok("version", data.toString().hashCode() & 0xffff, "data", data);
        });
        app.on("GET", "/post/shelf-summary", r -> {
            JsonArray summary = new JsonArray();
            for (JsonElement t : r.store.seed.getAsJsonArray("topics")) {
                String block = s(t.getAsJsonObject(), "block");
                summary.add(o("block", block, "count", postsWhere(r.store, "block", block).size()));
            }
            return ok("summary", summary);
        });
        app.on("GET", "/post/by-book/count", r -> ok("count", postsWhere(r.store, "book", r.p("book", "")).size()));
        app.on("GET", "/post/by-book", r -> {
            List<JsonObject> posts = postsWhere(r.store, "book", r.p("book", ""));
            if ("comment-count".equals(r.p("sort"))) {
                posts.sort(Comparator.comparingInt((JsonObject p) -> p.getAsJsonArray("comments").size()).reversed());
            }
            List<JsonObject> views = new ArrayList<>();
            int today = 0;
            for (JsonObject p : posts) {
                views.add(post(r.store, p));
                today += s(p, "created").startsWith(Store.today()) ? 1 : 0;
            }
            return ok("posts", page(views, r.i("start", 0), r.i("limit", 20)), "total", views.size(), "today", today);
        });
        app.on("POST", "/post/{postId}/comment", r -> comment(r, null));
        app.on("POST", "/post/{postId}/comment/reply", r -> comment(r, r.p("replyTo", "")));
        app.on("GET", "/post/{postId}/comment/{commentId}", r -> {
            JsonObject p = Store.find(r.store.posts, "_id", r.p("postId"));
            JsonObject c = p == null ? null : Store.find(list(p, "comments"), "_id", r.p("commentId"));
            return c == null ? err("NOT_FOUND", "评论不存在") : ok("comment", comment(r.store, p, c), "post", post(r.store, p));
        });
        app.on("GET", "/post/short-review/by-book", r -> {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : r.store.shortReviews) {
                if (s(c, "book").equals(r.p("book", ""))) {
                    docs.add(shortReview(r.store, c));
                }
            }
            if ("helpful".equals(r.p("sort"))) {
                docs.sort(Comparator.comparingInt((JsonObject c) -> n(c, "likeCount")).reversed());
            } else {
                docs.sort(Comparator.comparing((JsonObject c) -> s(c, "created")).reversed());
            }
            return ok("total", docs.size(), "docs", page(docs, r.i("start", 0), r.i("limit", 20)));
        });
        app.on("POST", "/post/short-review/{commentId}/like", r -> {
            JsonObject u = r.user(), c = Store.find(r.store.shortReviews, "_id", r.p("commentId"));
            if (c == null) {
                return err("NOT_FOUND", "短评不存在");
            }
            if (Store.contains(c, "likes", s(u, "_id"))) {
                return err("ALREADY_LIKED", "已经赞过了");
            }
            Store.toggle(c, "likes", s(u, "_id"), true);
            r.store.notify(s(c, "author"), false, s(u, "_id"), "like", s(u, "nickname") + " 赞了你的短评", s(c, "content"), s(c, "_id"));
            return ok("likeCount", c.getAsJsonArray("likes").size());
        });
        app.on("GET", "/post/short-review/mine", r -> {
            JsonObject c = myShortReview(r.store, r.user(), r.p("book", ""));
            return c == null ? err("NOT_FOUND", "还没有短评") : ok("rating", n(c, "rating"), "doc", o("_id", s(c, "_id"), "content", s(c, "content")));
        });
        app.on("POST", "/post/short-review", r -> {
            JsonObject u = r.user();
            String content = r.p("content", "").trim();
            int rating = r.i("rating", 0);
            if (r.store.book(r.p("book", "")) == null || content.isEmpty() || rating < 1 || rating > 5) {
                return err("INVALID_PARAMS", "参数错误");
            }
            JsonObject c = myShortReview(r.store, u, r.p("book", ""));
            if (c == null) {
                c = o("_id", r.store.newId("s"), "book", r.p("book", ""), "author", s(u, "_id"), "likes", new JsonArray());
                r.store.shortReviews.add(c);
            }
            c.addProperty("content", content);
            c.addProperty("rating", rating);
            c.addProperty("created", Store.now());
            return ok("_id", s(c, "_id"));
        });
        app.on("POST", "/post/picture", r -> {
            r.user();
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return err("INVALID_PARAMS", "没有图片");
            }
            String name = r.p("md5", r.store.newId("pic")).replaceAll("[^A-Za-z0-9]", "") + ".jpg";
            r.store.pictures.put(name, file);
            return ok("url", r.base + "/pictures/" + name);
        });
        app.on("GET", "/book-list/by-book", r -> {
            List<JsonObject> lists = new ArrayList<>();
            for (JsonObject l : r.store.bookLists) {
                if (Store.contains(l, "books", r.p("book", ""))) {
                    JsonObject first = r.store.book(l.getAsJsonArray("books").get(0).getAsString());
                    lists.add(o("_id", s(l, "_id"), "id", s(l, "_id"), "title", s(l, "title"), "desc", s(l, "desc"),
                            "author", s(r.store.author(s(l, "author")), "nickname"), "bookCount", l.getAsJsonArray("books").size(),
                            "collectorCount", n(l, "collectors"), "cover", first == null ? "" : s(first, "cover")));
                }
            }
            return ok("booklists", page(lists, r.i("start", 0), r.i("limit", 20)), "total", lists.size());
        });
        app.on("POST", "/post/report", r -> {
            JsonObject u = r.user();
            boolean found = "answer".equals(r.p("type")) ? findAnswer(withAnswer(r)) != null
                    : "post".equals(r.p("type")) ? Store.find(r.store.posts, "_id", r.p("target", "")) != null || Store.find(r.store.shortReviews, "_id", r.p("target", "")) != null
                    : "topic".equals(r.p("type")) && Store.find(r.store.questions, "id", r.p("target", "")) != null;
            if (!found || r.p("reason", "").isBlank()) {
                return err("INVALID_PARAMS", "举报对象不存在");
            }
            r.store.reports.add(o("user", s(u, "_id"), "type", r.p("type"), "target", r.p("target"), "reply", r.p("reply", ""),
                    "reason", r.p("reason"), "created", Store.now()));
            return ok();
        });
        app.on("GET", "/post/reports", r -> {
            JsonArray all = new JsonArray();
            r.store.reports.forEach(all::add);
            return ok("reports", all);
        });
        app.on("POST", "/post/{postId}/state", r -> {
            JsonObject u = r.user(), p = Store.find(r.store.posts, "_id", r.p("postId"));
            String state = r.p("state", "");
            if (p == null || !List.of("delete", "distillate", "top").contains(state)) {
                return err("INVALID_PARAMS", "参数错误");
            }
            if (!Store.contains(u, "blockManager", s(p, "block")) && !(state.equals("delete") && s(p, "author").equals(s(u, "_id")))) {
                return err("FORBIDDEN", "没有权限");
            }
            if (state.equals("delete")) {
                r.store.posts.remove(p);
            } else {
                p.addProperty(state, true);
            }
            return ok();
        });
        app.on("GET", "/user/post", r -> {
            String me = s(r.user(), "_id");
            return userPosts(r, p -> s(p, "author").equals(me));
        });
        app.on("GET", "/user/post/collected", r -> {
            String me = s(r.user(), "_id");
            return userPosts(r, p -> Store.contains(p, "collectedBy", me));
        });
        app.on("GET", "/user/tweets", r -> tweets(r, s(r.user(), "_id")));
        app.on("GET", "/user/{userId}/tweets", r -> tweets(r, r.p("userId")));
        app.on("POST", "/user/tweets/{tweetId}/retweet", r -> {
            JsonObject u = r.user();
            if (Store.find(r.store.posts, "_id", r.p("tweetId")) == null) {
                return err("NOT_FOUND", "动态不存在");
            }
            r.store.retweets.add(o("_id", r.store.newId("t"), "user", s(u, "_id"), "ref", r.p("tweetId"), "created", Store.now()));
            return ok();
        });
        app.on("POST", "/user/tweets/{tweetId}/delete", r -> {
            JsonObject u = r.user();
            JsonObject t = Store.find(r.store.retweets, "_id", r.p("tweetId"));
            List<JsonObject> from = t != null ? r.store.retweets : r.store.posts;
            t = t != null ? t : Store.find(r.store.posts, "_id", r.p("tweetId"));
            if (t == null || !(s(t, "user") + s(t, "author")).equals(s(u, "_id"))) {
                return err("FORBIDDEN", "只能删除自己的动态");
            }
            from.remove(t);
            return ok();
        });
        app.on("GET", "/user/active", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : r.store.users) {
                int answers = 0;
                for (JsonObject q : r.store.questions) {
                    answers += Store.find(list(q, "answers"), "author", s(u, "_id")) != null ? 1 : 0;
                }
                if (answers > 0) {
                    users.add(o("user", r.store.author(s(u, "_id")), "answerCount", answers));
                }
            }
            users.sort(Comparator.comparingInt((JsonObject a) -> n(a, "answerCount")).reversed());
            return ok("users", page(users, 0, 10));
        });
        help(app);
    }

    private static void help(AppServer app) {
        app.on("GET", "/post/help/info", r -> {
            int answers = 0;
            for (JsonObject q : r.store.questions) {
                answers += list(q, "answers").size();
            }
            return ok("info", o("intro", "找不到好书？在这里提问，书友帮你推荐。", "questionCount", r.store.questions.size(),
                    "answerCount", answers, "vipLv", 0, "disCount", 1.0, "vipGradeRuleUrl", r.base + "/vip/index.html", "vipUpGradeProgress", ""));
        });
        app.on("POST", "/post/help/question", r -> {
            JsonObject u = r.user();
            String title = r.p("title", "").trim();
            if (title.length() < 4) {
                return err("INVALID_PARAMS", "标题至少4个字");
            }
            JsonObject q = o("id", r.store.newId("q"), "title", title, "desc", r.p("desc", ""), "author", s(u, "_id"),
                    "tags", AppServer.GSON.toJsonTree(r.p("tags", "").isBlank() ? new String[0] : r.p("tags").split(",")), "created", Store.now(), "readCount", 0, "followers", new JsonArray(), "answers", new JsonArray());
            r.store.questions.add(q);
            return ok("id", s(q, "id"), "_id", s(q, "id"));
        });
        app.on("GET", "/post/help/questions", r -> {
            JsonObject u = r.optUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : r.store.questions) {
                if (!"wait".equals(r.p("tab")) || list(q, "answers").isEmpty()) {
                    list.add(question(r.store, q, u));
                }
            }
            if ("hot".equals(r.p("tab"))) {
                list.sort(Comparator.comparingInt((JsonObject q) -> n(q, "answerCount") * 10 + n(q, "followCount")).reversed());
            } else {
                list.sort(Comparator.comparing((JsonObject q) -> s(q, "created")).reversed());
            }
            int start = r.i("next", 0), limit = r.i("limit", 20);
            return ok("questions", page(list, start, limit), "next", start + limit < list.size() ? String.valueOf(start + limit) : "");
        });
        app.on("GET", "/post/help/question/{questionId}", r -> {
            JsonObject q = findQuestion(r);
            if (q == null) {
                return err("NOT_FOUND", "问题不存在");
            }
            q.addProperty("readCount", n(q, "readCount") + 1);
            JsonObject u = r.optUser(), view = question(r.store, q, u);
            JsonObject mine = u == null ? null : Store.find(list(q, "answers"), "author", s(u, "_id"));
            view.add("bestAnswer", mine == null ? null : answer(r.store, q, mine, u));
            return ok("question", view);
        });
        app.on("GET", "/post/help/question/{questionId}/answers", r -> {
            JsonObject q = findQuestion(r), u = r.optUser();
            if (q == null) {
                return err("NOT_FOUND", "问题不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : list(q, "answers")) {
                list.add(answer(r.store, q, a, u));
            }
            if ("upvote".equals(r.p("sort")) || "hot".equals(r.p("sort"))) {
                list.sort(Comparator.comparingInt((JsonObject a) -> n(a, "upvoteCount")).reversed());
            }
            int start = r.i("next", 0), limit = r.i("limit", 20);
            return ok("answers", page(list, start, limit), "next", start + limit < list.size() ? String.valueOf(start + limit) : "");
        });
        app.on("POST", "/post/help/question/{questionId}/follow", r -> follow(r, true));
        app.on("POST", "/post/help/question/{questionId}/unfollow", r -> follow(r, false));
        app.on("POST", "/post/help/question/{questionId}/delete", r -> deleteQuestion(r, false));
        app.on("POST", "/post/help/question/{questionId}/delete-by-helper", r -> deleteQuestion(r, true));
        app.on("POST", "/post/help/question/{questionId}/answer", r -> {
            JsonObject u = r.user(), q = findQuestion(r);
            String content = r.p("content", "").trim();
            if (q == null || content.isEmpty()) {
                return err("INVALID_PARAMS", "回答不能为空");
            }
            JsonObject a = r.p("answerId") == null ? null : Store.find(list(q, "answers"), "id", r.p("answerId"));
            if (a != null && !s(a, "author").equals(s(u, "_id"))) {
                return err("FORBIDDEN", "只能修改自己的回答");
            }
            if (a == null) {
                a = o("id", r.store.newId("a"), "author", s(u, "_id"), "created", Store.now(), "upvotes", new JsonArray(), "comments", new JsonArray());
                q.getAsJsonArray("answers").add(a);
                r.store.notify(s(q, "author"), true, s(u, "_id"), "question", s(u, "nickname") + " 回答了你的问题", s(q, "title"), s(q, "id"));
            }
            a.addProperty("content", content);
            return ok("id", s(a, "id"), "answerId", s(a, "id"));
        });
        app.on("GET", "/post/help/answer/{answerId}", r -> {
            JsonObject[] qa = findAnswer(r);
            return qa == null ? err("NOT_FOUND", "回答不存在") : ok("answer", answer(r.store, qa[0], qa[1], r.optUser()));
        });
        app.on("GET", "/post/help/answer/{answerId}/comments", r -> {
            JsonObject[] qa = findAnswer(r);
            if (qa == null) {
                return err("NOT_FOUND", "回答不存在");
            }
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : list(qa[1], "comments")) {
                comments.add(o("id", s(c, "id"), "_id", s(c, "id"), "author", r.store.author(s(c, "author")), "content", s(c, "content"), "created", s(c, "created")));
            }
            int start = r.i("next", 0);
            return ok("comments", page(comments, start, 20), "next", start + 20 < comments.size() ? String.valueOf(start + 20) : "");
        });
        app.on("GET", "/post/help/answer/{answerId}/comments/best", r -> {
            JsonObject[] qa = findAnswer(r);
            if (qa == null) {
                return err("NOT_FOUND", "回答不存在");
            }
            List<JsonObject> comments = new ArrayList<>(list(qa[1], "comments"));
            comments.sort(Comparator.comparingInt((JsonObject c) -> n(r.store.author(s(c, "author")), "lv")).reversed());
            JsonArray best = new JsonArray();
            for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) {
                best.add(o("id", s(c, "id"), "_id", s(c, "id"), "author", r.store.author(s(c, "author")), "content", s(c, "content"), "created", s(c, "created")));
            }
            return ok("comments", best, "next", "");
        });
        app.on("GET", "/post/help/tags", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject q : r.store.questions) {
                for (JsonElement t : q.getAsJsonArray("tags")) {
                    if (!names.contains(t.getAsString())) {
                        names.add(t.getAsString());
                    }
                }
            }
            for (JsonObject b : r.store.books) {
                if (!names.contains(s(b, "majorCate"))) {
                    names.add(s(b, "majorCate"));
                }
            }
            JsonArray tags = new JsonArray();
            names.forEach(n -> tags.add(o("name", n)));
            return ok("tags", tags);
        });
        app.on("GET", "/post/help/search", r -> {
            JsonObject found = questions(r, q -> (r.p("query", "").isEmpty() || s(q, "title").contains(r.p("query")) || s(q, "desc").contains(r.p("query")))
                    && (r.p("tag", "").isEmpty() || Store.contains(q, "tags", r.p("tag"))));
            for (JsonElement q : found.getAsJsonArray("questions")) {
                if (!r.p("query", "").isEmpty() && s(q.getAsJsonObject(), "title").contains(r.p("query"))) {
                    q.getAsJsonObject().add("highlight", o("title", new String[]{r.p("query")}));
                }
            }
            return found;
        });
        app.on("GET", "/post/help/user/questions", r -> {
            String me = s(r.user(), "_id");
            return questions(r, q -> "follow".equals(r.p("type")) ? Store.contains(q, "followers", me) : s(q, "author").equals(me));
        });
        app.on("POST", "/post/help/answer/{answerId}/upvote", r -> {
            JsonObject u = r.user();
            JsonObject[] qa = findAnswer(r);
            if (qa == null) {
                return err("NOT_FOUND", "回答不存在");
            }
            boolean on = !Store.contains(qa[1], "upvotes", s(u, "_id"));
            Store.toggle(qa[1], "upvotes", s(u, "_id"), on);
            return ok("isUpvote", on, "upvoteCount", qa[1].getAsJsonArray("upvotes").size());
        });
        app.on("POST", "/post/help/answer/{answerId}/delete", r -> {
            JsonObject u = r.user();
            JsonObject[] qa = findAnswer(r);
            if (qa == null) {
                return err("NOT_FOUND", "回答不存在");
            }
            if (!s(qa[1], "author").equals(s(u, "_id")) && !b(u, "helper")) {
                return err("FORBIDDEN", "无权删除");
            }
            qa[0].getAsJsonArray("answers").remove(qa[1]);
            return ok();
        });
    }

    private static JsonObject userPosts(AppServer.Req r, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : r.store.posts) {
            if (filter.test(p)) {
                views.add(post(r.store, p));
            }
        }
        views.sort(Comparator.comparing((JsonObject p) -> s(p, "created")).reversed());
        return ok("posts", page(views, r.i("start", 0), r.i("limit", 20)), "total", views.size());
    }

    private static JsonObject tweets(AppServer.Req r, String userId) {
        List<JsonObject> tweets = new ArrayList<>();
        for (JsonObject p : r.store.posts) {
            if (s(p, "author").equals(userId)) {
                tweets.add(o("_id", s(p, "_id"), "user", r.store.author(s(p, "author")), "content", s(p, "title") + "\n" + s(p, "content"),
                        "created", s(p, "created"), "retween", false, "post", post(r.store, p)));
            }
        }
        for (JsonObject t : r.store.retweets) {
            JsonObject p = Store.find(r.store.posts, "_id", s(t, "ref"));
            if (p != null && s(t, "user").equals(userId)) {
                JsonObject ref = o("_id", s(p, "_id"), "user", r.store.author(s(p, "author")), "content", s(p, "title"), "created", s(p, "created"));
                tweets.add(o("_id", s(t, "_id"), "user", r.store.author(s(t, "user")), "content", "", "created", s(t, "created"), "retween", true, "refTweet", ref));
            }
        }
        tweets.sort(Comparator.comparing((JsonObject t) -> s(t, "created")).reversed());
        int start = 0;
        for (int i = 0; i < tweets.size(); i++) {
            start = s(tweets.get(i), "_id").equals(r.p("last", "")) ? i + 1 : start;
        }
        return ok("tweets", page(tweets, start, 20));
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> postsWhere(Store store, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.posts) {
            if (s(p, key).equals(value)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> s(p, "updated").isEmpty() ? s(p, "created") : s(p, "updated")).reversed());
        return out;
    }

    static JsonObject post(Store store, JsonObject p) {
        return o("_id", s(p, "_id"), "id", s(p, "_id"), "author", store.author(s(p, "author")), "title", s(p, "title"),
                "content", s(p, "content"), "type", s(p, "type"), "block", s(p, "block"), "book", s(p, "book"),
                "commentCount", p.getAsJsonArray("comments").size(), "likeCount", 0, "state", b(p, "top") ? "top" : b(p, "distillate") ? "distillate" : "normal",
                "created", s(p, "created"), "updated", s(p, "updated").isEmpty() ? s(p, "created") : s(p, "updated"));
    }

    static JsonObject comment(Store store, JsonObject post, JsonObject c) {
        JsonObject view = o("_id", s(c, "_id"), "id", s(c, "_id"), "author", store.author(s(c, "author")), "content", s(c, "content"),
                "floor", n(c, "floor"), "created", s(c, "created"), "likeCount", 0);
        JsonObject to = c.has("replyTo") ? Store.find(list(post, "comments"), "_id", s(c, "replyTo")) : null;
        if (to != null) {
            view.add("replyTo", o("_id", s(to, "_id"), "author", store.author(s(to, "author")), "floor", n(to, "floor")));
        }
        return view;
    }

    private static JsonObject comment(AppServer.Req r, String replyTo) {
        JsonObject u = r.user(), p = Store.find(r.store.posts, "_id", r.p("postId"));
        String content = r.p("content", "").trim();
        r.params.put("answerId", r.p("postId"));
        JsonObject[] qa = p == null && replyTo == null && !content.isEmpty() ? findAnswer(r) : null;
        if (qa != null) {
            JsonObject c = o("id", r.store.newId("c"), "author", s(u, "_id"), "content", content, "created", Store.now());
            qa[1].getAsJsonArray("comments").add(c);
            return ok("id", s(c, "id"));
        }
        if (p == null || content.isEmpty()) {
            return err("INVALID_PARAMS", "评论不能为空");
        }
        JsonObject to = replyTo == null ? null : Store.find(list(p, "comments"), "_id", replyTo);
        if (replyTo != null && to == null) {
            return err("NOT_FOUND", "被回复的评论不存在");
        }
        JsonArray comments = p.getAsJsonArray("comments");
        JsonObject c = o("_id", r.store.newId("c"), "author", s(u, "_id"), "content", content, "created", Store.now(), "floor", comments.size() + 1);
        if (to != null) {
            c.addProperty("replyTo", s(to, "_id"));
            r.store.notify(s(to, "author"), true, s(u, "_id"), "reply", s(u, "nickname") + " 回复了你的评论", content, s(p, "_id"));
        }
        comments.add(c);
        p.addProperty("updated", Store.now());
        r.store.notify(s(p, "author"), true, s(u, "_id"), "comment", s(u, "nickname") + " 评论了你的帖子", content, s(p, "_id"));
        return ok("id", s(c, "_id"), "comment", comment(r.store, p, c));
    }

    private static JsonObject shortReview(Store store, JsonObject c) {
        return o("_id", s(c, "_id"), "author", store.author(s(c, "author")), "content", s(c, "content"), "rating", n(c, "rating"),
                "likeCount", c.getAsJsonArray("likes").size(), "state", "normal", "updated", s(c, "created"), "created", s(c, "created"));
    }

    private static JsonObject myShortReview(Store store, JsonObject u, String book) {
        for (JsonObject c : store.shortReviews) {
            if (s(c, "author").equals(s(u, "_id")) && s(c, "book").equals(book)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject findQuestion(AppServer.Req r) {
        return Store.find(r.store.questions, "id", r.p("questionId"));
    }

    private static JsonObject questions(AppServer.Req r, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : r.store.questions) {
            if (filter.test(q)) {
                list.add(0, question(r.store, q, r.optUser()));
            }
        }
        int start = r.i("next", 0), limit = r.i("limit", 20);
        return ok("questions", page(list, start, limit), "next", start + limit < list.size() ? String.valueOf(start + limit) : "");
    }

    private static JsonObject[] findAnswer(AppServer.Req r) {
        for (JsonObject q : r.store.questions) {
            JsonObject a = Store.find(list(q, "answers"), "id", r.p("answerId"));
            if (a != null) {
                return new JsonObject[]{q, a};
            }
        }
        return null;
    }

    private static AppServer.Req withAnswer(AppServer.Req r) {
        r.params.put("answerId", r.p("target", ""));
        return r;
    }

    private static JsonObject question(Store store, JsonObject q, JsonObject viewer) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : q.getAsJsonArray("tags")) {
            tags.add(o("name", t.getAsString()));
        }
        JsonObject best = null;
        for (JsonObject a : list(q, "answers")) {
            if (best == null || a.getAsJsonArray("upvotes").size() > best.getAsJsonArray("upvotes").size()) {
                best = a;
            }
        }
        return o("id", s(q, "id"), "_id", s(q, "id"), "title", s(q, "title"), "desc", s(q, "desc"), "tagList", tags,
                "author", store.author(s(q, "author")), "created", s(q, "created"), "followCount", q.getAsJsonArray("followers").size(),
                "isFollow", viewer != null && Store.contains(q, "followers", s(viewer, "_id")), "answerCount", q.getAsJsonArray("answers").size(),
                "readCount", n(q, "readCount"), "bestAnswer", best == null ? null : answer(store, q, best, viewer),
                "highlight", o("title", new String[0]), "shareLink", "/post/help/question/" + s(q, "id"), "shareIcon", "/icons/topic-help.png");
    }

    private static JsonObject answer(Store store, JsonObject q, JsonObject a, JsonObject viewer) {
        return o("id", s(a, "id"), "_id", s(a, "id"), "title", s(q, "title"), "question", s(q, "id"), "author", store.author(s(a, "author")),
                "created", s(a, "created"), "content", withBooks(store, s(a, "content")), "upvoteCount", a.getAsJsonArray("upvotes").size(),
                "commentCount", a.getAsJsonArray("comments").size(), "isUpvote", viewer != null && Store.contains(a, "upvotes", s(viewer, "_id")));
    }

    /** Fills each {{type:book,id:X}} of an answer with the book's details, in the fields the app reads from it. */
    private static String withBooks(Store store, String content) {
        Matcher m = Pattern.compile("\\{\\{type:book,id:([^,}]+)[^}]*\\}\\}").matcher(content);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            JsonObject b = store.book(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(b == null ? m.group() : "{{type:book,id:" + s(b, "_id") + ",title:" + s(b, "title")
                    + ",author:" + s(b, "author") + ",cover:" + s(b, "cover") + ",latelyFollower:" + n(b, "latelyFollower")
                    + ",wordCount:" + Store.wordCount(b) + ",retentionRatio:" + s(b, "retentionRatio") + "}}"));
        }
        return m.appendTail(out).toString();
    }

    private static JsonObject follow(AppServer.Req r, boolean on) {
        JsonObject u = r.user(), q = findQuestion(r);
        if (q == null) {
            return err("NOT_FOUND", "问题不存在");
        }
        Store.toggle(q, "followers", s(u, "_id"), on);
        return ok("isFollow", on, "followCount", q.getAsJsonArray("followers").size());
    }

    private static JsonObject deleteQuestion(AppServer.Req r, boolean asHelper) {
        JsonObject u = r.user(), q = findQuestion(r);
        if (q == null) {
            return err("NOT_FOUND", "问题不存在");
        }
        if (asHelper ? !b(u, "helper") : !s(q, "author").equals(s(u, "_id"))) {
            return err("FORBIDDEN", "无权删除");
        }
        r.store.questions.remove(q);
        return ok();
    }
}

// Stand-in for the app's server: categories, ranks, tags, reviews, block posts, notifications and the social calls between users.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.Store.b;
import static appserver.Store.n;
import static appserver.Store.s;

final class Lists {
    private static final String[][] RANKS = {{"hot", "人气榜", "latelyFollower"}, {"score", "好评榜", "score"}, {"retention", "留存榜", "retentionRatio"}};

    private Lists() {
    }

    static void register(AppServer app) {
        app.on("GET", "/cats/lv2/statistics", r -> {
            JsonObject root = ok("press", new JsonArray());
            for (String gender : new String[]{"male", "female"}) {
                JsonArray cats = new JsonArray();
                Books.categories(r.store, gender).forEach((name, count) -> cats.add(o("name", name, "bookCount", count)));
                root.add(gender, cats);
            }
            return root;
        });
        app.on("GET", "/book/by-categories", r -> books(r, b -> s(b, "gender").equals(r.p("gender", "")) && s(b, "majorCate").equals(r.p("major", ""))));
        app.on("GET", "/book/by-tags", r -> books(r, b -> Store.contains(b, "tags", r.p("tags", ""))));
        app.on("GET", "/ranking/gender", r -> {
            JsonObject root = ok();
            for (String gender : new String[]{"male", "female"}) {
                JsonArray ranks = new JsonArray();
                for (String[] rank : RANKS) {
                    List<JsonObject> top = Books.sorted(r.store, b -> s(b, "gender").equals(gender), rank[2]);
                    ranks.add(o("_id", gender + "-" + rank[0], "title", rank[1], "cover", top.isEmpty() ? "" : s(top.get(0), "cover"), "collapse", false));
                }
                root.add(gender, ranks);
            }
            return root;
        });
        app.on("GET", "/ranking/{rankId}", r -> {
            String[] id = r.p("rankId").split("-");
            for (String[] rank : RANKS) {
                if (id.length == 2 && rank[0].equals(id[1])) {
                    JsonArray books = new JsonArray();
                    for (JsonObject b : Books.sorted(r.store, x -> s(x, "gender").equals(id[0]), rank[2])) {
                        JsonObject view = r.store.bookSummary(b);
                        view.addProperty("retentionRatio", b.get("retentionRatio").getAsString());
                        books.add(view);
                    }
                    return ok("ranking", o("_id", r.p("rankId"), "title", rank[1], "books", books));
                }
            }
            return err("NOT_FOUND", "榜单不存在");
        });
        app.on("GET", "/book/{bookId}/price", r -> {
            JsonObject book = r.store.book(r.p("bookId"));
            if (book == null) {
                return err("NOT_FOUND", "book not found");
            }
            int price = 0;
            for (JsonElement c : Store.chapters(book)) {
                price += Store.price(book, c.getAsJsonObject());
            }
            return ok("doc", o("originalPrice", price, "realPrice", price, "realPriceText", price + "书币",
                    "discount", o("timeRemaining", 0, "priceDiscountEnabled", false, "priceDiscount", 1.0)));
        });
        app.on("GET", "/book/{bookId}/editor-comments", r -> {
            JsonArray docs = new JsonArray();
            for (JsonObject c : r.store.shortReviews) {
                JsonObject u = r.store.user(s(c, "author"));
                if (s(c, "book").equals(r.p("bookId")) && u != null && b(u, "helper")) {
                    docs.add(o("comment", s(c, "content")));
                }
            }
            return ok("docs", docs);
        });
        app.on("GET", "/book/{bookId}/recommend", r -> {
            JsonObject book = r.store.book(r.p("bookId"));
            JsonArray books = new JsonArray();
            if (book != null) {
                for (JsonObject b : Books.sorted(r.store, x -> x != book && s(x, "gender").equals(s(book, "gender")), "score")) {
                    books.add(r.store.bookSummary(b));
                }
            }
            return ok("books", books);
        });
        app.on("GET", "/post/review", r -> reviews(r, p -> r.p("type", "all").equals("all") || s(r.store.book(s(p, "book")), "majorCate").equals(r.p("type"))));
        app.on("GET", "/post/review/by-book", r -> reviews(r, p -> s(p, "book").equals(r.p("book", ""))));
        app.on("GET", "/post/review/{reviewId}", r -> {
            JsonObject p = Store.find(r.store.posts, "_id", r.p("reviewId"));
            if (p == null || !"review".equals(s(p, "type"))) {
                return err("NOT_FOUND", "书评不存在");
            }
            JsonObject review = Community.post(r.store, p);
            review.add("book", r.store.bookSummary(r.store.book(s(p, "book"))));
            review.addProperty("rating", n(p, "rating"));
            review.addProperty("shareLink", r.base + "/post/review/" + s(p, "_id"));
            return ok("review", review);
        });
        app.on("GET", "/post/review/{postId}/comment", Lists::comments);
        app.on("GET", "/post/{postId}/comment", Lists::comments);
        app.on("GET", "/post/by-block", r -> posts(r, r.p("block", "")));
        app.on("GET", "/post/girl", r -> posts(r, "girl"));
        app.on("GET", "/post/{postId}", r -> {
            JsonObject p = Store.find(r.store.posts, "_id", r.p("postId"));
            if (p == null) {
                return err("NOT_FOUND", "帖子不存在");
            }
            JsonObject post = Community.post(r.store, p);
            post.remove("book");
            post.addProperty("shareLink", r.base + "/post/" + s(p, "_id"));
            JsonArray votes = new JsonArray();
            JsonObject tally = p.has("votes") ? p.getAsJsonObject("votes") : new JsonObject();
            for (JsonElement choice : p.has("choices") ? p.getAsJsonArray("choices") : new JsonArray()) {
                votes.add(o("content", choice.getAsString(), "count", tally.has(choice.getAsString()) ? tally.get(choice.getAsString()).getAsJsonArray().size() : 0));
            }
            post.add("votes", votes);
            return ok("post", post);
        });
        app.on("POST", "/post/{postId}/vote", r -> {
            JsonObject u = r.user(), p = Store.find(r.store.posts, "_id", r.p("postId"));
            int index = r.i("choice", -1);
            if (p == null || !p.has("choices") || index < 0 || index >= p.getAsJsonArray("choices").size()) {
                return err("INVALID_PARAMS", "投票选项不存在");
            }
            String choice = p.getAsJsonArray("choices").get(index).getAsString();
            if (!p.has("votes")) {
                p.add("votes", new JsonObject());
            }
            for (String voted : p.getAsJsonObject("votes").keySet()) {
                if (Store.contains(p.getAsJsonObject("votes"), voted, s(u, "_id"))) {
                    return err("ALREADY_VOTED", "已经投过票了");
                }
            }
            Store.toggle(p.getAsJsonObject("votes"), choice, s(u, "_id"), true);
            return ok();
        });
        app.on("GET", "/user/notification/{type}", r -> {
            JsonObject u = r.user();
            if (!List.of("important", "unimportant").contains(r.p("type"))) {
                return err("INVALID_PARAMS", "type must be important or unimportant");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : u.has("notifications") ? u.getAsJsonArray("notifications") : new JsonArray()) {
                if (s(e.getAsJsonObject(), "important").equals(String.valueOf("important".equals(r.p("type"))))) {
                    items.add(0, e.getAsJsonObject());
                }
            }
            return ok("notifications", page(items, r.i("start", 0), r.i("limit", 20)));
        });
        app.on("POST", "/user/follow", r -> relation(r, "follows", "followeeId", true));
        app.on("POST", "/user/unfollow", r -> relation(r, "follows", "followeeId", false));
        app.on("POST", "/user/block", r -> relation(r, "blocks", "userId", true));
        app.on("POST", "/user/unblock", r -> relation(r, "blocks", "userId", false));
        app.on("POST", "/user/change-nickname", r -> {
            JsonObject u = r.user();
            String nickname = r.p("nickname", "").trim();
            if (nickname.isEmpty() || nickname.length() > 16) {
                return err("INVALID_PARAMS", "昵称需要1到16个字");
            }
            u.addProperty("nickname", nickname);
            u.addProperty("nicknameUpdated", Store.now());
            return ok();
        });
        app.on("POST", "/user/change-avatar", r -> {
            JsonObject u = r.user();
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return err("INVALID_PARAMS", "没有图片");
            }
            String name = "avatar-" + s(u, "_id") + "-" + r.store.newId("") + ".jpg";
            r.store.pictures.put(name, file);
            u.addProperty("avatar", "/pictures/" + name);
            return ok();
        });
    }

    private static JsonObject books(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : Books.sorted(r.store, filter, "latelyFollower")) {
            found.add(r.store.bookSummary(b));
        }
        return ok("total", found.size(), "books", page(found, r.i("start", 0), r.i("limit", 20)));
    }

    private static List<JsonObject> sortedPosts(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.posts) {
            if (filter.test(p) && (!"true".equals(r.p("distillate")) || b(p, "distillate"))) {
                out.add(p);
            }
        }
        Comparator<JsonObject> order = "comment-count".equals(r.p("sort"))
                ? Comparator.comparingInt((JsonObject p) -> p.getAsJsonArray("comments").size())
                : Comparator.comparing((JsonObject p) -> s(p, "updated").isEmpty() ? s(p, "created") : s(p, "updated"));
        out.sort(Comparator.comparing((JsonObject p) -> !b(p, "top")).thenComparing(order.reversed()));
        return out;
    }

    private static JsonObject reviews(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : sortedPosts(r, p -> "review".equals(s(p, "type")) && filter.test(p))) {
            JsonObject v = Community.post(r.store, p);
            v.add("book", r.store.bookSummary(r.store.book(s(p, "book"))));
            v.addProperty("rating", n(p, "rating"));
            v.add("helpful", o("total", 0, "yes", 0, "no", 0));
            views.add(v);
        }
        return ok("total", views.size(), "reviews", page(views, r.i("start", 0), r.i("limit", 20)));
    }

    private static JsonObject posts(AppServer.Req r, String block) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : sortedPosts(r, p -> s(p, "block").equals(block))) {
            JsonObject v = Community.post(r.store, p);
            v.remove("book");
            views.add(v);
        }
        return ok("total", views.size(), "posts", page(views, r.i("start", 0), r.i("limit", 20)));
    }

    private static JsonObject comments(AppServer.Req r) {
        JsonObject p = Store.find(r.store.posts, "_id", r.p("postId"));
        if (p == null) {
            return err("NOT_FOUND", "帖子不存在");
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : Community.list(p, "comments")) {
            views.add(Community.comment(r.store, p, c));
        }
        return ok("comments", page(views, r.i("start", 0), r.i("limit", 20)));
    }

    private static JsonObject relation(AppServer.Req r, String key, String param, boolean on) {
        JsonObject u = r.user(), other = r.store.user(r.p(param, ""));
        if (other == null || other == u) {
            return err("INVALID_PARAMS", "用户不存在");
        }
        Store.toggle(u, key, s(other, "_id"), on);
        if (on && key.equals("follows")) {
            r.store.notify(s(other, "_id"), false, s(u, "_id"), "follow", s(u, "nickname") + " 关注了你", "", s(u, "_id"));
        }
        return ok();
    }
}

// Stand-in for the app's server: user book lists, new posts, games and activities.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

final class Ugc {
    private Ugc() {
    }

    static void register(AppServer app) {
        app.on("GET", "/book-list", r -> lists(r, l -> !b(l, "draft") && (r.p("tag") == null || holdsTag(r.store, l, r.p("tag")))));
        app.on("GET", "/user/book-list", r -> lists(r, l -> !b(l, "draft") && s(l, "author").equals(s(r.user(), "_id"))));
        app.on("GET", "/user/book-list/draft", r -> lists(r, l -> b(l, "draft") && s(l, "author").equals(s(r.user(), "_id"))));
        app.on("GET", "/user/book-list/collected", r -> lists(r, l -> Store.contains(l, "collectedBy", s(r.user(), "_id"))));
        app.on("GET", "/book-list/tags", r -> {
            JsonArray tags = new JsonArray();
            for (JsonObject b : r.store.books) {
                for (JsonElement t : b.getAsJsonArray("tags")) {
                    if (!tags.contains(t)) {
                        tags.add(t);
                    }
                }
            }
            JsonArray data = new JsonArray();
            data.add(o("name", "标签", "tags", tags));
            return ok("data", data);
        });
        app.on("GET", "/book-list/{id}", r -> {
            JsonObject l = Store.find(r.store.bookLists, "_id", r.p("id"));
            return l == null ? err("NOT_FOUND", "书单不存在") : ok("bookList", detail(r.store, l));
        });
        app.on("POST", "/book-list/{id}/collect", r -> collect(r, true));
        app.on("POST", "/user/book-list/collected/{id}/delete", r -> collect(r, false));
        app.on("POST", "/book-list", r -> {
            JsonObject u = r.user();
            JsonArray books = new JsonArray(), comments = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.p("books", "[]")).getAsJsonArray()) {
                String id = s(e.getAsJsonObject(), "book");
                if (r.store.book(id) != null) {
                    books.add(id);
                    comments.add(s(e.getAsJsonObject(), "comment"));
                }
            }
            if (r.p("title", "").isBlank() || books.isEmpty()) {
                return err("INVALID_PARAMS", "书单需要标题和至少一本书");
            }
            JsonObject l = r.p("id") == null ? null : Store.find(r.store.bookLists, "_id", r.p("id"));
            if (l != null && !s(l, "author").equals(s(u, "_id"))) {
                return err("FORBIDDEN", "只能修改自己的书单");
            }
            if (l == null) {
                l = o("_id", r.store.newId("l"), "author", s(u, "_id"), "collectors", 0, "collectedBy", new JsonArray());
                r.store.bookLists.add(l);
            }
            l.addProperty("title", r.p("title"));
            l.addProperty("desc", r.p("desc", ""));
            l.addProperty("draft", "true".equals(r.p("draft")));
            l.addProperty("updated", Store.now());
            l.add("books", books);
            l.add("comments", comments);
            return ok("bookList", detail(r.store, l));
        });
        app.on("POST", "/post/by-book", r -> addPost(r, "book:" + r.p("book", ""), r.p("book", "")));
        app.on("POST", "/post/by-block", r -> addPost(r, r.p("block", ""), ""));
        app.on("GET", "/activity/popup", r -> campaigns(r, "popup"));
        app.on("GET", "/activity/float-layer", r -> campaigns(r, "float-layer"));
        app.on("GET", "/game/layout", r -> {
            JsonArray layouts = new JsonArray();
            for (JsonObject g : r.store.list("gameGroups")) {
                layouts.add(o("module", "list", "gameGroup", o("_id", s(g, "_id"), "name", s(g, "name"), "games", games(r, x -> Store.contains(g, "games", s(x, "_id"))))));
            }
            List<JsonObject> all = games(r, x -> true);
            return ok("featured", all.isEmpty() ? null : all.get(0), "layouts", layouts);
        });
        app.on("GET", "/game/list/{id}", r -> {
            JsonObject group = Store.find(r.store.list("gameGroups"), "_id", r.p("id"));
            List<JsonObject> games = games(r, x -> group != null ? Store.contains(group, "games", s(x, "_id")) : s(x, "cat").equals(r.p("id")));
            if (games.isEmpty()) {
                return err("NOT_FOUND", "没有这个游戏列表");
            }
            return ok("games", games, "h5", games.stream().allMatch(g -> b(g, "h5Game")));
        });
        app.on("GET", "/game/detail/{id}", r -> {
            for (JsonObject g : games(r, x -> true)) {
                if (s(g, "_id").equals(r.p("id"))) {
                    return g;
                }
            }
            return err("NOT_FOUND", "游戏不存在");
        });
        app.on("GET", "/game/gifts", r -> {
            JsonArray tags = new JsonArray(), gifts = new JsonArray();
            for (JsonElement e : r.store.seed.getAsJsonArray("gameGifts")) {
                JsonObject g = e.getAsJsonObject();
                if (r.p("game") == null || s(g, "game").equals(r.p("game"))) {
                    if (!tags.contains(g.get("tag"))) {
                        tags.add(g.get("tag"));
                    }
                    gifts.add(o("_id", s(g, "_id"), "title", s(g, "title"), "content", s(g, "content"), "tag", s(g, "tag"), "remain", g.getAsJsonArray("codes").size()));
                }
            }
            return ok("tags", tags, "gifts", gifts);
        });
        app.on("POST", "/game/gifts/{id}/take", r -> {
            JsonObject u = r.user(), g = null;
            for (JsonElement e : r.store.seed.getAsJsonArray("gameGifts")) {
                g = s(e.getAsJsonObject(), "_id").equals(r.p("id")) ? e.getAsJsonObject() : g;
            }
            if (g == null) {
                return err("NOT_FOUND", "礼包不存在");
            }
            if (!u.has("giftCodes")) {
                u.add("giftCodes", new JsonObject());
            }
            JsonObject mine = u.getAsJsonObject("giftCodes");
            if (mine.has(s(g, "_id"))) {
                return ok("giftCode", s(mine, s(g, "_id")));
            }
            if (g.getAsJsonArray("codes").isEmpty()) {
                return err("NO_STOCK", "礼包已领完");
            }
            mine.add(s(g, "_id"), g.getAsJsonArray("codes").remove(0));
            return ok("giftCode", s(mine, s(g, "_id")));
        });
        app.on("GET", "/h5/game/{id}", r -> {
            JsonObject g = Store.find(r.store.list("games"), "_id", r.p("id"));
            return g == null ? H5.html("游戏", "<p>游戏不存在</p>") : H5.html(s(g, "name"), "<p><img src=\"" + H5.esc(r.base + s(g, "icon"))
                    + "\" width=\"60\"></p><p>" + H5.esc(s(g, "desc")) + "</p><p><button onclick=\"GameWebView.pay('" + H5.esc(s(g, "name"))
                    + "', location.href + '/pay')\">充值</button></p>");
        });
    }

    static List<JsonObject> games(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if (filter.test(g)) {
                out.add(game(r, g));
            }
        }
        return out;
    }

    static JsonObject game(AppServer.Req r, JsonObject g) {
        return o("_id", s(g, "_id"), "name", s(g, "name"), "icon", r.base + s(g, "icon"), "packageName", s(g, "packageName"),
                "h5Game", b(g, "h5Game"), "desc", s(g, "desc"), "url", r.base + "/h5/game/" + s(g, "_id"),
                "downloadUrl", b(g, "h5Game") ? "" : r.base + "/apps/" + s(g, "_id") + ".apk");
    }

    private static JsonObject campaigns(AppServer.Req r, String kind) {
        JsonArray results = new JsonArray();
        String now = Store.now();
        for (JsonObject c : r.store.list("campaigns")) {
            if (s(c, "kind").equals(kind) && s(c, "startTime").compareTo(now) <= 0 && s(c, "endTime").compareTo(now) > 0) {
                JsonObject doc = c.deepCopy();
                doc.remove("kind");
                if (s(doc, "target").startsWith("/")) {
                    doc.addProperty("target", r.base + s(doc, "target"));
                }
                results.add(doc);
            }
        }
        return ok("results", results);
    }

    private static JsonObject summary(Store store, JsonObject l) {
        JsonObject first = store.book(l.getAsJsonArray("books").get(0).getAsString());
        return o("_id", s(l, "_id"), "title", s(l, "title"), "author", s(store.author(s(l, "author")), "nickname"), "desc", s(l, "desc"),
                "cover", s(first, "cover"), "bookCount", l.getAsJsonArray("books").size(), "collectorCount", n(l, "collectors"),
                "draft", b(l, "draft"), "updated", l.has("updated") ? s(l, "updated") : Store.now());
    }

    private static JsonObject detail(Store store, JsonObject l) {
        JsonArray books = new JsonArray();
        JsonArray comments = l.has("comments") ? l.getAsJsonArray("comments") : new JsonArray();
        for (int i = 0; i < l.getAsJsonArray("books").size(); i++) {
            books.add(o("book", store.bookSummary(store.book(l.getAsJsonArray("books").get(i).getAsString())),
                    "comment", i < comments.size() ? comments.get(i).getAsString() : ""));
        }
        JsonObject d = summary(store, l);
        d.add("author", store.author(s(l, "author")));
        d.addProperty("shareLink", "/book-list/" + s(l, "_id"));
        d.add("books", books);
        return d;
    }

    private static JsonObject lists(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store.bookLists) {
            if (filter.test(l)) {
                out.add(summary(r.store, l));
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject l) -> "created".equals(r.p("sort")) ? 0 : n(l, "collectorCount")).reversed()
                .thenComparing((JsonObject l) -> s(l, "updated"), Comparator.reverseOrder()));
        return ok("total", out.size(), "bookLists", page(out, r.i("start", 0), r.i("limit", 20)));
    }

    /** A list carries a tag when one of its books does. */
    private static boolean holdsTag(Store store, JsonObject l, String tag) {
        for (JsonElement id : l.getAsJsonArray("books")) {
            JsonObject book = store.book(id.getAsString());
            if (book != null && Store.contains(book, "tags", tag)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject collect(AppServer.Req r, boolean on) {
        JsonObject u = r.user(), l = Store.find(r.store.bookLists, "_id", r.p("id"));
        if (l == null) {
            return err("NOT_FOUND", "书单不存在");
        }
        if (on == Store.contains(l, "collectedBy", s(u, "_id"))) {
            return err(on ? "ALREADY_COLLECTED" : "NOT_COLLECTED", on ? "已经收藏过了" : "没有收藏");
        }
        Store.toggle(l, "collectedBy", s(u, "_id"), on);
        l.addProperty("collectors", n(l, "collectors") + (on ? 1 : -1));
        return ok();
    }

    private static JsonObject addPost(AppServer.Req r, String block, String book) {
        JsonObject u = r.user();
        if (r.p("title", "").isBlank() || r.p("content", "").isBlank() || (!book.isEmpty() && r.store.book(book) == null)) {
            return err("INVALID_PARAMS", "标题和内容不能为空");
        }
        JsonObject p = o("_id", r.store.newId("p"), "block", block, "book", book, "type", r.p("votes") == null ? "normal" : "vote",
                "title", r.p("title"), "content", r.p("content"), "author", s(u, "_id"), "created", Store.now(), "comments", new JsonArray());
        if (r.p("votes") != null) {
            p.add("choices", AppServer.GSON.toJsonTree(r.p("votes").split("\n")));
        }
        r.store.posts.add(p);
        return ok("_id", s(p, "_id"), "id", s(p, "_id"));
    }
}

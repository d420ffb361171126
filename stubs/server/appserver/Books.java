// Stand-in for the app's server: books, search, tables of contents, chapters, book city and the H5 pages.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.Store.b;
import static appserver.Store.n;
import static appserver.Store.s;

final class Books {
    private Books() {
    }

    static void register(AppServer app) {
        app.on("GET", "/book/{bookId}", r -> {
            JsonObject book = r.store.book(r.p("bookId"));
            return book == null ? err("NOT_FOUND", "book not found") : r.store.bookInfo(book);
        });
        app.on("GET", "/book/accurate-search", r -> search(r, b -> s(b, "author").equals(r.p("author", ""))));
        app.on("GET", "/book/fuzzy-search", r -> search(r, b -> matches(b, r.p("query", ""))));
        app.on("GET", "/book/auto-suggest", Books::suggest);
        app.on("GET", "/book/hot-word", r -> {
            JsonArray words = new JsonArray();
            for (JsonObject b : sorted(r.store, x -> true, "latelyFollower")) {
                words.add(o("word", s(b, "title"), "book", s(b, "_id"), "bookName", s(b, "title"), "bookId", s(b, "_id"), "color", "#ee4745", "bookType", s(b, "gender")));
            }
            return ok("newHotWords", words, "hotWords", words);
        });
        app.on("GET", "/toc/sources", r -> {
            JsonObject book = r.store.book(r.p("book", ""));
            return book == null ? err("NOT_FOUND", "book not found") : ok("sources", tocSummaries(book, r.base));
        });
        for (String path : new String[]{"/atoc", "/ctoc", "/btoc"}) {
            app.on("GET", path, r -> {
                JsonObject book = r.store.book(r.p("book", ""));
                return book == null ? new JsonArray() : tocSummaries(book, r.base);
            });
        }
        app.on("GET", "/toc/{sourceId}", r -> toc(r, r.store.bookOfToc(r.p("sourceId"))));
        app.on("GET", "/chapter", r -> chapter(r, r.p("link", "")));
        app.on("GET", "/mix-toc/{bookId}", r -> toc(r, r.store.book(r.p("bookId"))));
        app.on("GET", "/cartoon/chapter", r -> {
            JsonObject c = chapterAt(r.store, r.p("link", ""));
            if (c == null || !c.has("images")) {
                return err("NOT_FOUND", "no pictures for this chapter");
            }
            JsonArray images = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("images")) {
                images.add(r.base + e.getAsString());
            }
            return ok("images", images);
        });
        app.on("GET", "/book-city/pages", r -> {
            JsonArray pages = new JsonArray();
            int order = 0;
            for (JsonElement e : r.store.seed.getAsJsonArray("bookCityTabs")) {
                JsonObject t = e.getAsJsonObject();
                pages.add(o("id", n(t, "id"), "_id", String.valueOf(n(t, "id")), "title", s(t, "title"), "gender", s(t, "gender"),
                        "url", r.base + "/h5/bookcity/" + n(t, "id"), "order", order++, "state", 0, "canEdit", order > 1 ? 1 : 0));
            }
            return ok("version", String.valueOf(pages.toString().hashCode()), "pages", pages);
        });
        app.on("GET", "/user/preference/recommend", r -> {
            JsonArray data = new JsonArray();
            for (String gender : new String[]{"male", "female"}) {
                JsonArray cats = new JsonArray();
                for (String cat : categories(r.store, gender).keySet()) {
                    cats.add(o("name", cat, "majorCate", cat));
                }
                data.add(o("gender", gender, "cats", cats));
            }
            return ok("maxSelect", 3, "data", data);
        });
        app.on("GET", "/mhd/list", r -> {
            JsonArray info = new JsonArray();
            for (JsonObject b : sorted(r.store, x -> "picture".equals(s(x, "contentType")), "latelyFollower")) {
                info.add(o("coverurl", s(b, "cover"), "name", s(b, "title"), "description", s(b, "shortIntro"), "clickrate", n(b, "latelyFollower")));
            }
            return ok("info", info);
        });
        app.on("GET", "/meme/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject u : r.store.users) {
                int fans = 0;
                for (JsonObject v : r.store.users) {
                    fans += Store.contains(v, "follows", s(u, "_id")) ? 1 : 0;
                }
                all.add(o("image_url", s(u, "avatar"), "star_name", s(u, "nickname"), "audience_num", fans, "room_id", all.size() + 1));
            }
            int size = r.i("size", 10);
            return ok("data", page(all, (r.i("page", 1) - 1) * size, size));
        });
        app.on("GET", "/game/intro", r -> {
            JsonArray withBook = new JsonArray(), all = new JsonArray();
            for (JsonElement e : r.store.seed.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject item = o("book", s(g, "book"), "game", s(g, "_id"), "url", r.base + "/h5/game/" + s(g, "_id"),
                        "desc", s(g, "desc"), "jumpType", b(g, "h5Game") ? "h5" : "native", "bookLike", 0);
                all.add(item);
                if (!s(g, "book").isEmpty()) {
                    withBook.add(item);
                }
            }
            return ok("advert", o("book", withBook, "all", all));
        });
        app.on("GET", "/game/cats", r -> {
            Map<String, JsonArray> cats = new LinkedHashMap<>();
            for (JsonElement e : r.store.seed.getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                cats.computeIfAbsent(s(g, "cat"), k -> new JsonArray()).add(Ugc.game(r, g));
            }
            JsonArray games = new JsonArray();
            cats.forEach((cat, list) -> games.add(o("_id", cat, "name", cat, "games", list)));
            return ok("games", games);
        });
        app.on("GET", "/pictures/{name}", r -> {
            byte[] bytes = r.store.pictures.get(r.p("name"));
            return bytes == null ? err("NOT_FOUND", "no such picture") : bytes;
        });
        app.on("GET", "/user/preference/books", r -> {
            List<String> cats = List.of(r.p("cats", "").split(","));
            JsonArray books = new JsonArray();
            for (JsonObject b : sorted(r.store, x -> s(x, "gender").equals(r.p("gender", "")) && (cats.contains(s(x, "majorCate")) || r.p("cats", "").isEmpty()), "latelyFollower")) {
                books.add(o("_id", s(b, "_id"), "title", s(b, "title"), "author", s(b, "author"), "shortIntro", s(b, "shortIntro"),
                        "majorCate", s(b, "majorCate"), "cover", s(b, "cover"), "latelyFollower", n(b, "latelyFollower"), "bookRating", o("score", b.get("score"))));
            }
            return ok("books", books);
        });
        app.on("GET", "/tts/speakers", r -> o("ver", "1", "info", r.store.seed.getAsJsonArray("speakers")));
        app.on("GET", "/fonts/{file}", r -> {
            java.nio.file.Path font = java.nio.file.Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
            if (!List.of("ky-syht-l.ttf", "ky-syst-r.ttf", "fz-jlx-mf.ttf", "fz-yhzx-mf.ttf", "fz-skbx-sf.ttf", "fz-mw-sf.ttf").contains(r.p("file"))
                    || !java.nio.file.Files.exists(font)) {
                throw new AppServer.NotFound("no such font");
            }
            return new AppServer.Blob("font/ttf", java.nio.file.Files.readAllBytes(font));
        });
        app.on("GET", "/images/{name}", r -> {
            java.nio.file.Path file = r.store.dir.resolve("images").resolve(r.p("name")).normalize();
            if (!file.startsWith(r.store.dir.resolve("images")) || !java.nio.file.Files.isRegularFile(file)) {
                throw new AppServer.NotFound("no such image");
            }
            return new AppServer.Blob("image/png", java.nio.file.Files.readAllBytes(file));
        });
        H5.register(app);
    }

    private static JsonObject toc(AppServer.Req r, JsonObject book) {
        if (book == null) {
            return err("NOT_FOUND", "toc not found");
        }
        JsonArray links = new JsonArray();
        for (int i = 0; i < Store.chapters(book).size(); i++) {
            links.add(r.store.chapterLink(book, i));
        }
        return o("ok", true, "_id", Store.tocId(book), "host", r.base, "book", s(book, "_id"), "chapters", links);
    }

    static boolean matches(JsonObject book, String keyword) {
        return !keyword.isEmpty() && (s(book, "title").contains(keyword) || s(book, "author").contains(keyword)
                || s(book, "majorCate").contains(keyword) || book.getAsJsonArray("tags").toString().contains(keyword));
    }

    static List<JsonObject> sorted(Store store, Predicate<JsonObject> filter, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.books) {
            if (filter.test(b)) {
                out.add(b);
            }
        }
        out.sort(Comparator.comparingDouble((JsonObject b) -> b.get(key).getAsDouble()).reversed());
        return out;
    }

    static Map<String, Integer> categories(Store store, String gender) {
        Map<String, Integer> cats = new LinkedHashMap<>();
        for (JsonObject b : store.books) {
            if (s(b, "gender").equals(gender)) {
                cats.merge(s(b, "majorCate"), 1, Integer::sum);
            }
        }
        return cats;
    }

    private static JsonObject search(AppServer.Req r, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : sorted(r.store, filter, "latelyFollower")) {
            found.add(r.store.bookSummary(b));
        }
        return ok("books", page(found, r.i("start", 0), r.i("limit", 20)), "total", found.size());
    }

    private static JsonObject suggest(AppServer.Req r) {
        String q = r.p("query", "");
        JsonArray keywords = new JsonArray();
        List<String> authors = new ArrayList<>(), tags = new ArrayList<>();
        for (JsonObject b : r.store.books) {
            if (!q.isEmpty() && s(b, "title").contains(q)) {
                keywords.add(o("id", s(b, "_id"), "text", s(b, "title"), "tag", "bookname", "gender", s(b, "gender"),
                        "contentType", b.has("contentType") ? s(b, "contentType") : "txt", "major", s(b, "majorCate"), "url", ""));
            }
            if (!q.isEmpty() && s(b, "author").contains(q) && !authors.contains(s(b, "author"))) {
                authors.add(s(b, "author"));
                keywords.add(o("id", "", "text", s(b, "author"), "tag", "bookauthor", "gender", s(b, "gender"),
                        "contentType", "txt", "major", "", "url", ""));
            }
            for (JsonElement t : b.getAsJsonArray("tags")) {
                if (!q.isEmpty() && t.getAsString().contains(q) && !tags.contains(t.getAsString())) {
                    tags.add(t.getAsString());
                    keywords.add(o("id", "", "text", t.getAsString(), "tag", "tag", "gender", "", "contentType", "txt", "major", "", "url", ""));
                }
            }
        }
        return ok("keywords", keywords);
    }

    private static JsonArray tocSummaries(JsonObject book, String base) {
        JsonArray ch = Store.chapters(book);
        JsonArray out = new JsonArray();
        out.add(o("_id", Store.tocId(book), "source", "zhuishuvip", "name", "本站", "host", base,
                "lastChapter", s(ch.get(ch.size() - 1).getAsJsonObject(), "title"), "chaptersCount", ch.size(),
                "updated", s(book, "updated")));
        return out;
    }

    static JsonObject chapterAt(Store store, String link) {
        String[] parts = link.split("/");
        JsonObject book = parts.length == 2 ? store.book(parts[0]) : null;
        try {
            int index = Integer.parseInt(parts[1]) - 1;
            return book == null ? null : Store.chapters(book).get(index).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject chapter(AppServer.Req r, String link) throws Exception {
        JsonObject c = chapterAt(r.store, link);
        if (c == null) {
            return o("ok", false, "errorMessage", "章节不存在", "errorUrl", link);
        }
        JsonObject book = r.store.book(link.split("/")[0]);
        int index = Integer.parseInt(link.split("/")[1]) - 1;
        StringBuilder body = new StringBuilder();
        for (JsonElement p : c.getAsJsonArray("text")) {
            body.append(body.length() > 0 ? "\n" : "").append("\u3000\u3000").append(p.getAsString());
        }
        JsonObject link0 = r.store.chapterLink(book, index);
        boolean open = r.store.canRead(r.optUser(), book, index);
        return ok("chapter", o("id", s(link0, "id"), "title", s(c, "title"), "link", link, "body", open ? body.toString() : "",
                "cpContent", b(c, "vip") ? Store.encrypt(body.toString(), r.store.key(book, index)) : body.toString(),
                "vip", b(c, "vip"), "currency", n(link0, "currency")));
    }
}

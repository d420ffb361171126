// Stand-in for the ad services the app calls (the app server's adverts, DaKang, Toutiao, the fenneLin ad server) and its log hosts: plain ads made from the seed books, and a record of every exposure, click, log batch and ad-freed chapter.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.Store.s;

/**
 * Registers canned ad endpoints on the AppServer router. Each one builds its ad from the store's
 * books and points pictures and clicks back at this server's own /ads/picture and /h5/advert
 * routes. Every tracked show or click, log batch, chapter unlock and activation is appended to one
 * in-memory reports list, which GET /ads/reports returns. Rotating picks share the static turn
 * counter, and every handler except /advert/list and /advert/menu needs at least one book in the
 * store.
 */
final class Ads {
    private static final String[] POSITIONS = {"top", "bookshelf", "bookshelf9", "bookinfo", "search", "page_tail"};

    private Ads() {
    }

    static void register(AppServer app) {
        List<JsonObject> reports = new ArrayList<>();
        app.on("GET", "/ads/reports", r -> {
            JsonArray all = new JsonArray();
            reports.forEach(all::add);
            return ok("reports", all);
        });
        app.on("GET", "/ads/track", r -> {
            reports.add(o("event", r.p("ev", ""), "source", r.p("src", ""), "ad", r.p("ad", ""), "time", Store.now()));
            return ok();
        });
        app.on("GET", "/ads/picture/{id}", r -> picture(r.p("id")));
        // the log hosts: app events (book exposures among them) and reading behaviour, in batches
        for (String kind : new String[]{"log/applog", "reading/behavior"}) {
            app.on("POST", "/v1.0.0/h/warehouse/" + kind + "/batch/receive", r -> {
                reports.add(o("event", "log", "source", kind, "ad", r.p("rn", ""), "time", Store.now()));
                return o("code", 10000, "ok", true);
            });
        }
        app.on("GET", "/h5/advert/{id}", r -> {
            JsonObject book = book(r, r.p("id"));
            return H5.html(s(book, "title"), "<p>" + H5.esc(s(book, "shortIntro")) + "</p>");
        });

        // the app server's own adverts
        app.on("GET", "/advert/list", r -> {
            JsonArray all = new JsonArray();
            for (int i = 0; i < POSITIONS.length && !r.store.books.isEmpty(); i++) {
                JsonObject book = r.store.books.get(i % r.store.books.size());
                String id = s(book, "_id");
                all.add(o("_id", "advert-" + POSITIONS[i], "title", s(book, "title"), "link", r.base + "/h5/advert/" + id,
                        "position", POSITIONS[i], "type", "promotion", "data", o("_id", id, "title", s(book, "title"),
                                "desc", s(book, "shortIntro"), "img", r.base + "/ads/picture/" + id, "url",
                                r.base + "/h5/advert/" + id, "apk", false)));
            }
            return all;
        });
        app.on("GET", "/advert/menu", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject book : r.store.books) {
                if (!s(book, "_id").equals(r.p("book", ""))) {
                    all.add(o("_id", "menu-" + s(book, "_id"), "name", s(book, "title"), "intro", s(book, "shortIntro"),
                            "icon", r.base + "/ads/picture/" + s(book, "_id"), "size", 0, "download_link", "",
                            "insideLink", "book:" + s(book, "_id")));
                }
                if (all.size() == 2) {
                    break;
                }
            }
            return all;
        });
        app.on("POST", "/purchase/chapter/advert", r -> {
            JsonObject book = r.store.book(r.p("book", ""));
            int index = r.i("order", 0) - 1;
            if (book == null || index < 0 || index >= Store.chapters(book).size()) {
                return err("NOT_FOUND", "章节不存在");
            }
            JsonObject user = r.optUser();
            reports.add(o("event", "unlock", "source", "reader", "ad", s(book, "_id") + ":" + (index + 1), "user",
                    user == null ? "" : s(user, "_id"), "time", Store.now()));
            return ok("key", r.store.key(book, index), "order", index + 1);
        });

        // DaKang
        for (String path : new String[]{"/zhuishu.zs", "/zhuishu_sj.zs", "/zhuishu_kai.zs", "/zhuishu_k.zs", "/zhuishu_c.zs"}) {
            app.on("POST", path, r -> {
                JsonObject book = pick(r);
                JsonArray list = new JsonArray();
                list.add(o("title", s(book, "title"), "info", s(book, "shortIntro"), "img", r.base + "/ads/picture/" + s(book, "_id"),
                        "click_url", r.base + "/h5/advert/" + s(book, "_id"), "adtype", 1,
                        "view_urls", track(r, "show", "dakang", book), "click_urls", track(r, "click", "dakang", book)));
                return o("ad_list", list);
            });
        }

        // Toutiao
        app.on("POST", "/api/ad/union/get_ads_json/", r -> {
            JsonObject book = pick(r);
            JsonArray ads = new JsonArray();
            ads.add(o("creative", o("title", s(book, "title"), "description", s(book, "shortIntro"),
                    "target_url", r.base + "/h5/advert/" + s(book, "_id"), "interaction_type", 2,
                    "image", o("url", r.base + "/ads/picture/" + s(book, "_id")),
                    "show_url", track(r, "show", "toutiao", book), "click_url", track(r, "click", "toutiao", book))));
            return o("ads", ads);
        });

        // fenneLin ad server
        app.on("GET", "/ads/list", r -> {
            JsonArray ids = new JsonArray();
            for (int i = 0; i < r.store.books.size(); i++) {
                ids.add(i + 1);
            }
            return o("ids", ids, "more", false);
        });
        app.on("GET", "/ads/banner", r -> fenneLinAd(r, book(r, r.i("id", 1) - 1), 0));
        app.on("GET", "/ads/splash", r -> fenneLinAd(r, pick(r), 0));
        app.on("GET", "/ads/native", r -> {
            JsonObject book = pick(r);
            JsonObject ad = fenneLinAd(r, book, 1);
            ad.addProperty("id", s(book, "_id"));
            return ad;
        });
        app.on("GET", "/ads/active", r -> {
            reports.add(o("event", "active", "source", "fenneLin", "ad", r.p("app", ""), "time", Store.now()));
            return ok();
        });
    }

    private static JsonObject fenneLinAd(AppServer.Req r, JsonObject book, int bannerType) {
        return o("ad_pic", r.base + "/ads/picture/" + s(book, "_id"), "ad-hot-action-type", "web",
                "ad-hot-action-param", r.base + "/h5/advert/" + s(book, "_id"), "text_title", s(book, "title"),
                "content", s(book, "shortIntro"), "desc", "广告", "bannerType", bannerType, "c_interval", 5000,
                "showurl", track(r, "show", "fenneLin", book), "clickurl", track(r, "click", "fenneLin", book));
    }

    private static int turn;

    private static JsonObject pick(AppServer.Req r) {
        return r.store.books.get(turn++ % r.store.books.size());
    }

    private static JsonObject book(AppServer.Req r, Object key) {
        if (key instanceof Integer i) {
            return r.store.books.get(Math.floorMod(i, r.store.books.size()));
        }
        JsonObject book = r.store.book((String) key);
        return book != null ? book : r.store.books.get(0);
    }

    private static JsonArray track(AppServer.Req r, String event, String source, JsonObject book) {
        JsonArray urls = new JsonArray();
        urls.add(r.base + "/ads/track?ev=" + event + "&src=" + source + "&ad=" + s(book, "_id"));
        return urls;
    }

    // A plain picture in a colour of its own for each ad.
    private static byte[] picture(String id) throws Exception {
        BufferedImage image = new BufferedImage(640, 200, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (id.hashCode() & 0xBFBFBF));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

// Stand-in for the app's server: the H5 pages the app opens in web views (book city tabs, categories, ranks, book lists, VIP, tasks).
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static appserver.Store.b;
import static appserver.Store.n;
import static appserver.Store.s;

final class H5 {
    private H5() {
    }

    static void register(AppServer app) {
        app.on("GET", "/h5/bookcity/{tab}", r -> {
            JsonObject tab = null;
            for (JsonElement e : r.store.seed.getAsJsonArray("bookCityTabs")) {
                if (String.valueOf(n(e.getAsJsonObject(), "id")).equals(r.p("tab"))) {
                    tab = e.getAsJsonObject();
                }
            }
            if (tab == null) {
                return html("书城", "<p>没有这个频道</p>");
            }
            String g = s(tab, "gender");
            Predicate<JsonObject> filter = b -> g.equals("all") || g.equals(s(b, "gender")) || (g.equals("finished") && !b(b, "isSerial"));
            StringBuilder html = new StringBuilder();
            html.append(books("热门推荐", Books.sorted(r.store, filter, "latelyFollower")));
            html.append(books("高分好书", Books.sorted(r.store, filter, "score")));
            html.append("<h3>分类</h3><p>");
            for (String gender : new String[]{"male", "female"}) {
                for (String cat : Books.categories(r.store, gender).keySet()) {
                    html.append(jump("c-category", cat, cat, gender)).append(' ');
                }
            }
            html.append(jump("c-category", "all", "全部分类", "")).append(' ').append(jump("c-rank", "hot", "排行榜", ""))
                    .append(' ').append(jump("c-booklist", "all", "书单", "")).append("</p>")
                    .append("<p><a href=\"jsbridge://native?param=%7B%22jumpType%22%3A%22native%22%2C%22pageType%22%3A%22listenBook%22%7D\">听书</a>")
                    .append(" <a href=\"jsbridge://native?param=%7B%22jumpType%22%3A%22native%22%2C%22pageType%22%3A%22tasks%22%7D\">任务中心</a></p>");
            return html(s(tab, "title"), html.toString());
        });
        app.on("GET", "/category/index.html", r -> {
            StringBuilder html = new StringBuilder();
            for (String gender : new String[]{"male", "female"}) {
                html.append("<h3>").append(gender.equals("male") ? "男生" : "女生").append("</h3><ul>");
                for (Map.Entry<String, Integer> c : Books.categories(r.store, gender).entrySet()) {
                    html.append("<li>").append(jump("c-category", c.getKey(), c.getKey(), gender)).append(" (").append(c.getValue()).append("本)</li>");
                }
                html.append("</ul>");
            }
            return html("分类", html.toString());
        });
        app.on("GET", "/rank/index.html", r -> html("排行榜",
                books("人气榜", Books.sorted(r.store, b -> true, "latelyFollower"))
                        + books("好评榜", Books.sorted(r.store, b -> n(b, "ratingCount") >= 10, "score"))
                        + books("留存榜", Books.sorted(r.store, b -> true, "retentionRatio"))
                        + books("完结榜", Books.sorted(r.store, b -> !b(b, "isSerial"), "score"))));
        app.on("GET", "/booklist/index.html", r -> {
            StringBuilder html = new StringBuilder("<ul>");
            for (JsonObject l : r.store.bookLists) {
                if (b(l, "draft")) {
                    continue;
                }
                html.append("<li>").append(jump("c-booklist", s(l, "_id"), s(l, "title"), "")).append(" - ")
                        .append(esc(s(l, "desc"))).append(" (").append(l.getAsJsonArray("books").size()).append("本)</li>");
            }
            return html("书单", html + "</ul>");
        });
        for (String vip : new String[]{"index", "freeread", "discount", "logo", "voucher"}) {
            app.on("GET", "/vip/" + vip + ".html", r -> {
                JsonObject user = r.optUser();
                StringBuilder html = new StringBuilder("<p>");
                html.append(user == null ? "登录后开通包月" : r.store.monthly(user)
                        ? "包月有效期至 " + Store.iso(new java.util.Date(user.get("monthlyUntil").getAsLong())) : esc(s(user, "nickname")) + "，您还不是包月会员");
                html.append("</p><ul>");
                for (JsonElement e : r.store.seed.getAsJsonArray("vipPlans")) {
                    JsonObject p = e.getAsJsonObject();
                    html.append("<li>").append(esc(s(p, "name"))).append(" ￥").append(n(p, "price")).append("</li>");
                }
                html.append("</ul><p><a href=\"#\" onclick=\"if(window.ZssqAndroidApi){ZssqAndroidApi.openMonthlyPayment();}return false;\">开通包月</a></p>");
                return html("包月会员", html + books("包月免费读", Books.sorted(r.store, b -> true, "score")));
            });
        }
        app.on("GET", "/h5/tasks", r -> {
            JsonObject user = r.optUser();
            StringBuilder html = new StringBuilder("<ul>");
            for (JsonElement e : r.store.seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                html.append("<li>").append(esc(s(t, "title"))).append(" - ").append(esc(s(t, "desc"))).append(" +").append(n(t, "voucher")).append("书券");
                if (user != null) {
                    html.append(Accounts.rewarded(user, s(t, "_id")) ? " 已领取" : Accounts.taskDone(r.store, user, s(t, "_id")) ? " 可领取" : " 未完成");
                }
                html.append("</li>");
            }
            return html("任务中心", html + "</ul><p><a href=\"jsbridge://openBookstore\">去书城</a> <a href=\"jsbridge://openBookshelf\">去书架</a>"
                    + " <a href=\"jsbridge://openBindPhone\">绑定手机</a> <a href=\"jsbridge://openIntegralWall\">积分墙</a></p>");
        });
        for (String pub : new String[]{"apprentice", "income", "answer"}) {
            app.on("GET", "/public/" + pub + "/index.html", r -> {
                JsonObject user = r.optUser();
                return html("福利", user == null ? "<p>请先登录</p>" : "<p>" + esc(s(user, "nickname")) + "：金币 " + n(user, "gold")
                        + "，书券 " + n(user, "voucher") + "</p>");
            });
        }
    }

    private static String books(String title, List<JsonObject> list) {
        StringBuilder html = new StringBuilder("<h3>" + esc(title) + "</h3><ul>");
        for (JsonObject b : list) {
            html.append("<li><img src=\"").append(esc(s(b, "cover"))).append("\" width=\"45\"> ")
                    .append(jump("c-bookdetail", s(b, "_id"), s(b, "title"), "")).append(" ").append(esc(s(b, "author")))
                    .append("<br>").append(esc(s(b, "shortIntro"))).append("</li>");
        }
        return html + "</ul>";
    }

    private static String jump(String type, String value, String title, String extra) {
        String args = String.join(",", q(type), q(type), q(value), q(title), q(extra));
        return "<a href=\"" + (type.equals("c-bookdetail") ? "/book/" + esc(value) : "#") + "\" onclick=\"return go(" + args + ")\">" + esc(title) + "</a>";
    }

    private static String q(String s) {
        return "'" + esc(s).replace("'", "\\'") + "'";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title><script>function go(i,t,v,n,e){if(window.ZssqAndroidApi){ZssqAndroidApi.toJump(i,t,v,n,e);return false;}return true;}</script>"
                + "</head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }
}

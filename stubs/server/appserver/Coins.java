// Stand-in for the app's server: the gold-coin host (coin tasks, read rewards, master/apprentice invitations).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.Store.n;
import static appserver.Store.s;

final class Coins {
    private static final String READ_KEY = System.getProperty("appserver.readKey", "YOUR_READ_TASK_KEY");

    private Coins() {
    }

    static void register(AppServer app) {
        app.on("GET", "/account", r -> {
            JsonObject u = r.user();
            return ok("info", o("gold", n(u, "gold"), "balance", n(u, "balance")));
        });
        app.on("GET", "/tasks", r -> {
            JsonObject u = r.user();
            JsonArray tasks = new JsonArray();
            for (JsonObject t : r.store.list("goldTasks")) {
                tasks.add(o("action", s(t, "action"), "status", Store.contains(u, "goldTasks", s(t, "action")), "time", n(t, "time"), "gold", n(t, "gold")));
            }
            JsonArray data = new JsonArray();
            data.add(o("task", tasks));
            return ok("data", data);
        });
        app.on("POST", "/tasks", r -> {
            JsonObject u = r.user(), t = Store.find(r.store.list("goldTasks"), "action", r.p("action", ""));
            if (t == null) {
                return err("NOT_FOUND", "任务不存在");
            }
            if (Store.contains(u, "goldTasks", s(t, "action"))) {
                return err("ALREADY_REWARDED", "奖励已领取");
            }
            Store.toggle(u, "goldTasks", s(t, "action"), true);
            u.addProperty("gold", n(u, "gold") + n(t, "gold"));
            return ok("action", s(t, "action"), "gold", n(t, "gold"));
        });
        app.on("GET", "/tasks/read", r -> {
            JsonObject u = r.user(), rule = r.store.seed.getAsJsonObject("readReward");
            return ok("gold", n(rule, "gold"), "limit", n(rule, "limit"), "today", readToday(u).size());
        });
        app.on("POST", "/tasks/read", r -> {
            JsonObject u = r.user(), rule = r.store.seed.getAsJsonObject("readReward");
            long ts = Long.parseLong(r.p("timestamp", "0"));
            if (!md5(md5(r.p("type", "")) + r.p("timestamp", "") + READ_KEY).equals(r.p("sign", ""))
                    || Math.abs(System.currentTimeMillis() / 1000 - ts) > 600) {
                return err("INVALID_SIGN", "签名错误");
            }
            if (r.store.book(r.p("book", "")) == null) {
                return err("NOT_FOUND", "书籍不存在");
            }
            String chapter = r.p("book") + "-" + r.p("order", "");
            JsonArray today = readToday(u);
            if (today.contains(new com.google.gson.JsonPrimitive(chapter))) {
                return err("ALREADY_REWARDED", "本章已奖励");
            }
            if (today.size() >= n(rule, "limit")) {
                return err("LIMIT_REACHED", "今日阅读奖励已领完");
            }
            today.add(chapter);
            u.addProperty("gold", n(u, "gold") + n(rule, "gold"));
            return ok("gold", n(rule, "gold"), "total", n(u, "gold"));
        });
        app.on("GET", "/tasks/awaken", r -> {
            JsonObject u = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject p : r.store.users) {
                if (s(p, "master").equals(s(u, "_id")) && !Store.today().equals(s(p, "openedOn"))) {
                    list.add(r.store.author(s(p, "_id")));
                }
            }
            return ok("prentices", list, "awakened", Store.today().equals(s(u, "awakenedOn")));
        });
        app.on("POST", "/tasks/awaken", r -> {
            JsonObject u = r.user();
            if (Store.today().equals(s(u, "awakenedOn"))) {
                return err("ALREADY_AWAKENED", "今天已经唤醒过了");
            }
            u.addProperty("awakenedOn", Store.today());
            return ok();
        });
        app.on("POST", "/springboard", r -> {
            JsonObject master = byInvite(r.store, r.p("inviteCode", ""));
            if (master == null) {
                return err("INVALID_CODE", "邀请码无效");
            }
            JsonObject u = r.optUser();
            if (u != null && u != master) {
                u.addProperty("pendingMaster", s(master, "_id"));
            }
            return ok("userId", s(master, "_id"), "inviteCode", inviteCode(master));
        });
        app.on("POST", "/shitu/bind-promoter", r -> {
            JsonObject u = r.user();
            JsonObject master = r.p("inviteCode") != null ? byInvite(r.store, r.p("inviteCode")) : r.store.user(r.p("userId", s(u, "pendingMaster")));
            if (master == null || master == u) {
                return err("NO_PROMOTER", "没有邀请人");
            }
            if (!s(u, "master").isEmpty()) {
                return err("ALREADY_BOUND", "已经有师父了");
            }
            u.addProperty("master", s(master, "_id"));
            u.remove("pendingMaster");
            int gold = n(r.store.seed.getAsJsonObject("readReward"), "inviteGold");
            master.addProperty("gold", n(master, "gold") + gold);
            return ok("master", r.store.author(s(master, "_id")), "gold", gold);
        });
        app.on("GET", "/shitu/info", r -> {
            JsonObject u = r.user();
            int prentices = 0;
            for (JsonObject p : r.store.users) {
                prentices += s(p, "master").equals(s(u, "_id")) ? 1 : 0;
            }
            return ok("inviteCode", inviteCode(u), "prentices", prentices, "master", s(u, "master"), "gold", n(u, "gold"));
        });
        app.on("POST", "/account/open-app", r -> {
            JsonObject u = r.user();
            boolean first = !Store.today().equals(s(u, "openedOn"));
            u.addProperty("openedOn", Store.today());
            return ok("first", first, "group", r.p("group", ""), "master", s(u, "master"));
        });
        app.on("GET", "/share/image", r -> {
            JsonObject u = r.user();
            String url = r.base + "/h5/invite?code=" + inviteCode(u) + (r.p("params") == null ? "" : "&acId=" + r.p("params"));
            return ok("docType", "URL", "tips", "邀请好友一起读书，双方都得金币", "doc", o("title", s(u, "nickname") + " 邀请你一起读书",
                    "desc", "输入邀请码 " + inviteCode(u) + " 领取金币", "img", s(u, "avatar"), "url", url, "bgImgUrl", "", "watermarks", new JsonArray()));
        });
        app.on("GET", "/h5/invite", r -> {
            JsonObject master = byInvite(r.store, r.p("code", ""));
            return H5.html("邀请", master == null ? "<p>邀请码无效</p>" : "<p>" + H5.esc(s(master, "nickname")) + " 邀请你一起读书，邀请码 "
                    + H5.esc(inviteCode(master)) + "</p>");
        });
    }

    static String inviteCode(JsonObject u) {
        return s(u, "_id").toUpperCase();
    }

    private static JsonObject byInvite(Store store, String code) {
        for (JsonObject u : store.users) {
            if (inviteCode(u).equalsIgnoreCase(code.trim())) {
                return u;
            }
        }
        return null;
    }

    private static JsonArray readToday(JsonObject u) {
        if (!Store.today().equals(s(u, "readOn"))) {
            u.addProperty("readOn", Store.today());
            u.add("readChapters", new JsonArray());
        }
        return u.getAsJsonArray("readChapters");
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, d));
    }
}

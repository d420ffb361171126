// Stand-in for the app's server: accounts, login, balance, charging orders (credited once the app reports them paid), VIP, vouchers, tasks, sign-in and purchases.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static appserver.AppServer.err;
import static appserver.AppServer.o;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.Store.b;
import static appserver.Store.n;
import static appserver.Store.s;

final class Accounts {
    private static final long MONTH_MS = 30L * 24 * 3600 * 1000;
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(AppServer app) {
        app.on("GET", "/app/config", r -> ok("dbVersion", "1", "voucher", 0));
        app.on("GET", "/app/update", r -> o("ok", false, "code", "NO_UPDATE", "msg", "已是最新版本"));
        app.on("GET", "/app/remote-params", Accounts::remoteParams);
        app.on("GET", "/app/online-config", Accounts::remoteParams);
        app.on("GET", "/app/ip", r -> ok("data", o("ip", "127.0.0.1", "city", "本机")));
        app.on("POST", "/user/login", r -> {
            String platform = r.p("platform_code", "");
            if (!List.of("QQ", "Wechat", "SinaWeibo", "XiaoMi").contains(platform)) {
                return err("INVALID_PARAMS", "不支持的登录方式");
            }
            String uid = platform.equals("XiaoMi") && r.p("platform_uid", "").isEmpty() ? "token-" + r.p("platform_token", "") : r.p("platform_uid", "");
            return identityLogin(r, platform + ":" + uid, r.p("platform_token", ""), "书友");
        });
        app.on("POST", "/user/login/huawei", r -> identityLogin(r, "huawei:" + r.p("uid", ""), r.p("platform_token", ""), r.p("nickname", "书友")));
        app.on("POST", "/user/login/mobile", Accounts::mobileLogin);
        app.on("POST", "/sms/code", r -> {
            String mobile = r.p("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return err("INVALID_PARAMS", "手机号不正确");
            }
            // The six-digit code goes back in the reply and no text message is sent, unlike an SMS
            // verification service, which delivers the code only to the phone.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.store.smsCodes.put(mobile, code);
            return ok("smsCode", code);
        });
        app.on("POST", "/user/mobile/bind", r -> {
            JsonObject u = r.user();
            String mobile = r.p("mobile", "");
            if (!r.p("code", "").equals(r.store.smsCodes.get(mobile))) {
                return err("INVALID_CODE", "验证码错误");
            }
            if (Store.find(r.store.users, "mobile", mobile) != null) {
                return err("MOBILE_BOUND", "该手机号已绑定其他账号");
            }
            r.store.smsCodes.remove(mobile);
            u.addProperty("mobile", mobile);
            return ok("mobile", mobile);
        });
        app.on("GET", "/user/detail-info", r -> userInfo(r.store, r.user(), true));
        app.on("GET", "/user/{userId}/profile", r -> {
            JsonObject u = r.store.user(r.p("userId"));
            return u == null ? err("NOT_FOUND", "user not found") : userInfo(r.store, u, false);
        });
        app.on("GET", "/user/attribute", r -> {
            JsonObject u = r.user();
            return ok("gender", s(u, "gender"), "likeCate", u.has("likeCate") ? u.get("likeCate") : o(), "lv", n(u, "lv"));
        });
        app.on("POST", "/user/change-gender", r -> {
            r.user().addProperty("gender", r.p("gender", "male"));
            return ok("gender", r.p("gender", "male"));
        });
        app.on("POST", "/user/likecate", r -> {
            r.user().add("likeCate", JsonParser.parseString(r.p("likeCate", "{}")));
            return ok();
        });
        app.on("GET", "/user/vip", r -> {
            JsonObject u = r.user();
            boolean monthly = r.store.monthly(u);
            return ok("info", o("isMonthly", monthly, "monthly", monthly ? u.get("monthlyUntil").getAsLong() / 1000 : 0,
                    "vipLv", monthly ? 1 : 0, "disCount", monthly ? 0.8 : 1.0, "vipGradeRuleUrl", r.base + "/vip/index.html",
                    "vipUpGradeProgress", "0/1"));
        });
        app.on("GET", "/user/notification/count", r -> {
            JsonObject u = r.user();
            return ok("important", n(u, "important"), "unimportant", n(u, "unimportant"),
                    "lastReadImportantTime", u.get("readImportant"), "lastReadUnimportantTime", u.get("readUnimportant"));
        });
        app.on("POST", "/user/notification/important/clear", r -> clearNotif(r.user(), "important", "readImportant"));
        app.on("POST", "/user/notification/unimportant/clear", r -> clearNotif(r.user(), "unimportant", "readUnimportant"));
        app.on("GET", "/user/{userId}/followers", r -> follows(r, true));
        app.on("GET", "/user/{userId}/followings", r -> follows(r, false));
        app.on("GET", "/user/account", r -> {
            JsonObject u = r.user();
            boolean monthly = r.store.monthly(u);
            return ok("balance", n(u, "balance"), "voucherBalance", n(u, "voucher"), "voucherSum", n(u, "voucher"),
                    "isMonthly", monthly, "monthly", monthly ? u.get("monthlyUntil").getAsLong() / 1000 : 0,
                    "newUser", !b(u, "charged"), "time", System.currentTimeMillis() / 1000, "gold", n(u, "gold"));
        });
        app.on("GET", "/charge/entry", r -> ok());
        app.on("GET", "/charge/types", r -> ok("types", chargeTypes(r)));
        app.on("GET", "/charge/products", r -> {
            JsonArray types = chargeTypes(r);
            types.add(o("type", "huaweipay", "name", "华为支付", "plan", types.get(0).getAsJsonObject().get("plan")));
            return ok("products", types);
        });
        app.on("POST", "/charge/weixinpay", r -> wxPay(order(r, "weixinpay", plan(r, "chargePlans", r.p("planId")))));
        app.on("POST", "/charge/monthly/weixinpay", r -> wxPay(order(r, "weixinpay-monthly", plan(r, "vipPlans", r.p("planId")))));
        app.on("POST", "/charge/signIn/weixinpay", r -> wxPay(order(r, "weixinpay-sign", signPlan(r))));
        app.on("GET", "/charge/monthly/types", r -> {
            r.user();
            JsonArray plans = new JsonArray();
            for (JsonElement e : r.store.seed.getAsJsonArray("vipPlans")) {
                JsonObject p = e.getAsJsonObject();
                plans.add(o("_id", s(p, "_id"), "monthly", n(p, "monthly"), "price", p.get("price"), "voucher", n(p, "voucher"),
                        "bonusGift", o("type", "voucher", "contentType", "txt", "value", n(p, "voucher"))));
            }
            JsonArray types = new JsonArray();
            for (String t : new String[]{"androidAliMonthly", "androidWeixinMonthly", "qqMonthly"}) {
                types.add(o("type", t, "plan", plans));
            }
            return ok("types", types);
        });
        app.on("GET", "/user/vouchers", r -> {
            JsonObject u = r.user();
            int type = r.i("type", 0);
            String now = Store.now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.vouchers(u)) {
                JsonObject v = e.getAsJsonObject();
                boolean expired = s(v, "expired").compareTo(now) < 0;
                int state = n(v, "balance") == 0 ? 1 : expired ? 2 : 0;
                if (state == type) {
                    list.add(0, v);
                }
            }
            return ok("vouchers", page(list, r.i("start", 0), r.i("limit", 20)));
        });
        app.on("POST", "/charge/alipay", r -> payString(order(r, "alipay", plan(r, "chargePlans", r.p("planId")))));
        app.on("POST", "/charge/monthly/alipay", r -> payString(order(r, "alipay-monthly", plan(r, "vipPlans", r.p("planId")))));
        app.on("POST", "/charge/signIn/alipay", r -> payString(order(r, "alipay-sign", signPlan(r))));
        app.on("POST", "/charge/xunfei/alipay", r -> payString(order(r, "alipay-tts", o("_id", r.p("packId", ""), "price", r.i("price", 0)))));
        app.on("POST", "/charge/qqpay", r -> qqPay(order(r, "qqpay", plan(r, "chargePlans", r.p("planId")))));
        app.on("POST", "/charge/monthly/qqpay", r -> qqPay(order(r, "qqpay-monthly", plan(r, "vipPlans", r.p("planId")))));
        app.on("POST", "/charge/huaweipay", r -> huawei(order(r, "huawei", plan(r, "chargePlans", r.p("productId")))));
        app.on("POST", "/charge/monthly/huaweipay", r -> huawei(order(r, "huawei-monthly", huaweiMonthly(r, r.p("productId")))));
        app.on("POST", "/charge/signIn/huaweipay", r -> huawei(order(r, "huawei-sign", signPlan(r))));
        app.on("POST", "/charge/xunfei/huaweipay", r -> huawei(order(r, "huawei-tts", o("_id", r.p("packId", ""), "price", r.i("price", 0)))));
        app.on("GET", "/charge/v2/monthly/product/huaweiMonthly", r -> {
            r.user();
            JsonArray products = new JsonArray();
            for (JsonElement e : r.store.seed.getAsJsonArray("vipPlans")) {
                JsonObject p = e.getAsJsonObject();
                products.add(o("_id", products.size() + 1, "type", s(p, "_id"), "des", s(p, "name"), "price", n(p, "price"),
                        "originalPrice", n(p, "price"), "discount", 1.0, "monthly", n(p, "monthly"), "voucher", n(p, "voucher"),
                        "currency", n(p, "currency"), "expire", n(p, "monthly") * 30, "isSelect", products.size() == 0, "__v", 0));
            }
            return ok("products", products);
        });
        app.on("POST", "/charge/rdopay", r -> {
            // the amount is in fen: one coin a fen
            JsonObject order = order(r, "rdopay", o("_id", "rdo", "price", r.i("amount", 0) / 100.0, "currency", r.i("amount", 0)));
            return order.has("ok") ? order : ok("orderId", s(order, "orderId"), "payOrder", o("amount", r.p("amount", "0"), "orderNo", s(order, "orderId")));
        });
        app.on("GET", "/charge/rdopay/url", r -> {
            JsonObject order = r.store.orders.get(r.p("orderNo", ""));
            return order == null ? err("NOT_FOUND", "订单不存在") : ok("orderId", s(order, "orderId"),
                    "payOrder", o("url", r.base + "/h5/rdopay?orderNo=" + s(order, "orderId"), "orderNo", s(order, "orderId")));
        });
        app.on("GET", "/h5/rdopay", r -> H5.html("话费支付", "<p>订单 " + H5.esc(r.p("orderNo", "")) + " 未支付。</p>"));
        app.on("POST", "/charge/rdopay/code", r -> err("PAY_UNAVAILABLE", "短信支付不可用"));
        app.on("POST", "/charge/rdopay/submit", r -> err("PAY_UNAVAILABLE", "短信支付不可用"));
        app.on("POST", "/charge/order/{orderId}/cancel", r -> orderState(r, "cancelled"));
        app.on("POST", "/charge/order/{orderId}/delete", r -> orderState(r, "deleted"));
        app.on("POST", "/charge/order/{orderId}/report", r -> orderState(r, "paid"));
        app.on("GET", "/vip/plans", r -> {
            JsonArray plans = new JsonArray();
            for (JsonElement e : r.store.seed.getAsJsonArray("vipPlans")) {
                plans.add(e.deepCopy());
            }
            return ok("plans", plans);
        });
        app.on("POST", "/vip/purchase", r -> {
            JsonObject u = r.user(), plan = plan(r, "vipPlans", r.p("planId"));
            if (plan == null) {
                return err("INVALID_PARAMS", "没有这个套餐");
            }
            if (n(u, "balance") < n(plan, "currency")) {
                return err("BALANCE_NOT_ENOUGH", "余额不足");
            }
            u.addProperty("balance", n(u, "balance") - n(plan, "currency"));
            r.store.grant(u, n(plan, "voucher"));
            long until = Math.max(System.currentTimeMillis(), u.has("monthlyUntil") ? u.get("monthlyUntil").getAsLong() : 0) + n(plan, "monthly") * MONTH_MS;
            u.addProperty("monthlyUntil", until);
            return ok("dueInMs", until - System.currentTimeMillis(), "vipExpire", Store.iso(new java.util.Date(until)));
        });
        app.on("POST", "/voucher/convert", r -> {
            JsonObject u = r.user();
            String code = r.p("code", "").trim().toUpperCase();
            JsonObject codes = r.store.seed.getAsJsonObject("voucherCodes");
            if (!codes.has(code)) {
                return o("ok", false, "err", "兑换码无效");
            }
            if (Store.contains(u, "usedCodes", code)) {
                return o("ok", false, "err", "该兑换码已使用");
            }
            Store.toggle(u, "usedCodes", code, true);
            r.store.grant(u, codes.get(code).getAsInt());
            return ok("codeInfo", o("info", "获得" + codes.get(code).getAsInt() + "书券", "voucher", codes.get(code).getAsInt()));
        });
        app.on("POST", "/voucher/share", r -> {
            JsonObject u = r.user();
            if (Store.today().equals(s(u, "sharedOn"))) {
                return err("ALREADY_SHARED", "今天已经分享过了");
            }
            u.addProperty("sharedOn", Store.today());
            return ok();
        });
        app.on("GET", "/user/welfare", r -> {
            JsonObject u = r.user();
            JsonArray data = new JsonArray();
            for (String block : new String[]{"新手任务", "每日任务", "活动任务"}) {
                JsonArray tasks = new JsonArray();
                for (JsonElement e : r.store.seed.getAsJsonArray("tasks")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    if (s(t, "block").equals(block)) {
                        t.remove("block");
                        if (t.has("share")) {
                            t.getAsJsonObject("share").addProperty("link", r.base + s(t.getAsJsonObject("share"), "link"));
                        }
                        t.addProperty("status", taskDone(r.store, u, s(t, "_id")));
                        t.addProperty("rewardStatus", rewarded(u, s(t, "_id")));
                        tasks.add(t);
                    }
                }
                data.add(o("block", block, "task", tasks));
            }
            return ok("isNew", !b(u, "charged"), "data", data);
        });
        app.on("POST", "/user/task/{taskId}/reward", r -> {
            JsonObject u = r.user(), task = Store.find(r.store.list("tasks"), "_id", r.p("taskId"));
            if (task == null) {
                return err("NOT_FOUND", "任务不存在");
            }
            if (rewarded(u, s(task, "_id"))) {
                return err("ALREADY_REWARDED", "奖励已领取");
            }
            if (s(task, "_id").equals("fl-dayShare")) {
                // The app reports a finished share by this claim and by /voucher/share at once, in either order.
                u.addProperty("sharedOn", Store.today());
            }
            if (!taskDone(r.store, u, s(task, "_id"))) {
                return err("TASK_NOT_DONE", "任务未完成");
            }
            Store.toggle(u, "rewards", rewardKey(s(task, "_id")), true);
            r.store.grant(u, n(task, "voucher"));
            u.addProperty("exp", n(u, "exp") + n(task, "exp"));
            return ok("voucher", n(task, "voucher"), "exp", n(task, "exp"));
        });
        app.on("GET", "/sign/entry", r -> {
            JsonObject u = r.user();
            StringBuilder log = new StringBuilder();
            for (int k = 0; k < 7; k++) {
                log.append(Store.contains(u, "signed", daysAgo(k)) ? '1' : '0');
            }
            return ok("activityId", activityId(), "days", signDays(u), "type", Store.contains(u, "signed", Store.today()) ? 0 : 1,
                    "log", log.toString(), "date", Store.today());
        });
        app.on("POST", "/sign", r -> {
            JsonObject u = r.user();
            if (Store.contains(u, "signed", Store.today())) {
                return err("ALREADY_SIGNED", "今天已签到");
            }
            Store.toggle(u, "signed", Store.today(), true);
            u.addProperty("lastSign", Store.today());
            int day = signDays(u);
            int amount = r.store.seed.getAsJsonArray("signRewards").get((day - 1) % 7).getAsInt();
            r.store.grant(u, amount);
            // day is the VIP days granted: sign-in grants vouchers only
            return ok("time", Store.now(), "day", 0, "amount", amount,
                    "monthly", r.store.monthly(u) ? u.get("monthlyUntil").getAsLong() / 1000 : 0, "share", o("picture", "/share/sign.png"));
        });
        app.on("GET", "/sign/reset", r -> {
            JsonObject u = r.user();
            String date = r.p("date", "");
            boolean missed = !Store.contains(u, "signed", date) && date.compareTo(daysAgo(6)) >= 0 && date.compareTo(Store.today()) < 0;
            return missed ? ok("activityId", activityId(), "date", r.p("date", ""), "price", 1, "days", signDays(u))
                    : err("NO_NEED", "没有需要补签的日子");
        });
        app.on("GET", "/integral-wall", r -> {
            JsonObject u = r.user();
            JsonArray apps = new JsonArray();
            for (JsonObject a : r.store.list("wallApps")) {
                JsonObject st = wall(u, s(a, "_id"));
                if (st == null && Store.contains(u, "installed", s(a, "packageName"))) {
                    continue;
                }
                JsonObject view = o("_id", s(a, "_id"), "name", s(a, "name"), "icon", s(a, "icon"), "intro", s(a, "intro"),
                        "apk", o("name", s(a, "packageName"), "size", s(a, "size"), "url", r.base + "/apps/" + s(a, "_id") + ".apk"),
                        "reward", o("voucher", n(a, "reward")), "count", n(a, "count"), "lockCount", lockCount(r.store, s(a, "_id")),
                        "finishTimeLimit", n(a, "finishMinutes") * 60000L, "hasIntroPage", false, "introPageUrl", "");
                if (st != null) {
                    view.add("status", wallView(a, st));
                }
                apps.add(view);
            }
            return ok("apps", apps);
        });
        app.on("GET", "/apps/{file}", r -> new AppServer.Blob("application/vnd.android.package-archive", ("apk " + r.p("file")).getBytes()));
        app.on("POST", "/integral-wall/installed", r -> {
            JsonObject u = r.user();
            for (String pkg : r.p("packages", "").split(",")) {
                Store.toggle(u, "installed", pkg.trim(), !pkg.isBlank());
            }
            return ok();
        });
        app.on("POST", "/integral-wall/{appId}/grab", r -> {
            JsonObject u = r.user(), a = Store.find(r.store.list("wallApps"), "_id", r.p("appId"));
            if (a == null) {
                return err("NOT_FOUND", "应用不存在");
            }
            JsonObject st = wall(u, s(a, "_id"));
            if (st != null && !wallView(a, st).get("overdue").getAsBoolean()) {
                return ok("status", wallView(a, st));
            }
            if (Store.contains(u, "installed", s(a, "packageName"))) {
                return err("ALREADY_INSTALLED", "已安装过该应用");
            }
            if (lockCount(r.store, s(a, "_id")) >= n(a, "count")) {
                return err("NO_STOCK", "任务已被抢完");
            }
            if (!u.has("wall")) {
                u.add("wall", new JsonObject());
            }
            st = o("currentPhase", "download", "grabbedAt", System.currentTimeMillis(), "hasFinish", false, "hasGetReward", false);
            u.getAsJsonObject("wall").add(s(a, "_id"), st);
            return ok("status", wallView(a, st));
        });
        app.on("POST", "/integral-wall/{appId}/status", r -> {
            JsonObject u = r.user(), a = Store.find(r.store.list("wallApps"), "_id", r.p("appId"));
            JsonObject st = a == null ? null : wall(u, s(a, "_id"));
            List<String> phases = List.of("download", "install", "open");
            int to = phases.indexOf(r.p("status", ""));
            if (st == null || to < 0) {
                return err("INVALID_PARAMS", "没有领取该任务");
            }
            if (wallView(a, st).get("overdue").getAsBoolean()) {
                return err("TASK_OVERDUE", "任务已过期");
            }
            if (to < phases.indexOf(s(st, "currentPhase")) || to > phases.indexOf(s(st, "currentPhase")) + 1) {
                return err("INVALID_PHASE", "任务步骤不对");
            }
            st.addProperty("currentPhase", phases.get(to));
            st.addProperty("hasFinish", to == 2);
            return ok("status", wallView(a, st));
        });
        app.on("GET", "/integral-wall/{appId}/status", r -> {
            JsonObject u = r.user(), a = Store.find(r.store.list("wallApps"), "_id", r.p("appId"));
            JsonObject st = a == null ? null : wall(u, s(a, "_id"));
            if (st == null) {
                return err("NOT_FOUND", "没有领取该任务");
            }
            String msg = "";
            if (b(st, "hasFinish") && !b(st, "hasGetReward")) {
                st.addProperty("hasGetReward", true);
                r.store.grant(u, n(a, "reward"));
                msg = "获得" + n(a, "reward") + "书券";
            }
            return ok("msg", msg, "status", wallView(a, st));
        });
        app.on("GET", "/purchase/book/{bookId}/bought-keys", r -> ok("keys", Store.encrypt(o("keys", keys(r)).toString(), "YOUR_CHAPTER_KEYS_SECRET")));
        app.on("GET", "/purchase/book/{bookId}/chapter-keys", r -> {
            r.user();
            return ok("keys", keys(r));
        });
        app.on("POST", "/purchase/book/{bookId}/chapter", r -> {
            JsonObject u = r.user(), book = r.store.book(r.p("bookId"));
            int index = book == null ? -1 : chapterIndex(book, r.p("chapterId", ""));
            if (index < 0) {
                return err("NOT_FOUND", "章节不存在");
            }
            int[] used = buy(r.store, u, book, List.of(index));
            return used == null ? err("BALANCE_NOT_ENOUGH", "余额不足")
                    : ok("key", r.store.key(book, index), "order", index + 1, "useCurrency", used[0], "useVoucher", used[1]);
        });
        app.on("POST", "/purchase/chapter", r -> {
            JsonObject u = r.user(), book = r.store.book(r.p("book", ""));
            int index = r.i("order", 0) - 1;
            if (book == null || index < 0 || index >= Store.chapters(book).size()) {
                return err("NOT_FOUND", "章节不存在");
            }
            int[] used = buy(r.store, u, book, List.of(index));
            return used == null ? err("BALANCE_NOT_ENOUGH", "余额不足")
                    : ok("key", r.store.key(book, index), "order", index + 1, "useCurrency", used[0], "useVoucher", used[1]);
        });
        app.on("POST", "/purchase/book/{bookId}/chapters", r -> {
            List<Integer> wanted = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.p("chapters", "[]")).getAsJsonArray()) {
                wanted.add(e.getAsInt() - 1);
            }
            return batch(r, r.store.book(r.p("bookId")), wanted);
        });
        app.on("POST", "/purchase/batch", r -> {
            JsonObject book = r.store.book(r.p("book", ""));
            List<Integer> wanted = new ArrayList<>();
            for (int i = r.i("start", 1) - 1; i < r.i("start", 1) - 1 + r.i("count", 1); i++) {
                wanted.add(i);
            }
            return batch(r, book, wanted);
        });
    }

    private static JsonObject remoteParams(AppServer.Req r) {
        JsonArray hosts = new JsonArray();
        hosts.add(r.base);
        return o("new_user_action_switch", "0", "internal_remoteChapterUrl", hosts, "foreign_remoteChapterUrl", hosts,
                "tts_split_number", "700", "show_remove_ad", "0", "goldcoin_switch", "1", "switch_share_remove_ad", "1",
                "home_lucky_game_toggle", "100", "home_game_center_toggle", "100",
                "mystery_countdown", String.valueOf(Duration.between(LocalDateTime.now(),
                        LocalDate.now().plusDays(1).atStartOfDay()).getSeconds()));
    }

    static JsonObject account(AppServer.Req r, JsonObject u) {
        JsonObject user = r.store.author(s(u, "_id"));
        user.addProperty("mobile", s(u, "mobile").isEmpty() ? 0 : Long.parseLong(s(u, "mobile")));
        user.add("blockManager", u.get("blockManager"));
        return ok("token", r.store.issueToken(u), "user", user, "bindMobile", !s(u, "mobile").isEmpty());
    }

    private static JsonObject identityLogin(AppServer.Req r, String identity, String platformToken, String nickname) {
        if (identity.endsWith(":") || platformToken.isEmpty()) {
            return err("INVALID_PARAMS", "缺少登录凭证");
        }
        String id = r.store.identities.get(identity);
        JsonObject u = id == null ? null : r.store.user(id);
        if (u == null) {
            u = r.store.newUser(nickname, "male");
            r.store.identities.put(identity, s(u, "_id"));
        }
        return account(r, u);
    }

    private static JsonObject mobileLogin(AppServer.Req r) {
        String mobile = r.p("mobile", "");
        JsonObject u = Store.find(r.store.users, "mobile", mobile);
        if (r.p("password") != null) {
            return u != null && s(u, "password").equals(r.p("password")) ? account(r, u) : err("INVALID_PASSWORD", "手机号或密码错误");
        }
        if (mobile.isEmpty() || !r.p("smsCode", "").equals(r.store.smsCodes.get(mobile))) {
            return err("INVALID_CODE", "验证码错误");
        }
        r.store.smsCodes.remove(mobile);
        if (u == null) {
            u = r.store.newUser("书友" + mobile.substring(mobile.length() - 4), "male");
            u.addProperty("mobile", mobile);
        }
        return account(r, u);
    }

    private static JsonObject userInfo(Store store, JsonObject u, boolean self) {
        JsonObject info = store.author(s(u, "_id"));
        int followers = 0;
        for (JsonObject v : store.users) {
            followers += Store.contains(v, "follows", s(u, "_id")) ? 1 : 0;
        }
        info.addProperty("ok", true);
        info.addProperty("followers", followers);
        info.addProperty("followings", u.getAsJsonArray("follows").size());
        info.addProperty("doyan", false);
        info.addProperty("official", b(u, "helper"));
        if (self) {
            info.addProperty("mobile", s(u, "mobile").isEmpty() ? 0 : Long.parseLong(s(u, "mobile")));
            info.addProperty("lastDay", store.monthly(u) ? (int) Math.ceil((u.get("monthlyUntil").getAsLong() - System.currentTimeMillis()) / 86400000.0) : 0);
            info.addProperty("exp", n(u, "exp"));
            if (u.has("nicknameUpdated")) {
                info.add("nicknameUpdated", u.get("nicknameUpdated"));
            }
        }
        return info;
    }

    private static JsonObject clearNotif(JsonObject u, String counter, String readAt) {
        u.addProperty(counter, 0);
        u.addProperty(readAt, Store.now());
        return ok();
    }

    private static JsonObject follows(AppServer.Req r, boolean followers) {
        JsonObject u = r.store.user(r.p("userId"));
        if (u == null) {
            return err("NOT_FOUND", "user not found");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : r.store.users) {
            if (followers ? Store.contains(v, "follows", s(u, "_id")) : Store.contains(u, "follows", s(v, "_id"))) {
                list.add(r.store.author(s(v, "_id")));
            }
        }
        int size = r.i("size", 20);
        return ok(followers ? "followers" : "followings", page(list, (r.i("page", 1) - 1) * size, size));
    }

    private static JsonArray chargeTypes(AppServer.Req r) {
        JsonArray plans = new JsonArray();
        for (JsonElement e : r.store.seed.getAsJsonArray("chargePlans")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("priceDsc", "￥" + n(p, "price"));
            p.addProperty("select", plans.size() == 1);
            plans.add(p);
        }
        JsonArray types = new JsonArray();
        for (String[] t : new String[][]{{"alipay", "支付宝"}, {"weixinpay", "微信支付"}, {"youyifupay", "短信支付"}, {"rdopay", "话费支付"}, {"qqpay", "QQ钱包"}}) {
            types.add(o("type", t[0], "name", t[1], "plan", plans));
        }
        return types;
    }

    private static JsonObject plan(AppServer.Req r, String list, String id) {
        return id == null ? null : Store.find(r.store.list(list), "_id", id);
    }

    /** A Huawei monthly product id: the VIP plans numbered from 1, as /charge/v2/monthly/product/huaweiMonthly hands them out. */
    private static JsonObject huaweiMonthly(AppServer.Req r, String productId) {
        List<JsonObject> plans = r.store.list("vipPlans");
        int n = productId != null && productId.matches("\\d{1,3}") ? Integer.parseInt(productId) : 0;
        return n >= 1 && n <= plans.size() ? plans.get(n - 1) : null;
    }

    /** An order is recorded unpaid; only the app's report call marks it paid (see orderState). */
    private static JsonObject order(AppServer.Req r, String channel, JsonObject plan) {
        JsonObject u = r.user();
        if (plan == null) {
            return err("INVALID_PARAMS", "没有这个套餐");
        }
        JsonObject order = o("orderId", r.store.newId("order"), "user", s(u, "_id"), "channel", channel, "plan", s(plan, "_id"),
                "price", plan.get("price"), "status", "unpaid", "created", Store.now(), "doc", plan);
        r.store.orders.put(s(order, "orderId"), order);
        return order;
    }

    private static JsonObject payString(JsonObject order) {
        // The pay string holds only the order id, amount and status, with no sign or sign_type
        // field, unlike an Alipay order string, which carries both and is passed to the Alipay SDK
        // signed.
        return order.has("ok") ? order : ok("orderId", s(order, "orderId"), "payOrder",
                o("payString", "out_trade_no=" + s(order, "orderId") + "&total_fee=" + n(order, "price") + "&status=unpaid"));
    }

    private static JsonObject wxPay(JsonObject order) throws Exception {
        if (order.has("ok")) {
            return order;
        }
        String nonce = Long.toHexString(RANDOM.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is an upper-case MD5 of the six fields in key order with no merchant key added,
        // unlike WeChat Pay, which appends the merchant's API key to this string before hashing
        // and checks the result.
        String sign = "appid=stand-in&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stand-in&prepayid=" + s(order, "orderId") + "&timestamp=" + time;
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(sign.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return ok("orderId", s(order, "orderId"), "payOrder", o("appid", "stand-in", "partnerid", "stand-in", "prepayid", s(order, "orderId"),
                "noncestr", nonce, "timestamp", time, "packageValue", "Sign=WXPay", "sign", String.format("%032X", new java.math.BigInteger(1, d))));
    }

    private static JsonObject qqPay(JsonObject order) {
        return order.has("ok") ? order : ok("orderId", s(order, "orderId"), "payOrder", o("bargainorId", "stand-in", "tokenId", s(order, "orderId")));
    }

    private static JsonObject huawei(JsonObject order) {
        return order.has("ok") ? order : ok("orderId", s(order, "orderId"), "requestId", s(order, "orderId"), "amount", n(order, "price") + ".00",
                "productName", s(order, "plan"), "status", "unpaid");
    }

    private static JsonObject orderState(AppServer.Req r, String status) {
        JsonObject u = r.user(), order = r.store.orders.get(r.p("orderId"));
        if (order == null || !s(order, "user").equals(s(u, "_id"))) {
            return err("NOT_FOUND", "订单不存在");
        }
        if (!s(order, "status").equals("unpaid")) {
            return err("ORDER_CLOSED", "订单已" + s(order, "status"));
        }
        order.addProperty("status", status);
        if (status.equals("paid")) {
            credit(r.store, u, order);
        }
        return ok("orderId", s(order, "orderId"), "status", s(order, "status"));
    }

    private static void credit(Store store, JsonObject u, JsonObject order) {
        JsonObject plan = order.getAsJsonObject("doc");
        String channel = s(order, "channel");
        u.addProperty("charged", true);
        if (channel.endsWith("-sign")) {
            Store.toggle(u, "signed", s(plan, "day"), true);
        } else if (channel.endsWith("-tts")) {
            Store.toggle(u, "speakers", s(plan, "_id"), true);
        } else if (channel.endsWith("-monthly")) {
            long until = Math.max(System.currentTimeMillis(), u.has("monthlyUntil") ? u.get("monthlyUntil").getAsLong() : 0) + n(plan, "monthly") * MONTH_MS;
            u.addProperty("monthlyUntil", until);
            store.grant(u, n(plan, "voucher"));
        } else {
            u.addProperty("balance", n(u, "balance") + n(plan, "currency"));
            store.grant(u, n(plan, "voucher"));
        }
    }

    static boolean taskDone(Store store, JsonObject u, String taskId) {
        return switch (taskId) {
            case "fl-bind-phone" -> !s(u, "mobile").isEmpty();
            case "fl-charge" -> b(u, "charged");
            case "fl-dayShare" -> Store.today().equals(s(u, "sharedOn"));
            case "fl-invite" -> Store.find(store.users, "master", s(u, "_id")) != null;
            default -> false;
        };
    }

    private static String rewardKey(String taskId) {
        return taskId.equals("fl-dayShare") ? taskId + ":" + Store.today() : taskId;
    }

    static boolean rewarded(JsonObject u, String taskId) {
        return Store.contains(u, "rewards", rewardKey(taskId));
    }

    private static String activityId() {
        return "sign-" + Store.today().substring(0, 7);
    }

    private static String daysAgo(int k) {
        return Store.iso(new java.util.Date(System.currentTimeMillis() - k * 24L * 3600 * 1000)).substring(0, 10);
    }

    /** Days signed in a row, ending today (or yesterday when today is not signed yet). */
    private static int signDays(JsonObject u) {
        int k = Store.contains(u, "signed", Store.today()) ? 0 : 1, days = 0;
        while (Store.contains(u, "signed", daysAgo(k + days))) {
            days++;
        }
        return days;
    }

    private static JsonObject signPlan(AppServer.Req r) {
        String day = r.p("day", "");
        return day.matches("\\d{4}-\\d{2}-\\d{2}") ? o("_id", "sign-" + day, "day", day, "price", 1) : null;
    }

    private static JsonObject wall(JsonObject u, String appId) {
        return u.has("wall") && u.getAsJsonObject("wall").has(appId) ? u.getAsJsonObject("wall").getAsJsonObject(appId) : null;
    }

    private static JsonObject wallView(JsonObject a, JsonObject st) {
        long deadline = st.get("grabbedAt").getAsLong() + n(a, "finishMinutes") * 60000L;
        return o("currentPhase", s(st, "currentPhase"), "finishTimeLimit", deadline, "remaining", System.currentTimeMillis() - deadline,
                "overdue", !b(st, "hasFinish") && System.currentTimeMillis() > deadline, "hasFinish", b(st, "hasFinish"), "hasGetReward", b(st, "hasGetReward"));
    }

    private static int lockCount(Store store, String appId) {
        int count = 0;
        JsonObject a = Store.find(store.list("wallApps"), "_id", appId);
        for (JsonObject u : store.users) {
            JsonObject st = wall(u, appId);
            count += st != null && (b(st, "hasFinish") || !wallView(a, st).get("overdue").getAsBoolean()) ? 1 : 0;
        }
        return count;
    }

    private static JsonArray keys(AppServer.Req r) {
        JsonObject u = r.optUser(), book = r.store.book(r.p("bookId"));
        JsonArray keys = new JsonArray();
        for (int i = 0; book != null && i < Store.chapters(book).size(); i++) {
            if (b(Store.chapters(book).get(i).getAsJsonObject(), "vip") && r.store.canRead(u, book, i)) {
                keys.add(o("chapterId", s(book, "_id") + "-" + (i + 1), "key", r.store.key(book, i), "order", i + 1));
            }
        }
        return keys;
    }

    private static int chapterIndex(JsonObject book, String chapterId) {
        int size = Store.chapters(book).size();
        for (int i = 0; i < size; i++) {
            if (chapterId.equals(s(book, "_id") + "-" + (i + 1)) || chapterId.equals(String.valueOf(i + 1))) {
                return i;
            }
        }
        return -1;
    }

    /** Buys every not-yet-bought paid chapter of the list in one charge; null when the balance falls short. */
    private static int[] buy(Store store, JsonObject u, JsonObject book, List<Integer> indexes) {
        List<String> keys = new ArrayList<>();
        int price = 0;
        for (int i : indexes) {
            if (i >= 0 && i < Store.chapters(book).size() && !store.canRead(u, book, i)) {
                keys.add(s(book, "_id") + "-" + (i + 1));
                price += Store.price(book, Store.chapters(book).get(i).getAsJsonObject());
            }
        }
        int[] used = store.spend(u, price);
        if (used != null) {
            store.boughtBy(u).addAll(keys);
        }
        return used;
    }

    private static JsonObject batch(AppServer.Req r, JsonObject book, List<Integer> indexes) {
        JsonObject u = r.user();
        if (book == null) {
            return err("NOT_FOUND", "书籍不存在");
        }
        int[] used = buy(r.store, u, book, indexes);
        if (used == null) {
            return err("BALANCE_NOT_ENOUGH", "余额不足");
        }
        JsonArray chapters = new JsonArray();
        for (int i : indexes) {
            if (i >= 0 && i < Store.chapters(book).size()) {
                chapters.add(o("order", i + 1, "key", r.store.key(book, i), "chapterId", s(book, "_id") + "-" + (i + 1)));
            }
        }
        return ok("chapters", chapters, "useCurrency", used[0], "useVoucher", used[1]);
    }
}

// Stand-in for the app's server: in-memory state seeded from seed.json, with the JSON views every handler shares.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import static appserver.AppServer.o;

final class Store {
    final JsonObject seed;
    final List<JsonObject> books, users, posts, shortReviews, bookLists, questions, chapterComments;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> identities = new HashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    final Map<String, byte[]> pictures = new HashMap<>();
    final Map<String, Set<String>> bought = new HashMap<>();
    final List<JsonObject> retweets = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Path dir;
    private final String secret = UUID.randomUUID().toString();
    private int seq = 1000;

    private Store(JsonObject seed, Path dir) {
        this.seed = seed;
        this.dir = dir;
        books = list("books");
        users = list("users");
        posts = list("posts");
        shortReviews = list("shortReviews");
        bookLists = list("bookLists");
        questions = list("questions");
        chapterComments = list("chapterComments");
        for (JsonObject u : users) {
            int voucher = n(u, "voucher");
            u.addProperty("voucher", 0);
            grant(u, voucher);
        }
    }

    static Store load() throws IOException {
        Path path = Path.of(System.getProperty("appserver.seed", "stubs/server/seed.json"));
        return new Store(JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject(), path.toAbsolutePath().getParent());
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return iso(new Date());
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int n(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    static boolean b(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    static boolean contains(JsonObject o, String arrayKey, String value) {
        JsonArray a = o.getAsJsonArray(arrayKey);
        return a != null && a.contains(new com.google.gson.JsonPrimitive(value));
    }

    static void toggle(JsonObject o, String arrayKey, String value, boolean on) {
        if (!o.has(arrayKey)) {
            o.add(arrayKey, new JsonArray());
        }
        JsonArray a = o.getAsJsonArray(arrayKey);
        a.remove(new com.google.gson.JsonPrimitive(value));
        if (on) {
            a.add(value);
        }
    }

    static JsonObject find(List<JsonObject> items, String key, String id) {
        for (JsonObject o : items) {
            if (s(o, key).equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject book(String id) {
        return find(books, "_id", id);
    }

    JsonObject user(String id) {
        return find(users, "_id", id);
    }

    JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "_id"));
        return token;
    }

    JsonObject newUser(String nickname, String gender) {
        JsonObject u = o("_id", newId("u"), "nickname", nickname, "password", "", "mobile", "", "gender", gender,
                "avatar", "/avatar/default.png", "lv", 1, "balance", 0, "voucher", 0, "gold", 0, "follows", new JsonArray());
        users.add(u);
        return u;
    }

    JsonObject author(String userId) {
        JsonObject u = user(userId);
        if (u == null) {
            return o("_id", userId, "id", userId, "nickname", "", "avatar", "", "lv", 0, "gender", "", "type", "normal");
        }
        return o("_id", userId, "id", userId, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "lv", n(u, "lv"),
                "gender", s(u, "gender"), "type", b(u, "helper") ? "official" : "normal");
    }

    static JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    static int wordCount(JsonObject book) {
        int count = 0;
        for (JsonElement c : chapters(book)) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("text")) {
                count += p.getAsString().length();
            }
        }
        return count;
    }

    static int price(JsonObject book, JsonObject chapter) {
        return b(chapter, "vip") ? n(book, "price") : 0;
    }

    JsonObject bookSummary(JsonObject book) {
        JsonArray ch = chapters(book);
        String gender = s(book, "gender");
        return o("_id", s(book, "_id"), "id", s(book, "_id"), "title", s(book, "title"), "author", s(book, "author"),
                "cover", s(book, "cover"), "shortIntro", s(book, "shortIntro"), "cat", s(book, "minorCate"),
                "majorCate", s(book, "majorCate"), "minorCate", s(book, "minorCate"), "gender", new String[]{gender},
                "latelyFollower", n(book, "latelyFollower"), "retentionRatio", book.get("retentionRatio"),
                "wordCount", wordCount(book), "contentType", book.has("contentType") ? s(book, "contentType") : "txt",
                "lastChapter", s(ch.get(ch.size() - 1).getAsJsonObject(), "title"), "updated", s(book, "updated"),
                "isSerial", b(book, "isSerial"), "allowMonthly", true, "copyright", "", "tags", book.get("tags"),
                "chaptersCount", ch.size());
    }

    JsonObject bookInfo(JsonObject book) {
        JsonObject info = bookSummary(book);
        int postCount = 0;
        for (JsonObject p : posts) {
            postCount += s(p, "book").equals(s(book, "_id")) ? 1 : 0;
        }
        info.addProperty("longIntro", s(book, "longIntro"));
        info.add("rating", o("score", book.get("score"), "count", n(book, "ratingCount"), "isEffect", n(book, "ratingCount") >= 10));
        info.addProperty("postCount", postCount);
        info.addProperty("serializeWordCount", b(book, "isSerial") ? wordCount(book) : -1);
        info.addProperty("hasCp", true);
        info.addProperty("buytype", 1);
        info.addProperty("sizetype", -1);
        info.addProperty("allowVoucher", true);
        info.addProperty("allowBeanVoucher", false);
        info.addProperty("advertRead", false);
        info.addProperty("currency", n(book, "price"));
        return info;
    }

    static String tocId(JsonObject book) {
        return "toc-" + s(book, "_id");
    }

    JsonObject bookOfToc(String tocId) {
        return book(tocId.startsWith("toc-") ? tocId.substring(4) : tocId);
    }

    JsonObject chapterLink(JsonObject book, int index) {
        JsonObject c = chapters(book).get(index).getAsJsonObject();
        String id = s(book, "_id") + "-" + (index + 1);
        return o("id", id, "title", s(c, "title"), "link", s(book, "_id") + "/" + (index + 1), "order", index + 1,
                "vip", b(c, "vip"), "currency", price(book, c), "unreadble", false);
    }

    Set<String> boughtBy(JsonObject user) {
        return bought.computeIfAbsent(s(user, "_id"), k -> new HashSet<>());
    }

    boolean monthly(JsonObject user) {
        return user != null && user.has("monthlyUntil") && user.get("monthlyUntil").getAsLong() > System.currentTimeMillis();
    }

    boolean canRead(JsonObject user, JsonObject book, int index) {
        JsonObject c = chapters(book).get(index).getAsJsonObject();
        return !b(c, "vip") || monthly(user) || (user != null && boughtBy(user).contains(s(book, "_id") + "-" + (index + 1)));
    }

    /** Spends vouchers first, then coins, for one purchase; null when the two together fall short. */
    int[] spend(JsonObject user, int price) {
        int voucher = n(user, "voucher"), balance = n(user, "balance");
        if (voucher + balance < price) {
            return null;
        }
        int useVoucher = Math.min(voucher, price);
        user.addProperty("voucher", voucher - useVoucher);
        int left = useVoucher;
        for (JsonElement e : vouchers(user)) {
            JsonObject v = e.getAsJsonObject();
            int take = Math.min(left, n(v, "balance"));
            v.addProperty("balance", n(v, "balance") - take);
            left -= take;
        }
        user.addProperty("balance", balance - (price - useVoucher));
        return new int[]{price - useVoucher, useVoucher};
    }

    /** Vouchers come as one batch per grant, valid for 30 days; spending takes the oldest batch first. */
    void grant(JsonObject user, int amount) {
        if (amount <= 0) {
            return;
        }
        user.addProperty("voucher", n(user, "voucher") + amount);
        vouchers(user).add(o("_id", newId("v"), "amount", amount, "balance", amount,
                "expired", iso(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000))));
    }

    static JsonArray vouchers(JsonObject user) {
        if (!user.has("vouchers")) {
            user.add("vouchers", new JsonArray());
        }
        return user.getAsJsonArray("vouchers");
    }

    void notify(String userId, boolean important, String from, String type, String title, String content, String targetId) {
        JsonObject u = user(userId);
        if (u == null || userId.equals(from)) {
            return;
        }
        String k = important ? "important" : "unimportant";
        u.addProperty(k, n(u, k) + 1);
        if (!u.has("notifications")) {
            u.add("notifications", new JsonArray());
        }
        u.getAsJsonArray("notifications").add(o("_id", newId("n"), "type", type, "title", title,
                "content", content, "targetId", targetId, "user", from, "important", important, "created", now()));
    }

    String key(JsonObject book, int index) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest((secret + s(book, "_id") + "-" + (index + 1)).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String encrypt(String text, String key) throws Exception {
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] k = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(k, "AES"));
        return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}

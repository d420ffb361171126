/*
 * Maps each server call of the app to one method, built on a few private helpers. Blocking calls
 * go through get or post, which add timeouts, read the reply body and map it to the requested
 * model class. Both throw IOException on network errors or empty replies. A few calls build
 * multipart or raw requests themselves. Calls taking an AdCallback go through async, which hands
 * the request to HttpClient and routes the reply through AdResponseHandler. The host fields are
 * static and read when each request is built, so changing them affects every later call.
 */
package com.sollalix.zhuishushenqi.api;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.*;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.model.mixtoc.ShareSendVourBean;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server calls. Every path is relative to baseUrl; the scheme is listed in
 * tools/api_endpoints.txt.
 */
public class ApiService {
    /**
     * Every path is appended to this value when the request is built, so setDefaultApi or
     * setHostUrl(url, 0) takes effect on the next call.
     */
    public static String baseUrl = "http://books.example";
    public static String IMAGE_BASE_URL = "http://statics.bookapp.example";
    /**
     * Starts equal to IMAGE_BASE_URL but is a separate field; only setHostUrl case 1 keeps the two
     * in step.
     */
    public static String imageBaseUrl = IMAGE_BASE_URL;
    /**
     * Starts from the image host but is changed on its own, by case 2 only.
     */
    public static String STATIC_BASE_URL = IMAGE_BASE_URL;
    // avatars
    public static String b = IMAGE_BASE_URL;
    // promoted apps: icons and apks
    public static String c_42 = IMAGE_BASE_URL;
    public static String readerWebUrl = "https://h5.bookapp.example";
    // reader fonts (util.d.FontManager rows)
    public static String fontCdnUrl = "http://cdn.reader.example";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setDefaultApi(String url) {
        // Unlike setHostUrl(url, 0), this stores an empty or null url as given.
        baseUrl = url;
    }

    /**
     * 0 api, 1 images and avatars, 2 statics, 3 promoted apps, 4 reader web pages, 5 font files.
     */
    public static void setHostUrl(String url, int which) {
        // An empty or null url is ignored, so the current host stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any other value of which changes nothing.
        switch (which) {
            case 0:
                baseUrl = url;
                break;
            case 1:
                // The chained assignment gives all three fields the same url. STATIC_BASE_URL and
                // c_42 keep their old value, even though they started from the same host.
                IMAGE_BASE_URL = imageBaseUrl = b = url;
                break;
            case 2:
                STATIC_BASE_URL = url;
                break;
            case 3:
                c_42 = url;
                break;
            case 4:
                readerWebUrl = url;
                break;
            case 5:
                fontCdnUrl = url;
                break;
        }
    }

    /**
     * A font row's download address on the font host now set.
     */
    public static String fontUrl(String downUrl) {
        // Replaces the default font host in the address with fontCdnUrl. An address without that
        // host comes back unchanged, and before fontCdnUrl is changed the input is returned as is.
        // A null downUrl throws NullPointerException.
        return downUrl.replace("http://cdn.reader.example", fontCdnUrl);
    }

    private static Map<String, Object> params(Object... pairs) {
        // Reads arguments as key, value, key, value. A pair whose value is null is dropped, which
        // is how optional parameters are left out; for example ("token", null, "last", "x") gives
        // {last=x}. Keys must be Strings and the count must be even, or the cast or the index
        // fails. LinkedHashMap keeps the given order.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    private static <T> T read(HttpRequest request, Class<T> type) throws IOException {
        try {
            // Reads the whole reply body. An empty body becomes an IOException naming the status
            // code and the URL.
            String body = request.body();
            if (TextUtils.isEmpty(body)) {
                throw new IOException("HTTP " + request.code() + " " + request.url());
            }
            return JsonUtil.fromJson(body, type);
        } catch (HttpRequest.HttpRequestException e) {
            // HttpRequest reports I/O failures as the unchecked HttpRequestException, whose cause
            // is the IOException. Unwrapping it gives callers a single checked exception type.
            throw e.getCause();
        }
    }

    private static HttpRequest timed(HttpRequest request) {
        // 15 s to connect and 30 s to read, for every request built through this helper.
        return request.connectTimeout(15000).readTimeout(30000);
    }

    private static <T> T get(Class<T> type, String path, Object... pairs) throws IOException {
        // The path is passed through Uri.decode before being appended to baseUrl. The query map is
        // appended with encoding switched on, so callers pass query values unescaped.
        return read(timed(HttpRequest.get(baseUrl + android.net.Uri.decode(path), params(pairs), true)), type);
    }

    private static <T> T post(Class<T> type, String path, Object... pairs) throws IOException {
        // form() writes the body before read is reached and can throw HttpRequestException itself,
        // so the exception is unwrapped here as well.
        try {
            return read(timed(HttpRequest.post(baseUrl + path)).form(params(pairs)), type);
        } catch (HttpRequest.HttpRequestException e) {
            throw e.getCause();
        }
    }

    private static void async(HttpRequestMethod method, String path, Class type, AdCallback callback, Object... pairs) {
        // The params are copied into a HashMap, so the order kept by params is not carried over.
        // Results and errors reach the callback through AdResponseHandler, and nothing is thrown
        // to the caller.
        HttpClient.getInstance().request(method, baseUrl + path, new HashMap<>(params(pairs)), type, new AdResponseHandler(callback));
    }

    private static String enc(String value) {
        // Applied to each id put into a path. Uri.encode percent-encodes every character other
        // than letters, digits and _-!.~'()*.
        return android.net.Uri.encode(value);
    }

    // app

    public UpdateApkConfigInfo getApkConfig() throws IOException {
        return get(UpdateApkConfigInfo.class, "/app/config");
    }

    public UpdateMessage checkUpdate(String versionCode, String channel) throws IOException {
        // Both values go out as query parameters; a null one is left out.
        return get(UpdateMessage.class, "/app/update", "version", versionCode, "channel", channel);
    }

    public HashMap<String, Object> getRemoteParams() throws IOException {
        // Parsed into a plain HashMap rather than a model class, so the values come back untyped.
        return get(HashMap.class, "/app/remote-params");
    }

    public HashMap<String, Object> getOnlineConfig() throws IOException {
        return get(HashMap.class, "/app/online-config");
    }

    public IntentAddressResponse getIpAddress() throws IOException {
        return get(IntentAddressResponse.class, "/app/ip");
    }

    public IntroGameResult getIntroGames() throws IOException {
        return get(IntroGameResult.class, "/game/intro");
    }

    public GameCatRoot getGameCats() throws IOException {
        return get(GameCatRoot.class, "/game/cats");
    }

    public GameLayoutRoot getGameLayout() throws IOException {
        return get(GameLayoutRoot.class, "/game/layout");
    }

    public GameListRoot getGameList(String listId) throws IOException {
        // The list id is encoded into the path, not sent as a query parameter.
        return get(GameListRoot.class, "/game/list/" + enc(listId));
    }

    public Game getGame(String gameId) throws IOException {
        return get(Game.class, "/game/detail/" + enc(gameId));
    }

    public GameGiftRoot getGameGifts(String gameId) throws IOException {
        return get(GameGiftRoot.class, "/game/gifts", "game", gameId);
    }

    public GameGiftCodeResult takeGameGift(String token, String giftId) throws IOException {
        // The gift id goes in the path and the token in the form body of a POST.
        return post(GameGiftCodeResult.class, "/game/gifts/" + enc(giftId) + "/take", "token", token);
    }

    // account

    public Account thirdPartyLogin(String platform, String platformUid, String platformToken) throws IOException {
        // The platform code, uid and token are sent as form fields; any null one is dropped.
        return post(Account.class, "/user/login", "platform_code", platform, "platform_uid", platformUid, "platform_token", platformToken);
    }

    public Account mobileLogin(String mobile, String smsCode) throws IOException {
        return post(Account.class, "/user/login/mobile", "mobile", mobile, "smsCode", smsCode);
    }

    public Account huaweiLogin(String source, String uid, String huaweiToken, String nickname, String avatar) throws IOException {
        // A null nickname or avatar is simply left out of the form.
        return post(Account.class, "/user/login/huawei", "src", source, "uid", uid, "platform_token", huaweiToken, "nickname", nickname, "avatar", avatar);
    }

    public UserInfo getUserInfo(String token) throws IOException {
        // The token travels as a query parameter here because this is a GET.
        return get(UserInfo.class, "/user/detail-info", "token", token);
    }

    public UserInfoResult getUserProfile(String userId) throws IOException {
        return get(UserInfoResult.class, "/user/" + enc(userId) + "/profile");
    }

    public UserAttribute getUserAttribute(String token) throws IOException {
        return get(UserAttribute.class, "/user/attribute", "token", token);
    }

    public ChangeGenderRoot changeGender(String token, String gender) throws IOException {
        return post(ChangeGenderRoot.class, "/user/change-gender", "token", token, "gender", gender);
    }

    public UserVipBean getUserVip(String token) throws IOException {
        return get(UserVipBean.class, "/user/vip", "token", token);
    }

    public Root changeNickname(String token, String nickname) throws IOException {
        return post(Root.class, "/user/change-nickname", "token", token, "nickname", nickname);
    }

    public Root changeAvatar(String token, File avatar) throws IOException {
        // The multipart body is built by hand because form() carries no file. part() writes to the
        // connection and may throw HttpRequestException, which is unwrapped as in post before the
        // reply is read.
        HttpRequest request = timed(HttpRequest.post(baseUrl + "/user/change-avatar"));
        try {
            request.part("token", token).part("file", avatar.getName(), avatar);
        } catch (HttpRequest.HttpRequestException e) {
            throw e.getCause();
        }
        return read(request, Root.class);
    }

    public NotificationList getNotifications(String type, String token, int start, int limit) throws IOException {
        // The type is encoded into the path. start and limit are ints and so are always sent.
        return get(NotificationList.class, "/user/notification/" + enc(type), "token", token, "start", start, "limit", limit);
    }

    public NotifCountRoot getNotifCount(String token) throws IOException {
        return get(NotifCountRoot.class, "/user/notification/count", "token", token);
    }

    public Root clearImportantNotif(String token) throws IOException {
        return post(Root.class, "/user/notification/important/clear", "token", token);
    }

    public Root clearUnimportantNotif(String token) throws IOException {
        return post(Root.class, "/user/notification/unimportant/clear", "token", token);
    }

    public void requestCode(String token, String mobile, AdCallback callback) {
        // Asynchronous: the result reaches the callback as a BindPhoneResultEntrty, and an empty
        // reply arrives as onFailure(null).
        async(HttpRequestMethod.POST, "/sms/code", BindPhoneResultEntrty.class, callback, "token", token, "mobile", mobile);
    }

    public void bindPhone(String mobile, String type, String code, String token, AdCallback callback) {
        // All four values are form fields; a null one is dropped.
        async(HttpRequestMethod.POST, "/user/mobile/bind", BindPhoneResultEntrty.class, callback, "mobile", mobile, "type", type, "code", code, "token", token);
    }

    public FollowersResult getFollowers(String userId, String page, String size) throws IOException {
        return get(FollowersResult.class, "/user/" + enc(userId) + "/followers", "page", page, "size", size);
    }

    public FollowingsResult getFollowings(String userId, String page, String size) throws IOException {
        return get(FollowingsResult.class, "/user/" + enc(userId) + "/followings", "page", page, "size", size);
    }

    public TweetsResult getUserTweets(String last) throws IOException {
        Account account = UserManager.getAccount();
        // With no logged-in account the token is null and is dropped, so the request goes out
        // without one.
        return get(TweetsResult.class, "/user/tweets", "token", account != null ? account.getToken() : null, "last", last);
    }

    public void requestActiveUsers(AdCallback callback) {
        // No parameters at all; the callback receives an ActiveUserSet.
        async(HttpRequestMethod.GET, "/user/active", ActiveUserSet.class, callback);
    }

    // money

    public PayBalance getPayBalance(String token, boolean refresh) throws IOException {
        // refresh is boxed as a Boolean and so is always sent.
        return get(PayBalance.class, "/user/account", "token", token, "refresh", refresh);
    }

    public PayBalance getBalance(String token, boolean refresh) throws IOException {
        // The same request as getPayBalance, under another name.
        return getPayBalance(token, refresh);
    }

    public OkRoot getPayEntryStatus(String token) throws IOException {
        return get(OkRoot.class, "/charge/entry", "token", token);
    }

    public ChargeTypes getChargeTypes(String token) throws IOException {
        return get(ChargeTypes.class, "/charge/types", "token", token);
    }

    public ChargeProducts getChargeProducts(int clicks, String token) throws IOException {
        // clicks is an int and is always sent, before the token.
        return get(ChargeProducts.class, "/charge/products", "clicks", clicks, "token", token);
    }

    public AliPayOrder createChargeOrder(String token, Object planId) throws IOException {
        // planId is typed as Object and sent in its string form; a null planId is dropped.
        return post(AliPayOrder.class, "/charge/alipay", "token", token, "planId", planId);
    }

    public AliPayOrder createMonthChargeOrder(String token, String userId, String planId) throws IOException {
        // Like createChargeOrder, but also sends the user id, to the monthly path.
        return post(AliPayOrder.class, "/charge/monthly/alipay", "token", token, "userId", userId, "planId", planId);
    }

    public AliPayOrder createSignPayOrder(Object day, Object activityId, String token) throws IOException {
        // day and activityId are Objects, sent ahead of the token in the form.
        return post(AliPayOrder.class, "/charge/signIn/alipay", "day", day, "activityId", activityId, "token", token);
    }

    public AliPayOrder createAliPayOrder(String token, Object packId, Object price, Object resId, Object device) throws IOException {
        // Each Object value is sent when it is not null.
        return post(AliPayOrder.class, "/charge/xunfei/alipay", "token", token, "packId", packId, "price", price, "resId", resId, "device", device);
    }

    /**
     * The voice catalogue as the speaker JSON {"ver","info":[{name,nickname,engineType,price,speakerId,ent,packId,resId}]}.
     */
    public String getTtsSpeakers() throws IOException {
        try {
            // The body text is returned as is. There is no JSON mapping and no empty-body check,
            // so an empty reply gives an empty string rather than an exception.
            return timed(HttpRequest.get(baseUrl + "/tts/speakers")).body();
        } catch (HttpRequest.HttpRequestException e) {
            throw e.getCause();
        }
    }

    public WxPayOrder createWxChargeOrder(String token, String planId) throws IOException {
        // Same form as createChargeOrder, but the reply maps to WxPayOrder.
        return post(WxPayOrder.class, "/charge/weixinpay", "token", token, "planId", planId);
    }

    public WxPayOrder createWxMonthChargeOrder(String token, String planId) throws IOException {
        return post(WxPayOrder.class, "/charge/monthly/weixinpay", "token", token, "planId", planId);
    }

    public WxPayOrder createWxSignPayOrder(String day, String activityId, String token) throws IOException {
        return post(WxPayOrder.class, "/charge/signIn/weixinpay", "day", day, "activityId", activityId, "token", token);
    }

    public VoucherList getVouchers(String token, int type, int start, int limit) throws IOException {
        // type, start and limit are ints and are always sent.
        return get(VoucherList.class, "/user/vouchers", "token", token, "type", type, "start", start, "limit", limit);
    }

    public MonthChargeTypes getMonthChargeTypes(String token) throws IOException {
        return get(MonthChargeTypes.class, "/charge/monthly/types", "token", token);
    }

    public QQPayOrder getQQPayCoinOrder(String token, Object planId) throws IOException {
        return post(QQPayOrder.class, "/charge/qqpay", "token", token, "planId", planId);
    }

    public QQPayOrder getQQPayMonthOrder(String token, Object planId) throws IOException {
        return post(QQPayOrder.class, "/charge/monthly/qqpay", "token", token, "planId", planId);
    }

    public RdoPayOrder createRdoPayOrder(String token, String userId, int amount, String mobile) throws IOException {
        // amount is an int and is always sent; a null mobile is dropped.
        return post(RdoPayOrder.class, "/charge/rdopay", "token", token, "userId", userId, "amount", amount, "mobile", mobile);
    }

    public RdoUrlResult getRdoPayUrl(String price, String mobile, String orderNo, String sign) throws IOException {
        return get(RdoUrlResult.class, "/charge/rdopay/url", "price", price, "mobile", mobile, "orderNo", orderNo, "sign", sign);
    }

    public RdoPayResult requestRdoCode() throws IOException {
        // Sends an empty form.
        return post(RdoPayResult.class, "/charge/rdopay/code");
    }

    public RdoPayResult submitRdoCode(String code, String sign) throws IOException {
        return post(RdoPayResult.class, "/charge/rdopay/submit", "code", code, "sign", sign);
    }

    public DeleteResult cancelOrder(String orderId, String token) throws IOException {
        // The order id goes in the path for cancelOrder, deleteOrder and reportChargeOrder alike;
        // only the last path segment differs.
        return post(DeleteResult.class, "/charge/order/" + enc(orderId) + "/cancel", "token", token);
    }

    public DeleteResult deleteOrder(String orderId, String token) throws IOException {
        return post(DeleteResult.class, "/charge/order/" + enc(orderId) + "/delete", "token", token);
    }

    public DeleteResult reportChargeOrder(String orderId, String token) throws IOException {
        return post(DeleteResult.class, "/charge/order/" + enc(orderId) + "/report", "token", token);
    }

    public VipPlan getVipPlan() throws IOException {
        return get(VipPlan.class, "/vip/plans");
    }

    public PurchaseVipResult purchaseVip(String token, String planId) throws IOException {
        return post(PurchaseVipResult.class, "/vip/purchase", "token", token, "planId", planId);
    }

    public ConvertTicketDate convertTicket(String token, String userId, String code, String platform) {
        try {
            // Unlike the other calls, failures are caught here. The IOException is printed and
            // null returned, so callers check for null instead of catching.
            return post(ConvertTicketDate.class, "/voucher/convert", "token", token, "userId", userId, "code", code, "platform", platform);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ShareSendVourBean shareSendVoucher(String token) throws IOException {
        return post(ShareSendVourBean.class, "/voucher/share", "token", token);
    }

    public UserWelfare getUserWelfare(String token) throws IOException {
        return get(UserWelfare.class, "/user/welfare", "token", token);
    }

    public UserTask receiveTaskReward(String taskId, String token, String extra) throws IOException {
        // A null extra is left out of the form.
        return post(UserTask.class, "/user/task/" + enc(taskId) + "/reward", "token", token, "extra", extra);
    }

    public SignEntrty getSignEntry(String token) throws IOException {
        return get(SignEntrty.class, "/sign/entry", "token", token);
    }

    public UserSignResult userSign(String token, String activityId) throws IOException {
        return post(UserSignResult.class, "/sign", "token", token, "activityId", activityId);
    }

    public ResetSignInfo getResetSignInfo(String activityId, String date, String token) throws IOException {
        // All three values are query parameters of a GET.
        return get(ResetSignInfo.class, "/sign/reset", "activityId", activityId, "date", date, "token", token);
    }

    public void getIntegralWall(String token, AdCallback callback) {
        // The raw reply is handed to the callback as a String, without model mapping.
        async(HttpRequestMethod.GET, "/integral-wall", String.class, callback, "token", token);
    }

    public void reportInstalledApps(String token, String[] packageNames, AdCallback callback) {
        // The package names are sent as one comma-joined value; for example {"a.b", "c.d"} becomes
        // "a.b,c.d". An empty array sends an empty string, which is not null and so is kept.
        async(HttpRequestMethod.POST, "/integral-wall/installed", String.class, callback, "token", token, "packages", TextUtils.join(",", packageNames));
    }

    public void grabTask(String appId, String token, AdCallback callback) {
        // The app id is encoded into the path, and the callback gets the raw String reply.
        async(HttpRequestMethod.POST, "/integral-wall/" + enc(appId) + "/grab", String.class, callback, "token", token);
    }

    public void submitTaskStatus(String appId, String status, String token, AdCallback callback) {
        // A null status is dropped from the form.
        async(HttpRequestMethod.POST, "/integral-wall/" + enc(appId) + "/status", String.class, callback, "status", status, "token", token);
    }

    public void getTaskStatus(String appId, String token, AdCallback callback) {
        async(HttpRequestMethod.GET, "/integral-wall/" + enc(appId) + "/status", String.class, callback, "token", token);
    }

    // books

    public BookInfo getBookInfo(String bookId, ReportCollector[] collectors) throws IOException {
        // The request is built by hand so the same HttpRequest object can be given to each
        // collector after the body is read.
        HttpRequest request = timed(HttpRequest.get(baseUrl + "/book/" + enc(bookId)));
        BookInfo info = read(request, BookInfo.class);
        // Each collector gets withBook and then withRequest. An empty array just returns the info.
        // A failed read throws before any collector is called.
        for (ReportCollector collector : collectors) {
            collector.withBook(info).withRequest(request);
        }
        return info;
    }

    public SearchResultRoot getAuthorBooks(String author) throws IOException {
        return get(SearchResultRoot.class, "/book/accurate-search", "author", author);
    }

    public TocSourceRoot getTocSources(String bookId) throws IOException {
        return get(TocSourceRoot.class, "/toc/sources", "book", bookId);
    }

    public Toc getToc(String tocId) throws IOException {
        return get(Toc.class, "/toc/" + enc(tocId));
    }

    public Toc getMixToc(String bookId) throws IOException {
        return get(Toc.class, "/mix-toc/" + enc(bookId));
    }

    public ChapterRoot getChapter(String link, Map<String, Object> options) throws IOException {
        // options is copied, so the caller's map is left unchanged. link is put last and overrides
        // any link key already in options. These entries bypass params, so a null value here is
        // not dropped.
        Map<String, Object> query = new LinkedHashMap<>(options);
        query.put("link", link);
        return read(timed(HttpRequest.get(baseUrl + "/chapter", query, true)), ChapterRoot.class);
    }

    public PurchaseChapterResult purchaseChapter(String token, String bookId, String order, String tocId, String monthly) throws IOException {
        // Any null argument among the five is dropped from the form.
        return post(PurchaseChapterResult.class, "/purchase/chapter", "token", token, "book", bookId, "order", order, "toc", tocId, "monthly", monthly);
    }

    public BoughtChapterKeys getBoughtChapterKeys(String bookId) throws IOException {
        Account account = UserManager.getAccount();
        // The token is null and dropped when nobody is logged in.
        return get(BoughtChapterKeys.class, "/purchase/book/" + enc(bookId) + "/bought-keys", "token", account != null ? account.getToken() : null);
    }

    public BookPriceInfo getBookPrice(String bookId) throws IOException {
        return get(BookPriceInfo.class, "/book/" + enc(bookId) + "/price");
    }

    public EditorCommendSet getEditorComments(String bookId) throws IOException {
        return get(EditorCommendSet.class, "/book/" + enc(bookId) + "/editor-comments");
    }

    public RelateBookRoot getRelateBooks(String bookId) throws IOException {
        return get(RelateBookRoot.class, "/book/" + enc(bookId) + "/recommend");
    }

    public BookCityPageBean getBookCityPage() throws IOException {
        return get(BookCityPageBean.class, "/book-city/pages");
    }

    public HotKeywordResult getHotKeywords() throws IOException {
        return get(HotKeywordResult.class, "/book/hot-word");
    }

    public SuggestCompleteRoot getSuggestCompletion(String query) throws IOException {
        return get(SuggestCompleteRoot.class, "/book/auto-suggest", "query", query);
    }

    public SearchResultRoot searchBooks(String query, int start, int limit) throws IOException {
        // start is the offset and limit the page size; both are ints and always sent.
        return get(SearchResultRoot.class, "/book/fuzzy-search", "query", query, "start", start, "limit", limit);
    }

    public SearchResultRoot getTagBooks(String tag, int start, int limit) throws IOException {
        return get(SearchResultRoot.class, "/book/by-tags", "tags", tag, "start", start, "limit", limit);
    }

    public BookCategoryRoot getCategories() throws IOException {
        return get(BookCategoryRoot.class, "/cats/lv2/statistics");
    }

    public CategoryBookRoot getCategoryBooks(String gender, String major, int start, int limit) throws IOException {
        return get(CategoryBookRoot.class, "/book/by-categories", "gender", gender, "major", major, "start", start, "limit", limit);
    }

    public BookRankRoot getRanks() throws IOException {
        return get(BookRankRoot.class, "/ranking/gender");
    }

    public BookRankDetailRoot getRankDetail(String rankId) throws IOException {
        return get(BookRankDetailRoot.class, "/ranking/" + enc(rankId));
    }

    public RecommendUgcRoot getBookLists(String bookId, int limit, int start) throws IOException {
        // limit comes before start in this signature, unlike the other paged calls.
        return get(RecommendUgcRoot.class, "/book-list/by-book", "book", bookId, "limit", limit, "start", start);
    }

    public UGCBookListRoot getUGCBookLists(String sort, String duration, String tag, int start, int limit) throws IOException {
        return get(UGCBookListRoot.class, "/book-list", "sort", sort, "duration", duration, "tag", tag, "start", start, "limit", limit);
    }

    public UGCTagRoot getUGCTags() throws IOException {
        return get(UGCTagRoot.class, "/book-list/tags");
    }

    public UGCBookDetail getUGCBookDetail(String bookListId) throws IOException {
        return get(UGCBookDetail.class, "/book-list/" + enc(bookListId));
    }

    public Root collectUGCBook(String token, String bookListId) throws IOException {
        return post(Root.class, "/book-list/" + enc(bookListId) + "/collect", "token", token);
    }

    public UGCBookDetail saveUGCBook(String token, String bookListId, String title, String desc, String books, boolean draft) throws IOException {
        // draft is always sent. A null bookListId leaves out the id field.
        return post(UGCBookDetail.class, "/book-list", "token", token, "id", bookListId, "title", title, "desc", desc, "books", books, "draft", draft);
    }

    public UGCBookListRoot getMyUGCBookLists(String token, int start, int limit) throws IOException {
        return get(UGCBookListRoot.class, "/user/book-list", "token", token, "start", start, "limit", limit);
    }

    public UGCBookListRoot getDraftUGCBookLists(String token, int start, int limit) throws IOException {
        return get(UGCBookListRoot.class, "/user/book-list/draft", "token", token, "start", start, "limit", limit);
    }

    public UGCBookListRoot getFavUGCBookLists(String token, int start, int limit) throws IOException {
        return get(UGCBookListRoot.class, "/user/book-list/collected", "token", token, "start", start, "limit", limit);
    }

    public Root deleteFavUGCBook(String token, String bookListId) throws IOException {
        return post(Root.class, "/user/book-list/collected/" + enc(bookListId) + "/delete", "token", token);
    }

    public RecommendUserPreference getRecommendUserPreference() throws IOException {
        return get(RecommendUserPreference.class, "/user/preference/recommend");
    }

    public BookGenderRecommend getPreferenceBooks(String gender, String cats) throws IOException {
        return get(BookGenderRecommend.class, "/user/preference/books", "gender", gender, "cats", cats);
    }

    public MhdListRoot getMhdList() throws IOException {
        return get(MhdListRoot.class, "/mhd/list");
    }

    public MemeDataRoot getMemeList(int page, int size) throws IOException {
        return get(MemeDataRoot.class, "/meme/list", "page", page, "size", size);
    }

    // community

    public TopicEntrty getTopics() throws IOException {
        return get(TopicEntrty.class, "/post/topics");
    }

    public TopicSummary getShelfSummary() throws IOException {
        return get(TopicSummary.class, "/post/shelf-summary");
    }

    public TopicCount getTopicCount(String bookId) throws IOException {
        return get(TopicCount.class, "/post/by-book/count", "book", bookId);
    }

    public Topic getBookTopics(String bookId, String sort, int start, int limit) throws IOException {
        return get(Topic.class, "/post/by-book", "book", bookId, "sort", sort, "start", start, "limit", limit);
    }

    public Topic getMyTopics(String token, int start, int limit) throws IOException {
        return get(Topic.class, "/user/post", "token", token, "start", start, "limit", limit);
    }

    public Topic getFavTopics(String token, int start, int limit) throws IOException {
        return get(Topic.class, "/user/post/collected", "token", token, "start", start, "limit", limit);
    }

    public ShortComment getShortComments(String bookId, int start, String sort, int limit) throws IOException {
        // start comes before sort in this signature.
        return get(ShortComment.class, "/post/short-review/by-book", "book", bookId, "start", start, "sort", sort, "limit", limit);
    }

    public ShortCommentLike likeComment(String commentId, String token) throws IOException {
        return post(ShortCommentLike.class, "/post/short-review/" + enc(commentId) + "/like", "token", token);
    }

    public ReEditShortComment fetchShortComment(String bookId, String token) throws IOException {
        return get(ReEditShortComment.class, "/post/short-review/mine", "book", bookId, "token", token);
    }

    public PostShort postShortComment(String token, String bookId, String content, String rating) throws IOException {
        return post(PostShort.class, "/post/short-review", "token", token, "book", bookId, "content", content, "rating", rating);
    }

    public PostCommentResult postComment(String postId, String token, String content, String block) throws IOException {
        // A null block is dropped from the form.
        return post(PostCommentResult.class, "/post/" + enc(postId) + "/comment", "token", token, "content", content, "block", block);
    }

    public PostCommentResult replyComment(String postId, String token, String content, String replyTo, String block) throws IOException {
        // replyTo names the comment being answered; a null block is dropped.
        return post(PostCommentResult.class, "/post/" + enc(postId) + "/comment/reply", "token", token, "content", content, "replyTo", replyTo, "block", block);
    }

    public CommentDetail fetchDetail(String postId, String commentId) throws IOException {
        return get(CommentDetail.class, "/post/" + enc(postId) + "/comment/" + enc(commentId));
    }

    public UpLoadPicture uploadPicture(String token, File picture, String block, String md5) throws IOException {
        // Multipart with token, block, md5 and the file, built and unwrapped the same way as
        // changeAvatar.
        HttpRequest request = timed(HttpRequest.post(baseUrl + "/post/picture"));
        try {
            request.part("token", token).part("block", block).part("md5", md5).part("file", picture.getName(), picture);
        } catch (HttpRequest.HttpRequestException e) {
            throw e.getCause();
        }
        return read(request, UpLoadPicture.class);
    }

    public ReviewListResult getReviewList(String duration, String sort, String type, int start, int limit, boolean distillate) throws IOException {
        // distillate adds distillate=true only when it is set. Otherwise the key is dropped rather
        // than sent as false.
        return get(ReviewListResult.class, "/post/review", "duration", duration, "sort", sort, "type", type, "start", start, "limit", limit, "distillate", distillate ? "true" : null);
    }

    public ReviewListResult getBookReviews(String bookId, String sort, int start, int limit) throws IOException {
        return get(ReviewListResult.class, "/post/review/by-book", "book", bookId, "sort", sort, "start", start, "limit", limit);
    }

    public ReviewDetailResult getReviewDetail(String reviewId) throws IOException {
        return get(ReviewDetailResult.class, "/post/review/" + enc(reviewId));
    }

    public PostCommentList getReviewComments(String reviewId, int start, int limit) throws IOException {
        return get(PostCommentList.class, "/post/review/" + enc(reviewId) + "/comment", "start", start, "limit", limit);
    }

    public DiscussListResult getBlockPosts(String block, String duration, String sort, int start, int limit, boolean distillate) throws IOException {
        // distillate works as in getReviewList.
        return get(DiscussListResult.class, "/post/by-block", "block", block, "duration", duration, "sort", sort, "start", start, "limit", limit, "distillate", distillate ? "true" : null);
    }

    public GirlTopicListResult getGirlTopics(String token, String duration, String sort, int start, int limit, boolean distillate) throws IOException {
        // The token is optional here; a null one is dropped like any other value.
        return get(GirlTopicListResult.class, "/post/girl", "token", token, "duration", duration, "sort", sort, "start", start, "limit", limit, "distillate", distillate ? "true" : null);
    }

    public PostDetailResult getPostDetail(String postId) throws IOException {
        return get(PostDetailResult.class, "/post/" + enc(postId));
    }

    public PostCommentList getPostComments(String postId, int start, int limit) throws IOException {
        return get(PostCommentList.class, "/post/" + enc(postId) + "/comment", "start", start, "limit", limit);
    }

    public Root votePost(String postId, String token, String choice) throws IOException {
        return post(Root.class, "/post/" + enc(postId) + "/vote", "token", token, "choice", choice);
    }

    public TweetsResult getOtherUserTweets(String userId, String last) throws IOException {
        // last is dropped when null.
        return get(TweetsResult.class, "/user/" + enc(userId) + "/tweets", "last", last);
    }

    public Root followUser(String token, String userId) throws IOException {
        return post(Root.class, "/user/follow", "token", token, "followeeId", userId);
    }

    public Root unfollowUser(String token, String userId) throws IOException {
        return post(Root.class, "/user/unfollow", "token", token, "followeeId", userId);
    }

    public Root blockUser(String token, String userId) throws IOException {
        return post(Root.class, "/user/block", "token", token, "userId", userId);
    }

    public Root unblockUser(String token, String userId) throws IOException {
        return post(Root.class, "/user/unblock", "token", token, "userId", userId);
    }

    public Root retweet(String token, String tweetId) throws IOException {
        return post(Root.class, "/user/tweets/" + enc(tweetId) + "/retweet", "token", token);
    }

    public Root deleteTweet(String token, String tweetId) throws IOException {
        return post(Root.class, "/user/tweets/" + enc(tweetId) + "/delete", "token", token);
    }

    public PostPublish addBookPost(String token, String bookId, String title, String content, String votes) throws IOException {
        return post(PostPublish.class, "/post/by-book", "token", token, "book", bookId, "title", title, "content", content, "votes", votes);
    }

    public Root report(String token, String type, String targetId, String replyId, String reason) throws IOException {
        // The ids go out as target and reply; a null reply is dropped.
        return post(Root.class, "/post/report", "token", token, "type", type, "target", targetId, "reply", replyId, "reason", reason);
    }

    public Root changePostState(String token, String postId, String userId, String state) throws IOException {
        // The post id goes in the path, and the user and state go in the form.
        return post(Root.class, "/post/" + enc(postId) + "/state", "token", token, "user", userId, "state", state);
    }

    public PostPublish addBlockPost(String token, String block, String title, String content) throws IOException {
        return post(PostPublish.class, "/post/by-block", "token", token, "block", block, "title", title, "content", content);
    }

    public PostPublish publishPost(String token, String title, String content) throws IOException {
        // Publishes into the fixed block "help" through addBlockPost.
        return addBlockPost(token, "help", title, content);
    }

    public NewBookHelpFirstBean getNewBookHelpFirstInfo() throws IOException {
        return get(NewBookHelpFirstBean.class, "/post/help/info");
    }

    public NewBookHelpQuestonBean getNewBookHelpQuestions(String token, String tab, String next, int limit) throws IOException {
        // A null tab or next is left out; limit is always sent.
        return get(NewBookHelpQuestonBean.class, "/post/help/questions", "token", token, "tab", tab, "next", next, "limit", limit);
    }

    public QuestionDetailBean getQuestionDetail(String questionId, String token) throws IOException {
        return get(QuestionDetailBean.class, "/post/help/question/" + enc(questionId), "token", token);
    }

    public NewBookHelpAnswers getQuestionAnswers(String questionId, String token, String sort, String next, int limit) throws IOException {
        return get(NewBookHelpAnswers.class, "/post/help/question/" + enc(questionId) + "/answers", "token", token, "sort", sort, "next", next, "limit", limit);
    }

    public AttentionResult followQuestion(String questionId, String token) throws IOException {
        return post(AttentionResult.class, "/post/help/question/" + enc(questionId) + "/follow", "token", token);
    }

    public AttentionResult unfollowQuestion(String questionId, String token) throws IOException {
        return post(AttentionResult.class, "/post/help/question/" + enc(questionId) + "/unfollow", "token", token);
    }

    public DeleteResult deleteQuestion(String token, String questionId) throws IOException {
        return post(DeleteResult.class, "/post/help/question/" + enc(questionId) + "/delete", "token", token);
    }

    public DeleteResult deleteQuestionAsHelper(String token, String questionId) throws IOException {
        return post(DeleteResult.class, "/post/help/question/" + enc(questionId) + "/delete-by-helper", "token", token);
    }

    public PostQuestionResult postBookAnswer(String questionId, String content, String token, String answerId) throws IOException {
        // A null answerId is dropped from the form.
        return post(PostQuestionResult.class, "/post/help/question/" + enc(questionId) + "/answer", "content", content, "token", token, "answerId", answerId);
    }

    public NewbookHelpAnswerDetail getAnswerDetail(String answerId, String token) throws IOException {
        return get(NewbookHelpAnswerDetail.class, "/post/help/answer/" + enc(answerId), "token", token);
    }

    public AnswerCommentList getAnswerComments(String answerId, String token, String next) throws IOException {
        return get(AnswerCommentList.class, "/post/help/answer/" + enc(answerId) + "/comments", "token", token, "next", next);
    }

    public PriseAnswerResult upvoteAnswer(String answerId, String token) throws IOException {
        return post(PriseAnswerResult.class, "/post/help/answer/" + enc(answerId) + "/upvote", "token", token);
    }

    public PriseAnswerResult priseAnswer(String answerId, String token) throws IOException {
        // The same request as upvoteAnswer, under another name.
        return upvoteAnswer(answerId, token);
    }

    public DeleteResult deleteAnswer(String token, String answerId) throws IOException {
        return post(DeleteResult.class, "/post/help/answer/" + enc(answerId) + "/delete", "token", token);
    }

    public AnswerCommentList getAnswerHotComments(String answerId, String token) throws IOException {
        return get(AnswerCommentList.class, "/post/help/answer/" + enc(answerId) + "/comments/best", "token", token);
    }

    public PostPublish publishQuestion(String token, String title, String desc, String tags) throws IOException {
        return post(PostPublish.class, "/post/help/question", "token", token, "title", title, "desc", desc, "tags", tags);
    }

    public QuestionTag getQuestionTags() throws IOException {
        return get(QuestionTag.class, "/post/help/tags");
    }

    public NewBookHelpQuestonBean searchQuestions(String token, String query, String tag, String next, int limit) throws IOException {
        // A null query, tag or next is left out.
        return get(NewBookHelpQuestonBean.class, "/post/help/search", "token", token, "query", query, "tag", tag, "next", next, "limit", limit);
    }

    public NewBookHelpQuestonBean getMyQuestions(String token, String type, String next, int limit) throws IOException {
        return get(NewBookHelpQuestonBean.class, "/post/help/user/questions", "token", token, "type", type, "next", next, "limit", limit);
    }

    // adverts

    public java.util.List<Advert> getAdverts() throws IOException {
        // Parsed with JsonUtil.parseList rather than read, so the body is handed to the parser
        // without the empty-body check, and platform is always android.
        return JsonUtil.parseList(timed(HttpRequest.get(baseUrl + "/advert/list", params("platform", "android"), true)).body(), Advert.class);
    }

    public java.util.List<MenuAd> getMenuAds(String bookId) throws IOException {
        // The book id is sent as a query parameter and dropped when null.
        return JsonUtil.parseList(timed(HttpRequest.get(baseUrl + "/advert/menu", params("book", bookId), true)).body(), MenuAd.class);
    }

    public AdverBuyResponse buyChapterByAd(String token, String bookId, int order) throws IOException {
        // order is an int and is always sent.
        return post(AdverBuyResponse.class, "/purchase/chapter/advert", "token", token, "book", bookId, "order", order);
    }

    // campaigns: popups and float layers

    public ActivityPopupBean getActivityPopups() throws IOException {
        // Both campaign calls map to ActivityPopupBean and differ only in their path.
        return get(ActivityPopupBean.class, "/activity/popup");
    }

    public ActivityPopupBean getFloatLayers() throws IOException {
        return get(ActivityPopupBean.class, "/activity/float-layer");
    }
}

/*
 * Collects static helpers around the signed-in account and the device. Account state lives in
 * MyApplication: getAccount and its many aliases read it, logout clears it, deletes the saved
 * login files and posts a LogoutEvent, and onLoginChanged posts a LoginSuccessEvent. logEvent
 * queues JSON events in the shared pendingEvents array, and flushEvents sends them as one batch
 * once 20 are queued or when a page pauses. The rest read device identity, channel and version,
 * remote switches through EventLogger, and values through c.getPreference and c.putPreference, and
 * format prices, keys and text.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.analytics.AppLogUploader;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UserManager {
    /**
     * Reset to false by onLoginChanged; nothing else here reads or sets it.
     */
    public static boolean loginClosed;
    /**
     * Shared event buffer; logEvent appends and flushEvents drains it, both only while
     * synchronized on the array itself.
     */
    private static final JSONArray pendingEvents = new JSONArray();

    /**
     * Null when no one is logged in.
     */
    public static Account getAccount() {
        return MyApplication.getInstance().getAccount();
    }

    /**
     * Needs both an account and a non-null token; an account without a token counts as logged out.
     */
    public static boolean isLoggedIn() {
        Account account = getAccount();
        return account != null && account.getToken() != null;
    }

    /**
     * Side effect: when logged out, it starts the login screen and returns null, so callers must
     * handle null.
     */
    public static Account getAccount(Activity activity) {
        if (!isLoggedIn()) {
            AuthLoginActivity.start(activity);
            return null;
        }
        return getAccount();
    }

    public static Account loadAccount(Activity activity) {
        return getAccount(activity);
    }

    /**
     * Like the aliases below it, returns the same object as getAccount() without prompting for
     * login.
     */
    public static Account getCurrentAccount() {
        return getAccount();
    }

    public static Account getCurrentUser() {
        return getAccount();
    }

    public static Account getLoginInfo() {
        return getAccount();
    }

    public static Account getUser() {
        return getAccount();
    }

    public static Account getInstance() {
        return getAccount();
    }

    public static Account getUserInfo() {
        return getAccount();
    }

    public static Account getCachedUserInfo() {
        return getAccount();
    }

    /**
     * Returns null when logged out, unlike getUserId, which returns an empty string.
     */
    public static String getToken(Context context) {
        return isLoggedIn() ? getAccount().getToken() : null;
    }

    /**
     * Returns an empty string, never null, when logged out or when the account has no user object.
     */
    public static String getUserId() {
        return isLoggedIn() && getAccount().getUser() != null ? getAccount().getUser().getId() : "";
    }

    public static String getEventSource() {
        return getUserId();
    }

    public static String getTrackParam() {
        return getUserId();
    }

    /**
     * Falls back to the device id whenever there is no user id.
     */
    public static String getAuthId() {
        String userId = getUserId();
        return TextUtils.isEmpty(userId) ? getDeviceId(MyApplication.getInstance()) : userId;
    }

    /**
     * Because getUserId returns "" when logged out, isCurrentUser("") is true in that state.
     */
    public static boolean isCurrentUser(String userId) {
        return userId != null && userId.equals(getUserId());
    }

    /**
     * Logs out before opening the login screen, so that screen starts with no account set.
     */
    public static void handleTokenInvalid(Activity activity) {
        logout();
        ToastUtil.showToast(activity, "帐号无效或过期，请重新登录");
        AuthLoginActivity.start(activity);
    }

    public static void logout() {
        MyApplication.getInstance().setAccount(null);
        // Deletes both saved login files; the results are ignored, so missing files are fine.
        new File(AppConstants.DATA_PATH, "newlogin").delete();
        new File(AppConstants.DATA_PATH, "login").delete();
        BusProvider.getInstance().post(new LogoutEvent());
    }

    /**
     * The event carries whatever getAccount returns at call time, so the new account must be set
     * in MyApplication first.
     */
    public static void onLoginChanged() {
        loginClosed = false;
        BusProvider.getInstance().post(new LoginSuccessEvent(getAccount()));
    }

    public static void syncData(Activity activity, String type) {
        com.sollalix.zhuishushenqi.db.sync.record.local.RecordSyncHelper.sync();
    }

    /**
     * Returns the fixed Chinese label only for a Xiaomi manufacturer (case-insensitive), otherwise
     * "".
     */
    public static String getOtherLoginName(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? "小米" : "";
    }

    /**
     * Builds one JSON record with the ids, the time in milliseconds, channel, version and device
     * id, plus params as a nested object when given. Any exception drops the event after printing
     * it.
     */
    public static void logEvent(Context context, String eventId, String userId, String source, Map params) {
        try {
            JSONObject event = new JSONObject();
            event.put("event_id", eventId);
            event.put("user_id", userId);
            event.put("source", source);
            event.put("time", System.currentTimeMillis());
            event.put("channel", getChannel(context));
            event.put("version", getVersionName(context));
            event.put("device_id", getDeviceId(context));
            if (params != null) {
                event.put("params", new JSONObject(params));
            }
            // The size is read inside the lock and the flush runs outside it: the 20th queued
            // event triggers a flush, and a second thread that also saw 20 or more finds the
            // buffer empty and returns.
            int size;
            synchronized (pendingEvents) {
                pendingEvents.put(event);
                size = pendingEvents.length();
            }
            if (size >= 20) {
                flushEvents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String eventId, String userId, String source, Map params) {
        logEvent(context, eventId, userId, source, params);
    }

    /**
     * Does nothing on an empty buffer; otherwise it sends every queued event as one JSON array
     * string.
     */
    public static void flushEvents() {
        String body;
        synchronized (pendingEvents) {
            if (pendingEvents.length() == 0) {
                return;
            }
            // The snapshot and the clear happen under one lock so no event is sent twice; the
            // buffer is not refilled if the upload fails.
            body = pendingEvents.toString();
            // Android's JSONArray has no clear method, so entries are removed from the front one
            // at a time.
            while (pendingEvents.length() > 0) {
                pendingEvents.remove(0);
            }
        }
        // The upload runs outside the lock so logEvent callers are not blocked by it.
        AppLogUploader.upload(body);
    }

    /**
     * Flushes on pause whatever the count, so fewer than 20 events still go out.
     */
    public static void onPagePause(Context context) {
        flushEvents();
    }

    public static String getChannel() {
        return getChannel(MyApplication.getInstance());
    }

    public static String getChannel(Context context) {
        try {
            // A missing meta-data bundle throws inside the try, so it falls through to "official",
            // the same as a missing key.
            Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL");
            if (channel != null) {
                return channel.toString();
            }
        } catch (Exception e) {
        }
        return "official";
    }

    /**
     * Returns 0 if package info cannot be read; getVersionName returns "" in that case.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName() {
        return getVersionName(MyApplication.getInstance());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An MD5 of the device id concatenated with the Android id, as 32 lowercase hex characters.
     */
    public static String getClientId(Context context) {
        return md5(getDeviceId(context) + getAndroidId());
    }

    /**
     * Uses the IMEI unless getImei returned its "0" sentinel, then the persisted random id.
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        return "0".equals(imei) ? getUniqueId() : imei;
    }

    /**
     * Returns "0" for a null or empty id and for any exception, such as a missing phone
     * permission.
     */
    public static String getImei(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return TextUtils.isEmpty(id) ? "0" : id;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Returns "" instead of null.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Only an interface named wlan0 with a hardware address counts; anything else or any exception
     * gives "".
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // %02X on a Byte prints negative values unsigned, so 0xFF becomes "FF";
                        // bytes 0x0A, 0x1B build "0A:1B:".
                        sb.append(String.format("%02X:", b));
                    }
                    // Drops the trailing colon; an empty address would throw here, which the catch
                    // turns into "".
                    return sb.substring(0, sb.length() - 1);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Generated once as a UUID with the dashes removed (32 hex characters) and stored, so later
     * calls return the same value.
     */
    public static String getUniqueId() {
        String id = c.getPreference(MyApplication.getInstance(), "unique_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            c.putPreference(MyApplication.getInstance(), "unique_id", id);
        }
        return id;
    }

    public static String getIpAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // The Wi-Fi address int has its first octet in the low byte: 0x0100A8C0 yields
                // 192.168.0.1.
                return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
            // With no Wi-Fi address, returns the first non-loopback IPv4 address of any interface,
            // or "" if there is none.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the "http.agent" system property, or "" when it is unset.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static String getScreenWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * False when the telephony service is missing or reports no phone type.
     */
    public static boolean isPhone(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Matches the manufacturer "huawei" or the brand "honor", ignoring case.
     */
    public static boolean isHuaweiBrand() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuaweiEnabled() {
        return isHuaweiBrand();
    }

    public static boolean isSpecialDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Any lookup failure, including an unknown package, counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the package installer for a file Uri in a new task.
     */
    public static void installApk(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when the package has no launch intent.
     */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Routes every path to installApk, so the file is always opened with the APK MIME type.
     */
    public static void openFile(Activity activity, String path) {
        installApk(activity, path);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Only ActivityNotFoundException shows failMessage; other exceptions reach the caller.
     */
    public static void openUri(Context context, String uri, String failMessage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, failMessage);
        }
    }

    public static void openUrl(Context context, String url, String failMessage) {
        openUri(context, url, failMessage);
    }

    /**
     * Launches the game when its package is installed, otherwise opens its download URL.
     */
    public static void handleGameAction(Activity activity, Game game) {
        if (isAppInstalled(activity, game.getPackageName())) {
            openApp(activity, game.getPackageName());
        } else {
            openGameDownload(activity, game);
        }
    }

    public static void openGameDownload(Activity activity, Game game) {
        openUri(activity, game.getDownloadUrl(), "打开下载失败");
    }

    public static void appendSpan(Context context, TextView textView, String text, int sp, int color) {
        SpannableString span = new SpannableString(text);
        // Passing true makes AbsoluteSizeSpan read the size in dp; both spans cover the whole
        // text.
        span.setSpan(new AbsoluteSizeSpan(sp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }

    /**
     * Falls back to black when the attribute has no color; recycle releases the TypedArray.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return color;
    }

    /**
     * Returns 0 when the attribute has no resource.
     */
    public static int getThemeResource(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return resId;
    }

    public static boolean isPopupBlocked(Activity activity, String pageName) {
        String blocked = EventLogger.getConfigValue(activity, "popup_blocked_pages");
        // Wrapping both sides in commas allows only whole entries to match: with "home,shelf",
        // page "shelf" matches but "hel" does not.
        return !TextUtils.isEmpty(blocked) && ("," + blocked + ",").contains("," + pageName + ",");
    }

    public static void showInput(Activity activity, View view) {
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void focusInput(Activity activity, View view) {
        showInput(activity, view);
    }

    public static void hideSoftInput(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns "currentDay" with under one day left, "threeDay" with under three days left, and
     * null when the expiry is unset, already past or further away.
     */
    public static String getTipType() {
        // The stored expiry is in seconds and is multiplied to milliseconds.
        long monthlyTime = c.getPreference(MyApplication.getInstance(), "user_account_monthly_time", 0L) * 1000L;
        long left = monthlyTime - System.currentTimeMillis();
        if (monthlyTime == 0L || left < 0L) {
            return null;
        }
        // Example: 36 hours left is 129,600,000 ms, which is not under 86,400,000 but is under
        // 259,200,000, so "threeDay".
        if (left < 86400000L) {
            return "currentDay";
        }
        return left < 3 * 86400000L ? "threeDay" : null;
    }

    /**
     * The first call records the current time as the first-open time, so it returns true then only
     * when days is 0 or less.
     */
    public static boolean isPayEntryDayReached(Activity activity, int days) {
        long first = c.getPreference(activity, "first_open_time", 0L);
        if (first == 0L) {
            first = System.currentTimeMillis();
            c.putPreference(activity, "first_open_time", first);
        }
        // The long literal makes days * 86400000L long arithmetic; days = 3 needs 259,200,000 ms
        // since the first open.
        return System.currentTimeMillis() - first >= days * 86400000L;
    }

    /**
     * True when this app's channel appears in the "hide_voucher_channels" list.
     */
    public static boolean isVoucherHidden(Context context) {
        return isChannelListed(context, "hide_voucher_channels");
    }

    /**
     * Inverse of a listing: a channel is enabled unless it is in "disabled_channels".
     */
    public static boolean isChannelEnabled(Context context) {
        return !isChannelListed(context, "disabled_channels");
    }

    private static boolean isChannelListed(Context context, String key) {
        String channels = EventLogger.getConfigValue(context, key);
        // Uses the same comma-wrapped whole-entry match as isPopupBlocked.
        return !TextUtils.isEmpty(channels) && ("," + channels + ",").contains("," + getChannel(context) + ",");
    }

    public static boolean isAvatarHidden(Context context) {
        return EventLogger.isConfigOn(context, "community_hide_avatar");
    }

    /**
     * Returns true only for a logged-out user while the "login_dialog_switch" config is on.
     */
    public static boolean shouldShowDialog() {
        return !isLoggedIn() && EventLogger.isConfigOn(MyApplication.getInstance(), "login_dialog_switch");
    }

    /**
     * A shelf counts as full at 500 or more read records.
     */
    public static boolean isShelfFull() {
        return BookReadRecord.getAll().size() >= 500;
    }

    /**
     * Needs both the stored monthly flag and an expiry, stored in seconds, that is still in the
     * future.
     */
    public static boolean isMonthlyMember(Context context) {
        return c.getPreference(context, "user_account_monthly", false)
                && c.getPreference(context, "user_account_monthly_time", 0L) * 1000L > System.currentTimeMillis();
    }

    /**
     * True when the value stored under "remove_ad_duration" is above 0.
     */
    public static boolean useAlternateKeyCache(Context context) {
        return c.getPreference(context, "remove_ad_duration", 0L) > 0L;
    }

    /**
     * Returns "1" when the "hide_integral_wall" config is on, otherwise "0".
     */
    public static String getHideIntegralWall(Context context) {
        return EventLogger.isConfigOn(context, "hide_integral_wall") ? "1" : "0";
    }

    /**
     * True when the stored "installed_report_day" equals DateUtil.getCurrentDay().
     */
    public static boolean skipInstalledReport(Context context) {
        return DateUtil.getCurrentDay() == c.getPreference(context, "installed_report_day", 0);
    }

    /**
     * True whenever c.isWifi reports false.
     */
    public static boolean isInstallConfirmRequired() {
        return !c.isWifi(MyApplication.getInstance());
    }

    public static void markImportantRead(Context context) {
        setLastReadImportantTime(context, System.currentTimeMillis());
    }

    public static void markUnimportantRead(Context context) {
        setLastReadUnimportantTime(context, System.currentTimeMillis());
    }

    /**
     * Keys carry the user id, so each account keeps its own read times, and a logged-out state
     * uses the bare key; values are millisecond strings defaulting to "0".
     */
    public static String getLastReadImportantTime(Context context) {
        return c.getPreference(context, "last_read_important_time" + getUserId(), "0");
    }

    public static String getLastReadUnimportantTime(Context context) {
        return c.getPreference(context, "last_read_unimportant_time" + getUserId(), "0");
    }

    public static void setLastReadImportantTime(Context context, long time) {
        c.putPreference(context, "last_read_important_time" + getUserId(), String.valueOf(time));
    }

    public static void setLastReadUnimportantTime(Context context, long time) {
        c.putPreference(context, "last_read_unimportant_time" + getUserId(), String.valueOf(time));
    }

    /**
     * A null task counts as finished, and a PENDING task is neither finished nor running.
     */
    public static boolean isTaskFinished(AsyncTask task) {
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    public static boolean isTaskRunning(AsyncTask task) {
        return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * Runs on a new thread; the result is ignored and errors are only printed. The API takes
     * taskId before token.
     */
    public static void completeTask(final String token, final String taskId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The instance is obtained before getApi is called.
                    ApiClient.getInstance();
                    ApiClient.getApi().receiveTaskReward(taskId, token, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void submitTask(String token, String taskId) {
        completeTask(token, taskId);
    }

    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 12.0 gives "12" and 3.456 gives
     * "3.46".
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * Always shows one decimal: 8 gives "8.0".
     */
    public static String formatScore(double score) {
        return new DecimalFormat("0.0").format(score);
    }

    /**
     * Returns the first number found, or "0": "was 30, now 12.5" gives "30", and null text gives
     * "0".
     */
    public static String extractPrice(String text) {
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : "0";
    }

    /**
     * Keeps the last match instead: "was 30, now 12.5" gives "12.5".
     */
    public static String formatAmount(String text) {
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        String amount = "0";
        while (matcher.find()) {
            amount = matcher.group();
        }
        return amount;
    }

    public static String chapterIdOf(String link) {
        return hashKey(link);
    }

    public static String getLinkKey(String link) {
        return hashKey(link);
    }

    /**
     * Returns the MD5 hex of link, or link itself if hashing fails.
     */
    public static String hashKey(String link) {
        return md5(link);
    }

    /**
     * Strips a ".txt" suffix: "12.txt" gives "12"; a null argument throws.
     */
    public static String formatChapterKey(String chapterNumber) {
        return chapterNumber.endsWith(".txt") ? chapterNumber.substring(0, chapterNumber.length() - 4) : chapterNumber;
    }

    /**
     * Converts only when the "traditional_chinese" preference is on, mapping each char through
     * CharConverter; any failure returns the original text.
     */
    public static String convertText(Context context, String text) {
        if (!c.getPreference(context, "traditional_chinese", false)) {
            return text;
        }
        try {
            CharConverter converter = CharConverter.getInstance(context);
            StringBuilder sb = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                sb.append(converter.convert(text.charAt(i)));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Encodes as UTF-8 form data, so spaces become '+'; returns text unchanged if encoding fails.
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false for a missing file as well as for a failed delete.
     */
    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    /**
     * Rewrites the record only when the current book in MyApplication is bookId and a record
     * exists; the position fields are copied over and only the mode changes.
     */
    public static void saveReadMode(String bookId, int mode) {
        BookInfo info = MyApplication.getInstance().getBookInfo();
        BookReadRecord record = BookReadRecord.get(bookId);
        if (info != null && record != null && bookId.equals(info.getId())) {
            BookReadRecord.create(info, record.getTocId(), record.getHost(), record.getChapterTitle(),
                    record.getChapterIndex(), record.getCharIndex(), mode);
        }
    }

    /**
     * Wraps each non-empty word in a red font tag, one word after another, so later words are also
     * matched against text produced by earlier ones.
     */
    public static String highlight(String text, String[] words) {
        String result = text;
        for (String word : words) {
            if (!TextUtils.isEmpty(word)) {
                result = result.replace(word, "<font color=\"#ee4745\">" + word + "</font>");
            }
        }
        return result;
    }

    /**
     * Example: "16:9" gives ["16", "9"]; String.split drops trailing empty entries.
     */
    public static LinkedList<String> splitRatio(String value) {
        LinkedList<String> list = new LinkedList<String>();
        Collections.addAll(list, value.split(":"));
        return list;
    }

    /**
     * Returns 0 when no status is stored for this book.
     */
    public static int getDownloadStatus(String bookId) {
        return c.getPreference(MyApplication.getInstance(), "book_download_status_" + bookId, 0);
    }

    /**
     * Only IMPORTANT gets the first title; every other type gets the second.
     */
    public static String getNotificationTitle(NotifFragment.Type type) {
        return type == NotifFragment.Type.IMPORTANT ? "重要通知" : "其他通知";
    }

    /**
     * Returns the channel name.
     */
    public static String getSpecial() {
        return getChannel();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x left-pads with zeros, so the result is always 32 lowercase hex characters;
            // signum 1 keeps the value positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // On failure it returns the input unchanged, so the result is then not a hash.
            return text;
        }
    }
}

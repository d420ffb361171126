/*
 * Static facade over UserManager. Every method forwards its arguments unchanged and returns
 * UserManager's result, so the class holds no state and behaves exactly like the matching
 * UserManager method, including on null or missing input.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.NotifFragment;

import java.util.Map;

public final class AccountHelper {
    public static boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    public static Account getAccount() {
        return UserManager.getAccount();
    }

    /**
     * Same call as getAccount: both return UserManager.getAccount().
     */
    public static Account getUser() {
        return UserManager.getAccount();
    }

    /**
     * Only the token lookup needs a Context; the user id and account lookups are static calls on
     * UserManager.
     */
    public static String getToken(Context context) {
        return UserManager.getToken(context);
    }

    public static String getUserId() {
        return UserManager.getUserId();
    }

    public static void logEvent(Context context, String eventId, String userId, String source, Map params) {
        UserManager.logEvent(context, eventId, userId, source, params);
    }

    public static String getChannel() {
        return UserManager.getChannel();
    }

    public static String getVersionName() {
        return UserManager.getVersionName();
    }

    public static String getSpecial() {
        return UserManager.getSpecial();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return UserManager.isAppInstalled(context, packageName);
    }

    /**
     * Forwards to UserManager.exists; UserManager has no method named fileExists.
     */
    public static boolean fileExists(String path) {
        return UserManager.exists(path);
    }

    public static void openFile(Activity activity, String path) {
        UserManager.openFile(activity, path);
    }

    public static String hashKey(String link) {
        return UserManager.hashKey(link);
    }

    /**
     * formatPrice, formatScore and formatAmount leave every formatting rule to UserManager; this
     * class adds no rounding or checks.
     */
    public static String formatPrice(double price) {
        return UserManager.formatPrice(price);
    }

    public static String formatScore(double score) {
        return UserManager.formatScore(score);
    }

    public static String formatAmount(String text) {
        return UserManager.formatAmount(text);
    }

    /**
     * The int status codes come straight from UserManager and are not interpreted here.
     */
    public static int getDownloadStatus(String bookId) {
        return UserManager.getDownloadStatus(bookId);
    }

    public static String getNotificationTitle(NotifFragment.Type type) {
        return UserManager.getNotificationTitle(type);
    }
}

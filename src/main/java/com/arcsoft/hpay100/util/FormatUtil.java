/*
 * Static facade over c. Most methods forward to it, and several are just differently named aliases
 * for the same preference, cache or formatting call. It adds its own logic in four places:
 * null-to-empty text, a source name chosen by read mode, cutting one chapter out of a local text
 * file by offsets, and opening the target of an activity popup, which may first require login.
 */
package com.arcsoft.hpay100.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.reader.txt.TxtTocParser;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.HashMap;

public final class FormatUtil {

    public static String format(String s) {
        // Maps null to an empty string and returns any other value unchanged.
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        return c.isEmpty(s);
    }

    public static String formatCount(int count) {
        // The int is widened to long, so the same 10000 threshold and one-decimal "万" format
        // apply.
        return c.formatCount(count);
    }

    public static String formatContent(String content) {
        return c.formatContent(content);
    }

    public static int dpToPx(Context context, float dp) {
        return c.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return c.dpToPx(context, dp);
    }

    public static boolean isTablet() {
        return c.isTablet();
    }

    public static boolean isNetworkAvailable(Context context) {
        return c.isNetworkAvailable(context);
    }

    public static boolean getPreference(Context context, String key, boolean def) {
        return c.getPreference(context, key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return c.getPreference(context, key, def);
    }

    public static boolean getBooleanValue(Context context, String key, boolean def) {
        return c.getPreference(context, key, def);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        return c.getPreference(context, key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return c.getPreference(context, key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return c.getPreference(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return c.getPreference(context, key, def);
    }

    public static void putPreference(Context context, String key, boolean value) {
        c.putPreference(context, key, value);
    }

    public static void putPreference(Context context, String key, int value) {
        c.putPreference(context, key, value);
    }

    public static void putPreference(Context context, String key, long value) {
        c.putPreference(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        c.putPreference(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        c.putPreference(context, key, value);
    }

    public static Object loadCache(String bookId, String tocId, String key) {
        return c.loadCache(bookId, tocId, key);
    }

    public static Object readCache(String bookId, String tocId, String key) {
        return c.loadCache(bookId, tocId, key);
    }

    public static void saveCache(String bookId, String tocId, String key, Object object) {
        c.saveCache(bookId, tocId, key, object);
    }

    public static void saveFile(String name, String text) {
        // Appends the text as one line to a file in the log directory instead of replacing its
        // content.
        c.appendLog(name, text);
    }

    public static HashMap<Integer, String> getPurchasedChapters(String bookId) {
        // Reads the chapter key map stored under the "book_" prefix for this book; null if none
        // exists or it cannot be read.
        return c.loadNovelChapterKeys(bookId);
    }

    public static boolean hasReadHistory(String bookId) {
        return c.hasReadHistory(bookId);
    }

    public static String getSourceName(int readMode) {
        // Modes 5 and 10 both map to "mix" and 9 to "cp"; every other mode gives null, which
        // hasSourceName tests for.
        switch (readMode) {
            case 5:
            case 10:
                return "mix";
            case 9:
                return "cp";
            default:
                return null;
        }
    }

    public static boolean hasSourceName(int readMode) {
        return getSourceName(readMode) != null;
    }

    public static ChapterRoot readLocalChapter(String path, ChapterLink[] links, int index) throws IOException {
        String text = TxtTocParser.readText(path);
        // Each link holds the chapter's start offset into the whole text as a decimal string; a
        // non-numeric link throws NumberFormatException.
        int start = Integer.parseInt(links[index].getLink());
        // A chapter ends where the next one starts, and the last one runs to the end of the text.
        // Example: offsets "0" and "120" with a 500-character text and index 1 give substring(120,
        // 500).
        int end = index + 1 < links.length ? Integer.parseInt(links[index + 1].getLink()) : text.length();
        JsonObject chapter = new JsonObject();
        chapter.addProperty("title", links[index].getTitle());
        chapter.addProperty("body", text.substring(start, end));
        // Builds the same JSON shape as a server reply so that Gson can map it into ChapterRoot
        // with ok set to true.
        JsonObject root = new JsonObject();
        root.addProperty("ok", true);
        root.add("chapter", chapter);
        return new Gson().fromJson(root, ChapterRoot.class);
    }

    public static void openActivity(Activity activity, ActivityPopupBean.ActivityDocBean doc) {
        // A target that needs login, opened while logged out, shows only the login screen; the
        // target itself is not opened afterwards.
        if (doc.getRequireAuth() == 1 && !UserManager.isLoggedIn()) {
            activity.startActivity(AuthLoginActivity.createIntent(activity));
            return;
        }
        String target = doc.getTarget();
        Intent intent;
        // The "c-bookdetail" type treats the target as a book id. Other targets go through
        // InsideLinkIntent, and if that constructor throws, the target is opened as a plain
        // ACTION_VIEW URI.
        if ("c-bookdetail".equals(doc.getTargetType())) {
            intent = NewBookInfoActivity.createIntent(activity, target);
        } else {
            try {
                intent = new InsideLinkIntent(activity, target);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            }
        }
        // startActivity throws ActivityNotFoundException if no app handles the fallback view
        // intent.
        activity.startActivity(intent);
    }
}

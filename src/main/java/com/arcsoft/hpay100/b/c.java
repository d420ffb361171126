/*
 * Static helpers used across the app. They cover typed reads and writes on the default
 * SharedPreferences, text and count formatting, MD5 digests and AES encryption, device, screen and
 * network checks, file and directory utilities, Java-serialization caches keyed by book and
 * source, chapter key maps, pass-throughs to the history and book city DAOs, event bus posts, and
 * bitmap building for share images. Most methods stand alone. loadObject and saveObject do the
 * disk work for the per-book cache and chapter-key methods, which only build directory and file
 * names. The only mutable state is lastClickTime for the click throttle and the public
 * cartoonFooterText.
 */
package com.arcsoft.hpay100.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.cartoonDownState.CartoonDownStateDao;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;
import com.sollalix.zhuishushenqi.event.AddBookShelfEvent;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.ShareAvatarBean;
import com.sollalix.zhuishushenqi.model.ShareErweimaBean;
import com.sollalix.zhuishushenqi.model.ShareTextBean;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownState;
import com.sollalix.zhuishushenqi.ui.bookinfo.BookInfoReadLauncher;
import com.sollalix.zhuishushenqi.ui.bookinfo.BookShelfManager;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoTocDialog;
import com.sollalix.zhuishushenqi.ui.bookinfo.TocSelector;
import com.sollalix.zhuishushenqi.ui.bookinfo.UserMembership;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class c {
    public static String cartoonFooterText;

    /**
     * Directory for serialized chapter key maps. Each file is named by the book id, with an
     * optional prefix for the kind of key map (monthly_, noad_, book_).
     */
    private static final String KEYS_DIR = AppConstants.CACHE_DIR + "keys/";
    /**
     * Directory that appendLog writes to and clearLogs empties.
     */
    private static final String LOG_DIR = AppConstants.CACHE_DIR + "log/";
    /**
     * Time in milliseconds of the last click that isClickAllowed accepted. It is static, so an
     * accepted click anywhere throttles the next one everywhere.
     */
    private static long lastClickTime;

    /**
     * Falls back to the application instance when context is null, so every preference helper here
     * accepts a null context.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : MyApplication.getInstance());
    }

    // preferences

    public static boolean getPreference(Context context, String key, boolean def) {
        // The typed getters throw ClassCastException if the key was stored with another type; the
        // default is used only when the key is absent.
        return sp(context).getBoolean(key, def);
    }

    public static int getPreference(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static long getPreference(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static Object getPreferenceValue(Context context, String key, Object def) {
        // Reads the raw map, so the value comes back boxed in whatever type it was stored as, with
        // no type check against def.
        Object value = sp(context).getAll().get(key);
        return value != null ? value : def;
    }

    public static String getPreference(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static boolean isPreferenceOn(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putPreference(Context context, String key, boolean value) {
        // apply() makes the value visible to readers at once and writes it to disk in the
        // background.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putPreference(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putPreference(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void putPreference(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static SharedPreferences.Editor editPreferences(Context context) {
        // The caller batches puts on this editor, for example through putEditorValue, and must
        // call apply or commit itself.
        return sp(context).edit();
    }

    public static void putEditorValue(SharedPreferences.Editor editor, String key, Object value) {
        // Dispatches on the runtime type. Any other value, including null or a Double, falls to
        // the last branch and is stored as its string form, so null is saved as the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }

    // text and numbers

    public static boolean isEmpty(String s) {
        // Only null and zero length count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static String formatContent(String s) {
        // Collapses each run of line breaks, together with any whitespace before them, into one
        // newline, then trims the ends. For example "a  \n\n \nb\n" becomes "a\nb". A null
        // argument throws NullPointerException.
        return s.replaceAll("(\\s*\\n)+", "\n").trim();
    }

    public static int parseInt(String s, int def) {
        try {
            // Null, blank, spaced or out-of-range input all throw NumberFormatException here and
            // yield def.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String intToString(int n) {
        return String.valueOf(n);
    }

    public static String formatCountRoundedDown(long count) {
        // Integer division truncates: 15999 gives "1万", and any count below 10000 is printed as
        // plain digits.
        return count >= 10000 ? count / 10000 + "万" : String.valueOf(count);
    }

    public static String formatCount(long count) {
        // Keeps one decimal and rounds: 15999 → 1.5999 → "1.6万", 99999 → "10.0万". String.format
        // uses the default locale, so the decimal separator can differ.
        return count >= 10000 ? String.format("%.1f万", count / 10000f) : String.valueOf(count);
    }

    public static String formatPeopleCount(long count) {
        return formatCount(count);
    }

    public static CharSequence highlightPart(String text, String part, String color) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is coloured. If part is missing the text comes back unstyled;
        // an empty part matches at 0 and gives a zero-length span. Color.parseColor throws
        // IllegalArgumentException for an unparseable colour.
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(), 33);
        }
        return span;
    }

    public static int getPayTypeIndex(String payType) {
        // Matching is exact and case-sensitive; an unknown or null pay type gives -1.
        if ("alipay".equals(payType)) {
            return 0;
        } else if ("weixinpay".equals(payType)) {
            return 1;
        } else if ("youyifupay".equals(payType)) {
            return 2;
        } else if ("qqpay".equals(payType)) {
            return 3;
        }
        return -1;
    }

    public static <T> List<T> toList(T[] items) {
        // Copies into an ArrayList so the result can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        return new ArrayList<T>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<?> list, Class<T> type) {
        // Creates an array of the requested component type by reflection, so callers get a T[]
        // instead of Object[]. An element of another type throws ArrayStoreException.
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    public static String getFileNameFromUrl(String url) {
        // Returns everything after the last slash, query string included. With no slash,
        // lastIndexOf gives -1 and the whole URL comes back; with a trailing slash the result is
        // "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // digests and encryption

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masks each byte to unsigned and pads it to two lower-case hex digits, so a 16-byte
            // MD5 digest becomes 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            // Any failure, including a null argument, is caught and returns an empty string.
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5UpperCase(String s) {
        return md5(s).toUpperCase();
    }

    /**
     * Reads the file in 8 KB chunks, so the whole file is never held in memory. Unlike the string
     * version, errors propagate to the caller; the stream is closed in finally either way.
     */
    public static String md5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return hex(md.digest());
    }

    public static String createAesKey(String seed) {
        // Gives 32 hex characters, of which encryptAes uses only the first 16.
        return md5(seed);
    }

    public static String encryptAes(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The first 16 key characters become the AES key bytes; 16 ASCII hex digits give a 128-bit
        // key. A key shorter than 16 characters throws StringIndexOutOfBoundsException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    // device and network

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isTablet() {
        // Masks the size bits of screenLayout, so large and xlarge layouts both count. It reads
        // the system resources, so no context is needed.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000, 1300 and 1600 ms. The first is accepted. At 1300 the gap is 300
        // ms, so it is rejected and the timestamp stays at 1000. At 1600 the gap is 600 ms, so it
        // is accepted.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean shouldShowNewAds() {
        Context context = MyApplication.getInstance();
        // Both checks use the application instance, so no caller context is involved.
        return EventLogger.isNewAdsEnabled(context) && !UserManager.isMonthlyMember(context);
    }

    public static boolean isGoldCoinEnabled(Context context) {
        return EventLogger.isConfigOn(context, "goldcoin_switch");
    }

    private static NetworkInfo network(Context context) {
        // getActiveNetworkInfo returns null when there is no active network; callers here check
        // for that.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == 1;
    }

    /**
     * Returns 0 when there is no connection, 1 for Wi-Fi, 2 for the listed older mobile subtypes
     * and 4 for LTE. Every other subtype returns 3, including non-Wi-Fi networks whose subtype
     * matches none of the listed constants.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = network(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    public static int getMobileOperator(Context context) {
        // The SIM operator code is compared against three fixed lists, giving groups 1, 2 and 3.
        // An unlisted, empty or null code gives 0.
        String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
            return 1;
        } else if ("46001".equals(op) || "46006".equals(op)) {
            return 2;
        } else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
            return 3;
        }
        return 0;
    }

    public static int[] getScreenSize(Context context) {
        // Width and height in pixels for the current orientation, so they swap when the device
        // rotates.
        return new int[] { context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels };
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 → 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getAttrColor(Context context, int attr, int def) {
        TypedArray array = context.obtainStyledAttributes(new int[] { attr });
        // def is returned when the theme does not resolve the attribute to a colour.
        int color = array.getColor(0, def);
        // Returns the TypedArray to the framework pool; it must not be read after this.
        array.recycle();
        return color;
    }

    public static void disableOverScroll(Context context, ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static Typeface getFontTypeface(String font) {
        // Falls back to the default typeface when the name is empty or no file of that name exists
        // in the font directory.
        if (isEmpty(font) || !new File(com.sollalix.zhuishushenqi.AppConstants.fontDir + font).exists()) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromFile(com.sollalix.zhuishushenqi.AppConstants.fontDir + font);
    }

    // files

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void makeDirs(String path) {
        // The return value is ignored, so an existing directory and a failed creation look the
        // same to callers.
        new File(path).mkdirs();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static long getFileSize(File file) {
        // Sums regular file sizes recursively; directory entries add nothing themselves. An
        // unlistable directory, where listFiles gives null, counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static ArrayList<String> listFileNames(File dir) {
        String[] names = dir.list();
        // list() returns null for a missing path or a non-directory, which yields an empty list.
        return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
    }

    public static void copyFiles(String from, String to) {
        try {
            // An IOException is only printed, so the copy can stop partway with some files already
            // written.
            copy(new File(from), new File(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Directories are recreated at the target and copied entry by entry. Files are streamed
        // and overwrite any existing target, and try-with-resources closes both streams even on
        // failure.
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copy(new File(from, name), new File(to, name));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    public static String getDownloadDir() {
        // Creates the directory before returning the path, so callers can write into it straight
        // away.
        makeDirs(AppConstants.DOWNLOAD_DIR);
        return AppConstants.DOWNLOAD_DIR;
    }

    public static String ensureDir(String dir) {
        makeDirs(dir);
        return dir;
    }

    public static File getBookFile(String name) {
        // Returns null both for a null name and for a name with no file on disk.
        if (name == null) {
            return null;
        }
        File file = new File(AppConstants.BOOK_FILE_DIR, name);
        return file.exists() ? file : null;
    }

    public static List<BookFile> getBookFiles() {
        List<BookFile> list = new ArrayList<BookFile>();
        // ensureDir creates the book directory first, so a fresh install yields an empty list.
        // Subdirectories are skipped, and the order follows listFiles, which is unspecified.
        File[] files = new File(ensureDir(AppConstants.BOOK_FILE_DIR)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(new BookFile(file));
                }
            }
        }
        return list;
    }

    public static void writeTextFile(String text, String dir, String name) {
        makeDirs(dir);
        try {
            // FileWriter truncates any existing file and encodes with the platform default
            // charset.
            FileWriter writer = new FileWriter(new File(dir, name));
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void appendLog(String name, String text) {
        makeDirs(LOG_DIR);
        try {
            // The true flag opens the file in append mode, and each call adds one
            // newline-terminated line.
            FileWriter writer = new FileWriter(new File(LOG_DIR, name), true);
            try {
                writer.write(text + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearLogs() {
        // Deletes only the top-level entries of the log directory. A missing directory gives null
        // and nothing happens.
        File[] files = new File(LOG_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static Object loadObject(String dir, String name) {
        File file = new File(dir, name);
        // A missing file, or any read or class error below, returns null, so callers cannot tell
        // an absent entry from a corrupt one.
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(Object object, String dir, String name) {
        makeDirs(dir);
        try {
            // Opening the stream truncates the file. If writeObject then fails, for example
            // because the object is not Serializable, the error is printed and the file is left
            // incomplete.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // cached objects per book

    private static String bookDir(String bookId, String sourceId) {
        // Example: book "b1" and source "s2" give CACHE_DIR + "b1/s2/". Each cache key is then a
        // file name in that directory.
        return AppConstants.CACHE_DIR + bookId + "/" + sourceId + "/";
    }

    public static Object loadCache(String bookId, String sourceId, String key) {
        return loadObject(bookDir(bookId, sourceId), key);
    }

    public static void saveCache(String bookId, String sourceId, String key, Object object) {
        saveObject(object, bookDir(bookId, sourceId), key);
    }

    public static void saveCache(String bookId, String key, Object object) {
        // Writes directly under the book directory with no source level, a place loadCache with a
        // source id does not read.
        saveObject(object, AppConstants.CACHE_DIR + bookId + "/", key);
    }

    public static void deleteCache(String bookId, String sourceId, String key) {
        deleteFile(bookDir(bookId, sourceId) + key);
    }

    public static ArrayList<String> listCacheKeys(String bookId, String sourceId) {
        // Keys are the file names in the book/source directory, or an empty list if it does not
        // exist.
        return listFileNames(new File(bookDir(bookId, sourceId)));
    }

    public static List<String> getCartoonDownloadedChapterIds(String bookId) {
        // Returns null when the book has no entry in the loaded map, which is distinct from an
        // empty list. Otherwise the ids follow the stored order of states.
        List<CartoonDownState> states = CartoonDownStateDao.getInstance().loadAll().get(bookId);
        if (states == null) {
            return null;
        }
        List<String> ids = new ArrayList<String>();
        for (CartoonDownState state : states) {
            ids.add(state.getChapterId());
        }
        return ids;
    }

    // chapter keys (load.../save...): ChapterKeys plain, MonthlyChapterKeys monthly, NoAdChapterKeys ad-free, NovelChapterKeys novels

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, String> readKeys(String name) {
        // A file holding a non-HashMap object throws ClassCastException here. The Integer and
        // String element types are not checked.
        return (HashMap<Integer, String>) loadObject(KEYS_DIR, name);
    }

    private static void saveKeys(String name, Map<Integer, String> keys) {
        // Copies into a HashMap so the serialized object always matches the cast in readKeys,
        // whatever Map implementation the caller passes.
        saveObject((Object) new HashMap<Integer, String>(keys), KEYS_DIR, name);
    }

    public static HashMap<Integer, String> loadChapterKeys(String bookId) {
        return readKeys(bookId);
    }

    public static void saveChapterKeys(String bookId, Map<Integer, String> keys) {
        saveKeys(bookId, keys);
    }

    public static HashMap<Integer, String> loadMonthlyChapterKeys(String bookId) {
        // Each prefix keeps one kind of key map in its own file beside the unprefixed one for the
        // same book.
        return readKeys("monthly_" + bookId);
    }

    public static void saveMonthlyChapterKeys(String bookId, Map<Integer, String> keys) {
        saveKeys("monthly_" + bookId, keys);
    }

    public static HashMap<Integer, String> loadNoAdChapterKeys(String bookId) {
        return readKeys("noad_" + bookId);
    }

    public static void saveNoAdChapterKeys(String bookId, Map<Integer, String> keys) {
        saveKeys("noad_" + bookId, keys);
    }

    public static HashMap<Integer, String> loadNovelChapterKeys(String bookId) {
        return readKeys("book_" + bookId);
    }

    public static void saveNovelChapterKeys(String bookId, Map<Integer, String> keys) {
        saveKeys("book_" + bookId, keys);
    }

    // read history and book city tables

    public static boolean hasReadHistory(String bookId) {
        return ReadHistoryDao.hasHistory(bookId);
    }

    public static void addReadHistory(String bookId, String bookName, String coverUrl, String sourceId, String author,
                         String chapterTitle, int chapter, int wordNum, String date, int time) {
        ReadHistoryDao.addHistory(bookId, bookName, coverUrl, sourceId, author, chapterTitle, chapter, wordNum, date, time);
    }

    public static void updateReadHistory(String bookId, String sourceId, int chapter, int wordNum, String date,
                         String chapterTitle, int time) {
        ReadHistoryDao.updateHistory(bookId, sourceId, chapter, wordNum, date, chapterTitle, time);
    }

    public static void insertBookCityInfo(String id, String title, int order, String gender, String url, int state, int canEdit) {
        BookCityInfoDao.insert(id, title, order, gender, url, state, canEdit);
    }

    public static boolean isBookCityStateZero(String bookCityId) {
        return BookCityInfoDao.isStateZero(bookCityId);
    }

    // book screens and shelf events

    public static void notifyBookAdded(Context context, String bookId) {
        // Posts the book-specific event first and then the generic shelf event, so subscribers see
        // them in that order.
        BusProvider.getInstance().post(new BookAddedEvent(bookId));
        BusProvider.getInstance().post(new AddBookShelfEvent());
    }

    public static void notifyBookRemoved(Context context, String bookId) {
        BusProvider.getInstance().post(new BookRemovedEvent(bookId));
    }

    public static void openBookReviews(Context context, String bookId) {
        Intent intent = BookPostTabActivity.createIntent(context, bookId, null);
        // Index 1 makes the screen open on its second tab instead of the first.
        intent.putExtra("extra_tab_default_index", 1);
        context.startActivity(intent);
    }

    public static void showTocDialog(Activity activity, TocSelector tocSelector, UserMembership membership,
                         BookShelfManager shelf, BookInfoReadLauncher launcher) {
        NewBookInfoTocDialog.newInstance(membership, tocSelector, shelf, launcher)
                .show(activity.getFragmentManager(), "toc");
    }

    public static Intent createInsideLinkIntent(String keyword, Context context) {
        try {
            // Any exception from the constructor gives null, so callers must check the result.
            return new InsideLinkIntent(context, keyword);
        } catch (Exception e) {
            return null;
        }
    }

    // images

    public static String getImagePath(Uri uri, Context context) {
        // Asks the media provider for the file path column. The URI's own path is returned when
        // the query gives no cursor or no rows, and the cursor is closed in finally.
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static Bitmap loadScaledBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass decodes only the bounds, filling outWidth without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int width = getScreenSize(context)[0];
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width still reaches the screen width. Example:
        // a 4000 px image on a 1080 px screen: 4000/2 = 2000 ≥ 1080 gives 2, and 4000/4 = 1000 <
        // 1080 stops, so it decodes at 2000 px wide.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static File saveImage(Bitmap bitmap, int quality) {
        makeDirs(AppConstants.IMAGE_DIR);
        // Names the file by the current millisecond time, so two saves in the same millisecond
        // overwrite each other.
        File file = new File(AppConstants.IMAGE_DIR, System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even if writing failed and the error was only printed.
        return file;
    }

    public static void saveBitmap(Context context, File file, Bitmap bitmap, int quality) throws IOException {
        // Errors propagate to the caller; the stream is still closed in finally.
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    public static Bitmap createViewBitmap(View view, int width, int height) {
        // Measuring and laying out at an exact size first lets a view that is not attached to a
        // window draw at that size instead of zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void createShareImage(Activity activity, View view, Bitmap background, List<ShareTextBean> texts,
                         List<ShareErweimaBean> qrCodes, List<ShareAvatarBean> avatars, String bgImgUrl) {
        // Draws on a mutable copy, so the caller's background bitmap is not changed. Avatars, then
        // texts, then QR codes are drawn in that order, and later layers cover earlier ones.
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        for (ShareAvatarBean avatar : avatars) {
            // A null source rectangle draws the whole avatar scaled into the target rectangle.
            canvas.drawBitmap(avatar.getAvatarBitmap(), null, new Rect(avatar.getX(), avatar.getY(),
                    avatar.getX() + avatar.getWidth(), avatar.getY() + avatar.getHeight()), null);
        }
        for (ShareTextBean text : texts) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(text.getSize());
            paint.setColor(Color.parseColor(text.getColor()));
            // Only a bold value of exactly 1 turns on fake bold.
            paint.setFakeBoldText(text.getBold() == 1);
            // The StaticLayout wraps the text to the given width, using a spacing multiplier of
            // 1.0 plus the bean's extra line spacing.
            StaticLayout layout = new StaticLayout(text.getContent(), paint, text.getWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, text.getLineSpacing(), false);
            // Save, translate and restore draw each layout at its own origin without shifting
            // later drawing.
            canvas.save();
            canvas.translate(text.getX(), text.getY());
            layout.draw(canvas);
            canvas.restore();
        }
        for (ShareErweimaBean qrCode : qrCodes) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(qrCode.getErweimaUrl(), BarcodeFormat.QR_CODE,
                        qrCode.getWidth(), qrCode.getHeight());
                int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
                for (int i = 0; i < pixels.length; i++) {
                    // Pixels are row-major: i % width is the column and i / width the row. With
                    // width 200, i = 201 reads module (1, 1). Set modules become black on white.
                    pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
                }
                canvas.drawBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888),
                        qrCode.getX(), qrCode.getY(), null);
            } catch (WriterException e) {
                // A failed encoding skips only that QR code; the rest of the image is still drawn
                // and saved.
                e.printStackTrace();
            }
        }
        // split drops trailing empty parts, so a URL ending in "/abc.png" or "/abc.png/" gives
        // "abc.png", and the file is saved as "abc.png.jpg".
        String[] parts = bgImgUrl.split("/");
        File file = new File(ensureDir(AppConstants.SHARE_IMAGE_PATH), parts[parts.length - 1] + ".jpg");
        try {
            // Saved at full JPEG quality. Nothing is returned, so the only result is the file on
            // disk.
            saveBitmap(activity, file, bitmap, 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.sollalix.zhuishushenqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.InitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the job tests share: the server stand-in, a user logged in through the app's own client
 * and account store, screens started with the intents the app builds, and waiting for the app's
 * background work.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Logs in the user with this phone number by an SMS code, as the login screen does. */
    public static Account login(String mobile) throws Exception {
        String code = post("/sms/code", "mobile=" + mobile).get("smsCode").getAsString();
        Account account = ApiClient.getApi().mobileLogin(mobile, code);
        MyApplication.getInstance().saveAccount(account);
        return account;
    }

    /** Calls the server stand-in directly, as another device would. */
    public static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Opens the app's storage again over this test's database file, as a new start of the app does;
     * the open handles kept in static fields (from an earlier test or an earlier start) are dropped.
     */
    public static void restartStorage() throws Exception {
        if (ActiveAndroid.getDatabase() != null) {
            ActiveAndroid.getDatabase().close();
        }
        staticField(ActiveAndroid.class, "database").set(null, null);
        ((Map<?, ?>) staticField(ActiveAndroid.class, "tables").get(null)).clear();
        staticField(DatabaseManager.class, "instance").set(null, null);
        InitHelper.ensureInit();
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the app's background requests finish and their results reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Clicks the first text view under view whose text is text; false when there is none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps what the screen shows under view, as a finger does: the text view whose text is text (or
     * whose hint is, while it is empty), or the view so described (an icon), at its middle through
     * its window, so the touch goes to whatever view lies there. One that shows on screen comes
     * first, else one that is shown further down (scrolled to). Fails when there is none.
     */
    public static void tapText(View view, String text) {
        drawFrames(view.getRootView());
        View shown = shownView(view, text, true);
        if (shown == null) {
            shown = shownView(view, text, false);
        }
        if (shown == null) {
            throw new AssertionError("\"" + text + "\" not shown among " + shownTexts(view));
        }
        tap(shown);
    }

    /** Taps the middle of view through its window, after scrolling it into view as a user would. */
    public static void tap(View view) {
        drawFrames(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(view + " is not on screen at " + x + "," + y);
        }
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        drawFrames(window);
    }

    /**
     * Draws the window for a second, as a screen does, so that the scrolls and page changes under
     * way (they move on when drawn) come to their end.
     */
    private static void drawFrames(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            window.draw(frame);
        }
    }

    private static View shownView(View view, String text, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        boolean hint = view instanceof TextView && ((TextView) view).length() == 0 && ((TextView) view).getHint() != null
                && text.contentEquals(((TextView) view).getHint());
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()) || hint
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the home screen and taps its "我的" tab. */
    public static HomeActivity openMyTab() {
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        clickText(home.findViewById(R.id.home_tabs), "我的");
        settle();
        return home;
    }

    /** The texts of the text views under view, in layout order, joined by "|". */
    public static String texts(View view) {
        return String.join("|", collectTexts(view, false, new ArrayList<>()));
    }

    /** Like texts, but only of the shown, non-empty text views. */
    public static String shownTexts(View view) {
        return String.join("|", collectTexts(view, true, new ArrayList<>()));
    }

    private static List<String> collectTexts(View view, boolean shownOnly, List<String> out) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && (!shownOnly || ((TextView) view).getText().length() > 0)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shownOnly, out);
            }
        }
        return out;
    }

    /** The first view of this type under view, view itself included; null when there is none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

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
import android.widget.ScrollView;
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
     * Taps what the screen shows under root as a finger does: the shown view whose text (or hint,
     * while empty, or description) is shown, touched at its middle through its window, so the tap
     * reaches whichever view there takes it, once the screen has drawn its moves. A view off the
     * screen is first scrolled by its scroll view to the middle of it. False when nothing shows that text on the screen.
     */
    public static boolean tap(View root, String shown) {
        // The screen draws for a while first, so that moves it animates (a pager turning to its
        // page) have ended where the finger lands.
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getRootView().getWidth()), Math.max(1, root.getRootView().getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            root.getRootView().draw(canvas);
        }
        View view = findShown(root, shown);
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect) || rect.height() < view.getHeight()) {
            for (View parent = view; parent.getParent() instanceof View; parent = (View) parent.getParent()) {
                if (parent.getParent() instanceof ScrollView) {
                    ScrollView scroll = (ScrollView) parent.getParent();
                    int top = view.getTop();
                    for (View v = (View) view.getParent(); v != scroll; v = (View) v.getParent()) {
                        top += v.getTop();
                    }
                    scroll.scrollTo(0, top - (scroll.getHeight() - view.getHeight()) / 2);
                    break;
                }
            }
            if (!view.getGlobalVisibleRect(rect)) {
                return false;
            }
        }
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static View findShown(View view, String shown) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (shown.contentEquals(text.getText()) || text.length() == 0 && text.getHint() != null && shown.contentEquals(text.getHint())) {
                return view;
            }
        }
        if (view.getContentDescription() != null && shown.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), shown);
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

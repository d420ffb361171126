/*
 * Drives the splash screen and the home shelf under Robolectric and checks what the user and the
 * ad tracker see. The first test finds the splash ad view, clicks its skip text, and expects the
 * splash to finish and start the next screen. The second seeds one shelved book and stored
 * preferences that switch third-party shelf ads on, then goes through the splash to the home
 * screen. It clicks the ad row and reads the test server's ad report list to count show and click
 * events for that ad. Helpers walk the view tree depth-first for the first visible ad title or the
 * first text with a given prefix.
 */
package com.sollalix.zhuishushenqi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.fenneLin.views.SplashAdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.R;
import com.arcsoft.hpay100.util.FormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The splash ad shows and is skipped; the shelf shows the DaKang ad, whose exposure and click reach its tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void splashAdShowsAndSkips() throws Exception {
        // launch also settles, so the splash has had time to load before its view tree is
        // searched.
        SplashActivity activity = TestApp.launch(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashAdView ad = TestApp.find(activity.getWindow().getDecorView(), SplashAdView.class);
        assertNotNull(ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertFalse(activity.isFinishing());
        // Matched by prefix, so any characters after the label still match.
        TextView skip = findText(ad, "跳过");
        assertNotNull(skip);
        skip.performClick();
        assertTrue(activity.isFinishing());
        // The skipped splash must both finish and have asked to start another activity; the second
        // test launches home from that same intent.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shelfShowsDaKangAdThatOpensItsPageAndIsRecorded() throws Exception {
        // The ad rows sit in the shelf list: an empty shelf shows its empty view instead of the list.
        TestApp.restartStorage();
        // Storage is reopened before the book is created, so the record lands in the handles the
        // home screen will read.
        BookReadRecord.create(ApiClient.getInstance().getBookInfo("b001", new ReportCollector[0]));
        Context app = RuntimeEnvironment.getApplication();
        FormatUtil.putPreference(app, "first_trust_new_user_walfare", false);
        // Online config, stored as the config sync stores it: third-party shelf ads on, the server's own shelf adverts never.
        c.putPreference(app, "shelf_ad_third_enable", "1");
        c.putPreference(app, "ratio_zssq_advert_bookshelf_top", "0:1");
        SplashActivity splash = TestApp.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        findText(splash.getWindow().getDecorView(), "跳过").performClick();
        // Home is launched from the intent the splash started, as it would open after a real skip.
        HomeActivity home = TestApp.launch(HomeActivity.class, shadowOf(splash).getNextStartedActivity());

        // visibleAdTitle skips hidden subtrees, so the title comes from a row that is actually
        // visible; the click goes to its parent, the row itself. If no ad row is shown, title is
        // null and the test fails on it.
        TextView title = visibleAdTitle(home.getWindow().getDecorView());
        ((View) title.getParent()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The ad id is the last path segment of the opened URL. The same id looks up the book
        // whose title the row must show and filters the reports below.
        String ad = opened.getData().getLastPathSegment();
        assertTrue(opened.getDataString().endsWith("/h5/advert/" + ad));
        assertEquals(ApiClient.getInstance().getBookInfo(ad, new ReportCollector[0]).getTitle(), title.getText().toString());
        // settle lets the asynchronous report requests reach the server before the report list is
        // read.
        TestApp.settle();
        // One exposure for the one advert shown, however often the shelf reattaches or reloads it.
        assertEquals(1, reported("show", ad));
        assertEquals(1, reported("click", ad));
    }

    /**
     * Fetches the server's full report list and counts the entries whose event, source and ad id
     * all match. Reports for other events, sources or ads are ignored, and an empty list gives 0.
     */
    private static int reported(String event, String ad) throws Exception {
        int count = 0;
        try (InputStream in = new URL(TestServer.start().baseUrl() + "/ads/reports").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("reports")) {
                JsonObject report = e.getAsJsonObject();
                if (report.get("event").getAsString().equals(event) && report.get("source").getAsString().equals("dakang")
                        && report.get("ad").getAsString().equals(ad)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Depth-first search that stops at any view whose own visibility is not VISIBLE, so a title
     * inside a hidden or gone container is never returned. Only the visibility flag is checked,
     * not the on-screen position.
     */
    private static TextView visibleAdTitle(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.shelf_ad_title) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = visibleAdTitle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, in child order: the first TextView whose text starts with prefix, or null when
     * none does.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.sollalix.zhuishushenqi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneLin.views.SplashAdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The splash ad shows and is skipped; the shelf's ad comes from the stand-in, records its
 * exposure and opens its page on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static JsonArray reports() throws Exception {
        try (InputStream in = new URL(TestServer.start().baseUrl() + "/ads/reports").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("reports");
        }
    }

    private static int count(JsonArray reports, String event) {
        int n = 0;
        for (JsonElement e : reports) {
            n += event.equals(e.getAsJsonObject().get("event").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void splashAdShowsAndSkips() throws Exception {
        SplashActivity activity = TestApp.launch(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashAdView ad = find(activity.getWindow().getDecorView(), SplashAdView.class);
        assertNotNull(ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertFalse(activity.isFinishing());
        TextView skip = findText(ad, "跳过");
        assertNotNull(skip);
        skip.performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shelfAdRecordsExposureAndOpensPage() throws Exception {
        int shown = count(reports(), "show");
        TestApp.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        HomeActivity activity = TestApp.launch(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TextView title = (TextView) activity.findViewById(R.id.shelf_ad_title);
        View header = (View) title.getParent();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(title.getText().length() > 0);
        assertTrue(count(reports(), "show") > shown);
        header.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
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

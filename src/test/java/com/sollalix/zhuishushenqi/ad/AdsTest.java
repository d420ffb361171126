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
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.R;
import com.arcsoft.hpay100.util.FormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The splash ad shows and is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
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
    public void shelfShowsServerAdvertAndOpensIt() throws Exception {
        // The ad is the shelf list's header: an empty shelf shows its empty view instead of the list.
        TestApp.restartStorage();
        BookReadRecord.create(ApiClient.getInstance().getBookInfo("b001", new ReportCollector[0]));
        FormatUtil.putPreference(RuntimeEnvironment.getApplication(), "first_trust_new_user_walfare", false);
        SplashActivity splash = TestApp.launch(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        findText(splash.getWindow().getDecorView(), "跳过").performClick();
        HomeActivity home = TestApp.launch(HomeActivity.class, shadowOf(splash).getNextStartedActivity());

        TextView title = (TextView) home.findViewById(R.id.shelf_ad_title);
        View header = (View) title.getParent();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("星河剑歌", title.getText().toString());
        header.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), opened.getComponent().getClassName());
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

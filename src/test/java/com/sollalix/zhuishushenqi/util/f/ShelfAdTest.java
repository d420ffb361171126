package com.sollalix.zhuishushenqi.util.f;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shelf's header ad: the server's top advert shows once loaded, even when the splash is skipped at once, and a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ShelfAdTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void serverAdvertShowsInShelfHeaderAndOpensOnTap() throws Exception {
        Advert top = null;
        for (Advert advert : ApiClient.getApi().getAdverts()) {
            if ("top".equals(advert.getPosition())) {
                top = advert;
            }
        }
        FormatUtil.putPreference(RuntimeEnvironment.getApplication(), "first_trust_new_user_walfare", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        splash.exitSplash();
        HomeActivity home = TestApp.launch(HomeActivity.class, shadowOf(splash).getNextStartedActivity());

        TextView title = (TextView) home.findViewById(R.id.shelf_ad_title);
        View header = (View) title.getParent();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(top.getTitle(), title.getText().toString());
        header.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), opened.getComponent().getClassName());
    }
}

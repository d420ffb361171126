package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.CoinTaskWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.List;

/** The book city tab shows the pages that the server lists; its tasks link opens the coin task page, which shares to earn and whose openBookshelf call switches home to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTabTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsServerPages() throws Exception {
        TestServer.start();
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        home.goToBookCity();
        TestApp.settle();
        List<String> shown = new ArrayList<>();
        texts(home.getWindow().getDecorView(), shown);

        List<BookCityBean> pages = ApiClient.getInstance().getBookCityPage().getPages();
        assertFalse(pages.isEmpty());
        for (BookCityBean page : pages) {
            assertTrue(shown + " lacks " + page.getTitle(), shown.contains(page.getTitle()));
        }
    }

    private static WebView firstWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tasksLinkOpensCoinTaskPageWhoseCommandsReachHome() throws Exception {
        VirtualCoinApi.setBaseUrl(TestServer.start().baseUrl());
        TestApp.login("13800000001");
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        home.goToBookCity();
        TestApp.settle();
        WebView city = firstWebView(home.getWindow().getDecorView());
        shadowOf(city).getWebViewClient().shouldOverrideUrlLoading(city,
                "jsbridge://native?param=%7B%22jumpType%22%3A%22native%22%2C%22pageType%22%3A%22tasks%22%7D");

        CoinTaskWebViewActivity task = TestApp.launch(CoinTaskWebViewActivity.class, shadowOf(home).getNextStartedActivity());
        WebView web = task.findViewById(R.id.main_web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/h5/tasks?token="));

        // Share to earn: the share content comes from the server with the user's invite link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://shareEarnings?param=" + URLEncoder.encode("{\"group\":\"task\",\"acId\":\"a1\"}", "UTF-8") + "&callback=onShare");
        TestApp.settle();
        List<String> shown = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("邀请好友一起读书，双方都得金币"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://openBookshelf");

        assertEquals(0, home.getCurrentTabIndex());
        assertTrue(task.isFinishing());
    }
}

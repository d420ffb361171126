/*
 * Checks the home screen's book city tab against the local test server. One test gathers every
 * text shown on home and requires each page title the API client reports to appear as a whole
 * item. The joined texts are wrapped in bars, so a title must match a full entry and not just part
 * of one. The other test feeds jsbridge URLs to the web view clients as page scripts would: first
 * a tasks jump from the city page, then a share request on the task page, then an openBookshelf
 * command.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.CoinTaskWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

/** The book city tab shows the pages that the server lists; its tasks link opens the coin task page, which shares to earn and whose openBookshelf call switches home to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTabTest {

    @Test
    public void showsServerPages() throws Exception {
        TestServer.start();
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        home.goToBookCity();
        TestApp.settle();
        String shown = "|" + TestApp.texts(home.getWindow().getDecorView()) + "|";

        // The pages are fetched again from the API after the tab is shown, so the check follows
        // whatever the server currently lists. The non-empty check stops the loop from passing
        // with nothing to compare.
        List<BookCityBean> pages = ApiClient.getInstance().getBookCityPage().getPages();
        assertFalse(pages.isEmpty());
        for (BookCityBean page : pages) {
            assertTrue(shown + " lacks " + page.getTitle(), shown.contains("|" + page.getTitle() + "|"));
        }
    }

    @Test
    public void tasksLinkOpensCoinTaskPageWhoseCommandsReachHome() throws Exception {
        TestServer.start();
        TestApp.login("13800000001");
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        home.goToBookCity();
        TestApp.settle();
        WebView city = TestApp.find(home.getWindow().getDecorView(), WebView.class);
        // The param is a URL-encoded JSON object that asks for a native jump to the tasks page. It
        // is handed directly to the city web view's client, without loading any page.
        shadowOf(city).getWebViewClient().shouldOverrideUrlLoading(city,
                "jsbridge://native?param=%7B%22jumpType%22%3A%22native%22%2C%22pageType%22%3A%22tasks%22%7D");

        CoinTaskWebViewActivity task = TestApp.launch(CoinTaskWebViewActivity.class, shadowOf(home).getNextStartedActivity());
        WebView web = task.findViewById(R.id.main_web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/h5/tasks?token="));

        // Share to earn: the share content comes from the server with the user's invite link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://shareEarnings?param=" + URLEncoder.encode("{\"group\":\"task\",\"acId\":\"a1\"}", "UTF-8") + "&callback=onShare");
        TestApp.settle();
        // The share sheet is read from the newest dialog after settling, because the share content
        // arrives from the server and is not built locally.
        String shown = "|" + TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) + "|";
        assertTrue(shown, shown.contains("|邀请好友一起读书，双方都得金币|"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://openBookshelf");

        // Tab index 0 is the shelf, so openBookshelf must both switch home back to it and finish
        // the task activity.
        assertEquals(0, home.getCurrentTabIndex());
        assertTrue(task.isFinishing());
    }
}

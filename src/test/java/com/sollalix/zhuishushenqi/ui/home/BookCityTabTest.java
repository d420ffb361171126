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
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.CoinTaskWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The book city tab shows the pages that the server lists; the coin task page's openBookstore call switches home to it. */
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

    @Test
    public void coinTaskPageOpenBookstoreSwitchesToBookCity() throws Exception {
        TestServer.start();
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        CoinTaskWebViewActivity task = TestApp.launch(CoinTaskWebViewActivity.class,
                CoinTaskWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "任务", TestServer.start().baseUrl() + "/task"));
        WebView web = task.findViewById(R.id.main_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://openBookstore?callback=onOpen");

        assertEquals(1, home.getCurrentTabIndex());
        assertTrue(task.isFinishing());
    }
}

/*
 * Runs the book city screen in Robolectric against the local TestServer, with storage restarted
 * before each test. The first test hosts the book city fragment in a bare FragmentActivity and
 * checks the four server tabs. It then finds the 精选 web page and checks the URL that page loaded.
 * It also checks how that page's WebViewClient and its ZssqAndroidApi JavaScript object turn
 * bridge calls into page callbacks or started activities. The second test hides one tab and moves
 * another in the drag activity, then reads the rebuilt indicator. The third starts from
 * HomeActivity and follows the search and category entries.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.BookRankDetailActivity;
import com.sollalix.zhuishushenqi.ui.BookRankListActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The book city tab: its tabs from the server, each a server page, and the page-to-app bridge. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {

    /**
     * Each test starts the server and restarts storage, so logins and tab order saved by one test
     * are not seen by the next.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void tabsFromServerAndBridge() throws Exception {
        // The login happens before the fragment is added, so the page URL built below can carry
        // this account's token and getUserInfo has a user to report.
        TestApp.login("13800000001");
        // Hosted as HomeActivity hosts it (its other tabs are not part of this job).
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, and the settle that follows lets the tab
        // fetch finish before the indicator is read.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookCityFragmentOld()).commitNow();
        TestApp.settle();
        ViewGroup tabs = home.findViewById(R.id.bookcity_indicator);
        // The indicator holds one TextView per tab, so four children means four tabs; only the
        // first (精选) and the last (完本) labels are checked.
        assertEquals(4, tabs.getChildCount());
        assertEquals("精选", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("完本", ((TextView) tabs.getChildAt(3)).getText().toString());

        // Every fragment in the manager is scanned, and the last BookCityWebViewFragment named 精选
        // is the one kept.
        BookCityWebViewFragment page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCityWebViewFragment && "精选".equals(((BookCityWebViewFragment) f).getPageName())) {
                page = (BookCityWebViewFragment) f;
            }
        }
        WebView web = page.webView;
        ShadowWebView shadow = shadowOf(web);
        // The URL must hold the page path with id 1 and the platform parameter, and a token
        // parameter after them.
        assertTrue(shadow.getLastLoadedUrl().contains("/h5/bookcity/1?platform=android"));
        assertTrue(shadow.getLastLoadedUrl().contains("&token="));

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://getUserInfo?param={}&callback=onUser");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:onUser({nickname:\"书虫小林\""));

        // A native jump with pageType bookDetail is expected to start NewBookInfoActivity and pass
        // the JSON id through as the book_id extra.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://native?param={\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"b002\"}");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b002", detail.getStringExtra("book_id"));

        // The same jumps can also come through the JavaScript interface registered as
        // ZssqAndroidApi. For c-bookdetail, the third argument of toJump becomes the book id.
        ShareJsBridge bridge = (ShareJsBridge) shadow.getJavascriptInterface("ZssqAndroidApi");
        bridge.toJump("c-bookdetail", "c-bookdetail", "b001", "星河剑歌", "");
        // Each getNextStartedActivity call consumes one recorded start, so this intent comes from
        // the toJump call and not from the native jump read above.
        assertEquals("b001", shadowOf(home).getNextStartedActivity().getStringExtra("book_id"));

        // A ranking jump opens the named ranking over the ranking list.
        bridge.toJump("c-rank", "c-rank", "male-hot", "最热榜", "");
        // One ranking jump records two starts. The rank detail intent, carrying the id as rank_id,
        // is read first, and the ranking list intent is read after it.
        Intent rank = shadowOf(home).getNextStartedActivity();
        assertEquals(BookRankDetailActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("male-hot", rank.getStringExtra("rank_id"));
        assertEquals(BookRankListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabOrderAndVisibilityKept() {
        // No login here: only the tab order and visibility are under test.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookCityFragmentOld()).commitNow();
        TestApp.settle();
        // Tapping the classify icon records a start of BookCityDragActivity. The test then builds
        // that activity itself from the recorded intent.
        TestApp.tap(home.findViewById(R.id.bookcity_classify_iv));
        org.robolectric.android.controller.ActivityController<BookCityDragActivity> drag =
                Robolectric.buildActivity(BookCityDragActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        com.mobeta.android.dslv.DragSortListView list = drag.get().findViewById(R.id.dslvList);
        assertEquals(4, list.getCount());
        // The row is built fresh from the adapter rather than taken from the laid-out children.
        // Clicking its iv_display toggle hides the fourth tab, 完本.
        list.getAdapter().getView(3, null, list).findViewById(R.id.iv_display).performClick();
        // Moving position 2 to position 1 swaps the middle tabs. For the final order 精选, 女生, 男生 to
        // hold, 女生 must have started at position 2.
        list.moveItem(2, 1);
        // The new order and visibility are read only after the drag activity has been paused,
        // stopped and destroyed and the looper settled.
        drag.pause().stop().destroy();
        TestApp.settle();

        ViewGroup tabs = home.findViewById(R.id.bookcity_indicator);
        // Four tabs minus the hidden 完本 leaves three, in the moved order.
        assertEquals(3, tabs.getChildCount());
        assertEquals("精选", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女生", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("男生", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void searchAndCategoryEntries() {
        com.sollalix.zhuishushenqi.ui.home.HomeActivity home = TestApp.launch(com.sollalix.zhuishushenqi.ui.home.HomeActivity.class,
                com.sollalix.zhuishushenqi.ui.home.HomeActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        android.view.View screen = home.getWindow().getDecorView();
        // The book city tab is chosen by its label inside home_tabs; the taps after it search the
        // whole decor view.
        TestApp.tapText(home.findViewById(R.id.home_tabs), "书城");
        TestApp.settle();
        TestApp.tapText(screen, "搜索书名或作者");
        Intent search = shadowOf(home).getNextStartedActivity();
        // The search intent is launched so the search screen really opens before the category
        // entry on home is tapped.
        TestApp.launch(com.sollalix.zhuishushenqi.ui.search.NewSearchActivity.class, search);
        TestApp.settle();
        TestApp.tapText(screen, "分类");
        com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity page = TestApp.launch(
                com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity.class, shadowOf(home).getNextStartedActivity());
        // The page's WebView sits at an unknown depth in the activity's tree, so it is found by a
        // recursive search.
        WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/category/index.html"));
        ((ShareJsBridge) shadowOf(web).getJavascriptInterface("ZssqAndroidApi")).toJump("c-category", "c-category", "悬疑", "悬疑", "male");
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(com.sollalix.zhuishushenqi.ui.BookCategoryListActivity.class.getName(), list.getComponent().getClassName());
    }

    /**
     * Depth-first, pre-order search: the view itself is checked first, then each child in index
     * order. The first WebView found is returned, and null if the subtree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

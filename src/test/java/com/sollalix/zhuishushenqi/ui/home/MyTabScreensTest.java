/*
 * Robolectric tests that follow entries on the home screen's My tab to the screens they open, with
 * data served by the test server. openFromMyTab logs a seed user in, opens the tab, clicks an
 * entry, and launches the activity from the intent the click recorded. Each test then checks that
 * screen's text views, the clipboard, the latest toast or the next recorded intent. The income
 * test calls the web view client's shouldOverrideUrlLoading directly with jsbridge URLs, and uses
 * jump to build the link-jump calls.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.MyPostActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.PayBeanActivity;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.sollalix.zhuishushenqi.ui.user.UserLevelActivity;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivity;
import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.ApprenticeshipWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Screens opened from the My tab: the level, the VIP level, the pay account with the server's balances and the user's vouchers, following the WeChat account, and the income page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before each test so every screen below loads from it; this class
        // never stops it and never restarts the app's storage.
        TestServer.start();
    }

    /** Logs the first seed user in, opens the My tab and taps the entry. */
    private static <T extends android.app.Activity> T openFromMyTab(int entry, Class<T> type) throws Exception {
        // Login comes before the tab opens, so the tab and the entry it leads to are built for
        // this account.
        TestApp.login("13800000001");
        HomeActivity home = TestApp.openMyTab();
        home.findViewById(entry).performClick();
        // Under Robolectric the click only records an intent; launch builds the target activity
        // from that recorded intent and returns it as the requested type.
        return TestApp.launch(type, shadowOf(home).getNextStartedActivity());
    }

    private static String text(android.app.Activity activity, int id) {
        // The cast is unchecked: an id that is missing or not a TextView throws, which fails the
        // test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void levelShowsServerUser() throws Exception {
        UserLevelActivity level = openFromMyTab(R.id.user_level_block, UserLevelActivity.class);

        assertEquals("书虫小林", text(level, R.id.user_level_name));
        assertEquals("Lv.6", text(level, R.id.user_level_value));
    }

    @Test
    public void vipLevelShowsServerVipInfo() throws Exception {
        UserVIPActivity vip = openFromMyTab(R.id.ll_user_info_vip_login, UserVIPActivity.class);
        // settle runs the pending work so that the VIP data loaded after launch is on screen
        // before the asserts; the level test asserts right after launch.
        TestApp.settle();

        assertEquals("0级", text(vip, R.id.tv_user_vip_level));
        assertEquals("购买章节享10.0折", text(vip, R.id.tv_user_vip_discount));
    }

    @Test
    public void payAccountShowsServerBalances() throws Exception {
        PayAccountActivity pay = openFromMyTab(R.id.user_account_block, PayAccountActivity.class);

        // Label and value are joined by two spaces, and the expected strings must match that
        // spacing exactly.
        assertEquals("书币余额  300", text(pay, R.id.pay_account_balance));
        assertEquals("书券  120", text(pay, R.id.pay_account_voucher));
        assertEquals("未开通VIP", text(pay, R.id.pay_account_monthly));

        // Tapping the voucher line opens the voucher list, which is launched from the intent this
        // screen recorded.
        pay.findViewById(R.id.pay_account_voucher).performClick();
        PayBeanActivity vouchers = TestApp.launch(PayBeanActivity.class, shadowOf(pay).getNextStartedActivity());
        // The two fragments are found by their tags, the usable and used tab titles; each holds
        // its own pay_bean_list.
        ListView usable = vouchers.getSupportFragmentManager().findFragmentByTag("可用书券").getView().findViewById(R.id.pay_bean_list);
        assertEquals(1, usable.getAdapter().getCount());
        // Only the start of the row's toString is fixed, so any text after the 120/120 amount is
        // free to change.
        assertTrue(usable.getAdapter().getItem(0).toString().startsWith("120/120书券"));
        ListView used = vouchers.getSupportFragmentManager().findFragmentByTag("已用书券").getView().findViewById(R.id.pay_bean_list);
        assertEquals(0, used.getAdapter().getCount());
    }

    @Test
    public void followWeixinCopiesAccountName() throws Exception {
        UserFollowWeixinActivity weixin = openFromMyTab(R.id.user_follow_weixin, UserFollowWeixinActivity.class);
        weixin.findViewById(R.id.rl_follow_weixin).performClick();
        TestApp.settle();

        ClipboardManager clipboard = (ClipboardManager) weixin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("追书小说", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy must reach the clipboard even though the latest toast reports the app as not
        // installed.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTopicsListTheUsersPosts() throws Exception {
        MyPostActivity posts = openFromMyTab(R.id.user_post_blocK, MyPostActivity.class);
        // clickText clicks the view that shows this text, so it is found by its label rather than
        // by an id.
        TestApp.clickText(posts.getWindow().getDecorView(), "我的话题");
        UserTopicActivity topics = TestApp.launch(UserTopicActivity.class, shadowOf(posts).getNextStartedActivity());

        String shown = TestApp.shownTexts(topics.getWindow().getDecorView());
        assertTrue(shown, shown.contains("断剑里的剑灵到底是谁？"));
        assertFalse(shown, shown.contains("加载失败"));
    }

    @Test
    public void incomePageAnswersItsCallsAndOpensOnlyItsOwnPages() throws Exception {
        // The ll_gold_coin entry opens the income page as a web view activity, and main_web is the
        // view whose client the calls below drive.
        ApprenticeshipWebViewActivity income = openFromMyTab(R.id.ll_gold_coin, ApprenticeshipWebViewActivity.class);
        WebView web = income.findViewById(R.id.main_web);

        // A copy whose data ends in "=" is answered through the callback the page named.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jsbridge://copyBoard?param=" + URLEncoder.encode("{\"copyStr\":\"YWI=\"}", "UTF-8") + "&callback=onCopied");
        ClipboardManager clipboard = (ClipboardManager) income.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YWI=", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The callback named in the URL is loaded as a javascript: URL with empty parentheses, so
        // it is called without arguments.
        assertEquals("javascript:onCopied()", shadowOf(web).getLastLoadedUrl());

        // A jump to another host is not opened with the user's token; one to the app's own pages,
        // whose encoded link holds encoded text, opens on that link.
        jump(web, "https://other.example/page?from=%E4%B9%A6");
        // A null next intent shows that the foreign link started no activity at all.
        assertNull(shadowOf(income).getNextStartedActivity());
        jump(web, EventLogger.getH5BaseUrl() + "/page?from=%E4%B9%A6");
        ApprenticeshipWebViewActivity page = TestApp.launch(ApprenticeshipWebViewActivity.class, shadowOf(income).getNextStartedActivity());
        String url = shadowOf((WebView) page.findViewById(R.id.main_web)).getLastLoadedUrl();
        // startsWith checks that %E4%B9%A6 arrives encoded once, neither decoded nor encoded
        // again; contains checks that a token parameter was added after the query.
        assertTrue(url, url.startsWith(EventLogger.getH5BaseUrl() + "/page?from=%E4%B9%A6") && url.contains("&token="));
    }

    private static void jump(WebView web, String link) throws Exception {
        // The link is URL-encoded into the JSON, and the whole JSON is then encoded as param, so
        // the handler must decode twice: the inner pass turns %E4 into %25E4, and the outer pass
        // turns that into %2525E4. jumpType is left empty.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://jump?param=" + URLEncoder.encode(
                "{\"jumpType\":\"\",\"title\":\"活动\",\"link\":\"" + URLEncoder.encode(link, "UTF-8") + "\"}", "UTF-8"));
    }
}

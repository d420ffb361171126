/*
 * Checks the My tab of home against the test server. Each test either logs in or stays logged out
 * before TestApp.openMyTab. On-screen figures are compared with values fetched from the server
 * through the API client, not with fixed numbers. Logging in and out goes through the real login
 * and settings screens. The last test stores an account whose token the server does not know.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.sollalix.zhuishushenqi.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The My tab: the user's name, balances and VIP row from the server, logging in and out from it, a dead token. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Reads the text of a TextView found by id; a missing id or a view of another type ends the
     * test with an exception.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameAndBalancesFromServer() throws Exception {
        Account account = TestApp.login("13800000001");
        // The balance is fetched before the tab opens, so the expected strings come from the same
        // server values the tab shows.
        PayBalance balance = ApiClient.getApi().getBalance(account.getToken(), false);
        HomeActivity home = TestApp.openMyTab();

        assertEquals("书虫小林", text(home, R.id.tv_user_info_name));
        assertEquals(balance.getBalance() + "书币", text(home, R.id.tv_user_coin_info));
        assertEquals(balance.getVoucherSum() + "书券", text(home, R.id.tv_user_voucher_info));
        TestApp.tapText(home.getWindow().getDecorView(), "开通VIP，10万好书免费畅读");
        assertEquals(UserVIPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonVipSeesNoExpiry() throws Exception {
        TestApp.login("13800000002");
        HomeActivity home = TestApp.openMyTab();

        assertEquals("开通VIP，10万好书免费畅读", text(home, R.id.user_monthly_status_text));
        assertEquals("开通", text(home, R.id.user_monthly_open_text));
    }

    @Test
    public void loginFromMyTabFillsIt() throws Exception {
        HomeActivity home = TestApp.openMyTab();
        assertEquals("未登录", text(home, R.id.tv_user_info_name));
        home.findViewById(R.id.tv_user_info_head_unlogin).performClick();
        // The login screen is launched from the intent the head click started, so the tab's own
        // way of reaching login is tested.
        Intent loginIntent = shadowOf(home).getNextStartedActivity();
        AuthLoginActivity login = TestApp.launch(AuthLoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        login.findViewById(R.id.btn_get_code).performClick();
        TestApp.settle();
        // The test posts to the server's SMS endpoint for the same number and types in the code it
        // returns. The home tab must then fill in without being reopened.
        String code = TestApp.post("/sms/code", "mobile=13800000002").get("smsCode").getAsString();
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_phone_login).performClick();
        TestApp.settle();

        assertEquals("夜读的猫", text(home, R.id.tv_user_info_name));
        PayBalance balance = ApiClient.getApi().getBalance(MyApplication.getInstance().getAccount().getToken(), false);
        assertEquals(balance.getBalance() + "书币", text(home, R.id.tv_user_coin_info));
    }

    @Test
    public void logoutFromSettingsEmptiesMyTab() throws Exception {
        Account account = TestApp.login("13800000001");
        String balance = ApiClient.getApi().getBalance(account.getToken(), false).getBalance() + "书币";
        HomeActivity home = TestApp.openMyTab();
        View screen = home.getWindow().getDecorView();
        // The id, level and coin balance are checked as present before logout and absent after, on
        // the same decor view. This means the open tab must clear each figure in place.
        for (String figure : new String[] {account.getUser().getId(), "6级", balance}) {
            assertTrue(figure, TestApp.shownTexts(screen).contains(figure));
        }
        home.findViewById(R.id.user_setting_block).performClick();
        SettingsActivity settings = TestApp.launch(SettingsActivity.class, shadowOf(home).getNextStartedActivity());
        settings.findViewById(R.id.settings_logout).performClick();
        TestApp.settle();

        assertNull(MyApplication.getInstance().getAccount());
        assertTrue(settings.isFinishing());
        assertEquals("未登录", text(home, R.id.tv_user_info_name));
        for (String figure : new String[] {account.getUser().getId(), "6级", balance}) {
            assertFalse(figure, TestApp.shownTexts(screen).contains(figure));
        }
    }

    @Test
    public void invalidTokenLogsOut() throws Exception {
        Account account = TestApp.login("13800000001");
        // The account is passed through JSON with only its token replaced, so every other field
        // stays as it was at login. Saving it leaves the app holding a token the server does not
        // accept.
        MyApplication.getInstance().saveAccount(JsonUtil.fromJson(
                JsonUtil.toJson(account).replace(account.getToken(), "no-such-token"), Account.class));
        HomeActivity home = TestApp.openMyTab();

        // Opening the tab with that token must drop the saved account, show the logged-out name
        // and start the login screen.
        assertNull(MyApplication.getInstance().getAccount());
        assertEquals("未登录", text(home, R.id.tv_user_info_name));
        assertEquals(AuthLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the redeem-code sheet on the My tab, run against the test server. redeem
 * opens the sheet from an already opened home screen, types a code, submits it, settles and
 * returns the sheet's message line. Each test compares voucher sums read straight from the API
 * before and after.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The redeem code on the My tab: a seed code credits its vouchers; a used or unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Opens the My tab, taps the redeem entry and enters the code; returns the sheet's message. */
    private static String redeem(HomeActivity home, String code) {
        home.findViewById(R.id.user_convert_ticket).performClick();
        // The latest dialog is taken to be the sheet the click just opened, so the click must show
        // it at once.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_convert_code)).setText(code);
        sheet.findViewById(R.id.tv_convert_enter).performClick();
        TestApp.settle();
        // Success and refusal messages are both read from tv_convert_error.
        return ((TextView) sheet.findViewById(R.id.tv_convert_error)).getText().toString();
    }

    @Test
    public void seedCodeCreditsVouchers() throws Exception {
        Account account = TestApp.login("13800000001");
        // The starting sum is read through the API, so it does not depend on what the tab
        // displays.
        int before = ApiClient.getApi().getBalance(account.getToken(), false).getVoucherSum();
        HomeActivity home = TestApp.openMyTab();

        assertEquals("兑换成功", redeem(home, "WELCOME100"));
        assertEquals(before + 100, ApiClient.getApi().getBalance(account.getToken(), false).getVoucherSum());
        // The header shows the new sum followed by 书券; with a starting sum of 20, it must read
        // 120书券.
        assertEquals((before + 100) + "书券", ((TextView) home.findViewById(R.id.tv_user_voucher_info)).getText().toString());
    }

    @Test
    public void usedAndUnknownCodesRefused() throws Exception {
        Account account = TestApp.login("13800000002");
        // This code is redeemed through the server before the tab opens, so the sheet's attempt
        // meets a code that is already used.
        TestApp.post("/voucher/convert", "token=" + account.getToken() + "&code=READMORE50");
        int before = ApiClient.getApi().getBalance(account.getToken(), false).getVoucherSum();
        HomeActivity home = TestApp.openMyTab();

        assertEquals("该兑换码已使用", redeem(home, "READMORE50"));
        assertEquals("兑换码无效", redeem(home, "NOSUCHCODE"));
        // Neither refusal may change the sum.
        assertEquals(before, ApiClient.getApi().getBalance(account.getToken(), false).getVoucherSum());
    }
}

package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My tab's voucher row opens the account page, whose voucher row opens the list of the user's vouchers. */
@RunWith(RobolectricTestRunner.class)
public class VoucherListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void voucherListShowsServerVouchers() throws Exception {
        TestApp.login("13800000001");
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        clickText(home.findViewById(R.id.home_tabs), "我的");
        TestApp.settle();
        home.findViewById(R.id.ll_book_volume).performClick();
        PayAccountActivity account = TestApp.launch(PayAccountActivity.class, shadowOf(home).getNextStartedActivity());
        account.findViewById(R.id.pay_account_voucher).performClick();
        PayBeanActivity vouchers = TestApp.launch(PayBeanActivity.class, shadowOf(account).getNextStartedActivity());

        ListView usable = (ListView) vouchers.getSupportFragmentManager().findFragmentByTag("可用书券").getView()
                .findViewById(R.id.pay_bean_list);
        assertEquals(1, usable.getAdapter().getCount());
        assertTrue(usable.getAdapter().getItem(0).toString().startsWith("120/120书券"));
        ListView used = (ListView) vouchers.getSupportFragmentManager().findFragmentByTag("已用书券").getView()
                .findViewById(R.id.pay_bean_list);
        assertEquals(0, used.getAdapter().getCount());
    }
}

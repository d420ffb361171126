/*
 * Binds a phone number to an account made by third-party sign-in, going from the profile screen's
 * phone row to the binding screen. bind signs in through the API with a uid, saves that account as
 * the app's current one, then types the number and a right or wrong code.
 */
package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a phone to an account signed in without one, from the profile screen; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static BindPhoneActivity bind(String qqUid, String mobile, boolean rightCode) throws Exception {
        // The sign-in token is built from the uid; each test uses its own uid and number, so the
        // two accounts do not share state.
        Account account = ApiClient.getApi().thirdPartyLogin("QQ", qqUid, "qq-token-" + qqUid);
        MyApplication.getInstance().saveAccount(account);
        UserInfoActivity info = TestApp.launch(UserInfoActivity.class,
                UserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), account.getToken()));
        info.findViewById(R.id.user_info_phone).performClick();
        BindPhoneActivity bind = TestApp.launch(BindPhoneActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText(mobile);
        TestApp.tapText(bind.getWindow().getDecorView(), "获取验证码");
        TestApp.settle();
        // Asks the server for this number's code and reads smsCode; a wrong code is whichever
        // six-digit string differs from it.
        String code = TestApp.post("/sms/code", "mobile=" + mobile).get("smsCode").getAsString();
        if (!rightCode) {
            code = code.equals("000000") ? "111111" : "000000";
        }
        ((EditText) bind.findViewById(R.id.et_phone_number_code)).setText(code);
        bind.findViewById(R.id.bt_user_bind_phone).performClick();
        TestApp.settle();
        return bind;
    }

    @Test
    public void phoneBoundByCode() throws Exception {
        BindPhoneActivity bind = bind("bind-1", "13900000041", true);

        assertTrue(bind.isFinishing());
        Account account = MyApplication.getInstance().getAccount();
        // The binding shows in the saved local account and in the server's record.
        assertEquals(13900000041L, account.getUser().getMobile());
        assertEquals(13900000041L, ApiClient.getApi().getUserInfo(account.getToken()).getMobile());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        BindPhoneActivity bind = bind("bind-2", "13900000042", false);

        assertFalse(bind.isFinishing());
        // The server still reports 0 as the mobile, so no number was bound.
        assertEquals(0L, ApiClient.getApi().getUserInfo(MyApplication.getInstance().getAccount().getToken()).getMobile());
    }
}

package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in on the login screen: by phone code, a wrong code, and a third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginTest {

    private LoginSuccessEvent received;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        received = event;
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Asks for a code on the screen, learns the code the server sent and types it, or a wrong one. */
    private AuthLoginActivity typeAndLogin(String mobile, boolean rightCode) throws Exception {
        AuthLoginActivity activity = TestApp.launch(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(mobile);
        activity.findViewById(R.id.btn_get_code).performClick();
        TestApp.settle();
        String code = TestApp.post("/sms/code", "mobile=" + mobile).get("smsCode").getAsString();
        if (!rightCode) {
            code = code.equals("000000") ? "111111" : "000000";
        }
        ((EditText) activity.findViewById(R.id.edit_code)).setText(code);
        activity.findViewById(R.id.btn_phone_login).performClick();
        TestApp.settle();
        return activity;
    }

    @Test
    public void newUserLogsInByPhoneCode() throws Exception {
        String mobile = "13900000011";
        EventBus.getDefault().register(this);
        AuthLoginActivity activity = typeAndLogin(mobile, true);
        EventBus.getDefault().unregister(this);

        Account account = MyApplication.getInstance().getAccount();
        assertNotNull(account);
        assertTrue(activity.isFinishing());
        assertNotNull(received);
        UserInfo info = ApiClient.getApi().getUserInfo(account.getToken());
        assertTrue(info.isOk());
        assertEquals(Long.parseLong(mobile), info.getMobile());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = "13900000012";
        AuthLoginActivity activity = typeAndLogin(mobile, false);

        assertNull(MyApplication.getInstance().getAccount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqSignInReachesServerLogin() throws Exception {
        AuthLoginActivity activity = TestApp.launch(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        activity.findViewById(R.id.iv_qq).performClick();
        TestApp.settle();

        Account account = MyApplication.getInstance().getAccount();
        assertNotNull(account);
        assertTrue(ApiClient.getApi().getUserInfo(account.getToken()).isOk());
    }
}

/*
 * Logs in on the login screen against TestServer by phone code, with a wrong code, and through a
 * third-party button. typeAndLogin types as a user does: a tap on a hint focuses its field, and
 * text goes into whichever view holds focus. The test object subscribes to the app's EventBus
 * around the phone login and keeps the login event in received.
 */
package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

    /**
     * Set by onLogin while registered; stays null if no login event was posted.
     */
    private LoginSuccessEvent received;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        received = event;
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Taps the phone field and types, asks for a code, learns the code the server sent and types it, or a wrong one. */
    private AuthLoginActivity typeAndLogin(String mobile, boolean rightCode) throws Exception {
        AuthLoginActivity activity = TestApp.launch(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        View screen = activity.getWindow().getDecorView();
        // The tap must leave the phone field focused, since findFocus then returns the view that
        // takes the text.
        TestApp.tapText(screen, "请输入手机号");
        ((EditText) screen.findFocus()).setText(mobile);
        TestApp.tapText(screen, "获取验证码");
        TestApp.settle();
        // Asks the server for this number's code and takes smsCode from its JSON reply.
        String code = TestApp.post("/sms/code", "mobile=" + mobile).get("smsCode").getAsString();
        if (!rightCode) {
            // Picks whichever of two six-digit strings differs from the real code, so the typed
            // code is wrong.
            code = code.equals("000000") ? "111111" : "000000";
        }
        TestApp.tapText(screen, "请输入验证码");
        ((EditText) screen.findFocus()).setText(code);
        TestApp.tapText(screen, "登录");
        TestApp.settle();
        return activity;
    }

    @Test
    public void newUserLogsInByPhoneCode() throws Exception {
        // A number used nowhere else in these tests, so the login makes a new user.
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
        // The server stores the mobile as a number, compared with the typed string parsed to long.
        assertEquals(Long.parseLong(mobile), info.getMobile());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = "13900000012";
        AuthLoginActivity activity = typeAndLogin(mobile, false);

        assertNull(MyApplication.getInstance().getAccount());
        // A refused code leaves no saved account and the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqSignInReachesServerLogin() throws Exception {
        AuthLoginActivity activity = TestApp.launch(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The sign-in button's icon must be loaded.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qq)).getDrawable());
        TestApp.tapText(activity.getWindow().getDecorView(), "QQ");
        TestApp.settle();

        Account account = MyApplication.getInstance().getAccount();
        assertNotNull(account);
        assertTrue(ApiClient.getApi().getUserInfo(account.getToken()).isOk());
    }
}

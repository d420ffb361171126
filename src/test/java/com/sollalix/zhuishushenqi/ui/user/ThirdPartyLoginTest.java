package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Signing in with a Huawei ID and a Xiaomi account on their phones, through the SDK stand-ins to the server. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static UserInfo signInWith(String manufacturer, int icon) throws Exception {
        // The manufacturer is set before the screen launches, so the screen is created on the
        // chosen phone.
        ShadowBuild.setManufacturer(manufacturer);
        AuthLoginActivity activity = TestApp.launch(AuthLoginActivity.class,
                AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        activity.findViewById(icon).performClick();
        TestApp.settle();

        Account account = MyApplication.getInstance().getAccount();
        assertNotNull(account);
        assertTrue(activity.isFinishing());
        UserInfo info = ApiClient.getApi().getUserInfo(account.getToken());
        assertTrue(info.isOk());
        return info;
    }

    @Test
    public void huaweiSignInReachesServerLogin() throws Exception {
        assertEquals("Test User", signInWith("HUAWEI", R.id.iv_huawei).getNickname());
    }

    @Test
    public void xiaomiSignInReachesServerLogin() throws Exception {
        // Only the helper's own checks apply here; the nickname is not compared.
        signInWith("Xiaomi", R.id.iv_other);
    }
}

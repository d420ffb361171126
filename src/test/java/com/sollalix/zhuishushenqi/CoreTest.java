/*
 * Checks two paths through the app's shared core. First, an account and a cached object written by
 * the running application are read back by a second MyApplication attached to the same base
 * context. Second, an online-config file named by a system property is applied by
 * InitializeService, so the API base URL and reader web URL point at the test server, and a real
 * API call through the client then succeeds. setUp starts the test server first because login goes
 * through it.
 */
package com.sollalix.zhuishushenqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The shared core: the stored account and object cache across a restart, and the online config pointing the client. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void accountAndObjectCacheSurviveRestart() throws Exception {
        Account account = TestApp.login("13800000001");
        UserInfo info = ApiClient.getApi().getUserInfo(account.getToken());
        MyApplication.getInstance().saveObject(info, "savedObject_userinfo");
        Application app = RuntimeEnvironment.getApplication();
        // An anonymous subclass calls the protected attachBaseContext from an instance
        // initializer, so the new instance shares the app's base context and with it the stored
        // files and preferences; onCreate is not called here.
        MyApplication restarted = new MyApplication() {
            {
                attachBaseContext(app.getBaseContext());
            }
        };

        assertEquals(account.getToken(), restarted.getAccount().getToken());
        assertEquals(account.getUser().getId(), restarted.getAccount().getUser().getId());
        assertEquals("书虫小林", ((UserInfo) restarted.loadObject("savedObject_userinfo")).getNickname());
    }

    @Test
    public void onlineConfigPointsClientAtServer() throws Exception {
        String base = TestServer.start().baseUrl();
        File config = File.createTempFile("umeng", ".properties");
        try (FileWriter out = new FileWriter(config)) {
            out.write("set_default_api=" + base + "\nreader_web_url=" + base + "/h5\n");
        }
        // The base URL is static state, so it is saved here for the finally block to put back;
        // otherwise it would carry into later tests.
        String before = ApiService.getBaseUrl();
        System.setProperty("umeng.online.config", config.getPath());
        try {
            // startInitializeService only starts the service. Robolectric records the intent
            // instead of running it, so the test takes that intent and calls onHandleIntent itself
            // on this thread.
            MyApplication.startInitializeService(MyApplication.getInstance());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(InitializeService.class, intent).create().get().onHandleIntent(intent);

            assertEquals(base, ApiService.getBaseUrl());
            assertEquals(base + "/h5", ApiService.readerWebUrl);
            // A login plus a user-info call through the re-pointed client shows that the new base
            // URL reaches the server.
            assertEquals(true, ApiClient.getApi().getUserInfo(TestApp.login("13800000002").getToken()).isOk());
        } finally {
            // Both are undone in finally, so a failed assertion cannot leave the property set or
            // the client re-pointed.
            System.clearProperty("umeng.online.config");
            ApiService.setDefaultApi(before);
        }
    }
}

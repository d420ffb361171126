/*
 * Tests gold coins against the test server, with the same account signed in before each test.
 * gold() reads the balance straight from the server's /account endpoint, so the checks never rely
 * on what the app shows. One test starts at the splash, skips to home and opens the My tab, then
 * expects the shown gold to equal the server's and a visit to the WeChat follow page to add 30.
 * The other sends a read reward through VirtualCoinApi and expects 5 more, then posts a badly
 * signed request by hand and expects a refusal with no change.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.virtualcoin.ReadRewardsBean;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.arcsoft.hpay100.util.FormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Gold coins: the My tab shows the account's gold and syncs the tasks, so following WeChat pays; a read reward signed as the app signs it pays once, a wrong sign is refused. */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinTest {

    private Account account;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        account = TestApp.login("13800000001");
    }

    private int gold() throws Exception {
        // Reads the whole body and returns info.gold as an int, so a body of {"info":{"gold":120}}
        // gives 120. A missing field throws, and try-with-resources closes the stream.
        try (InputStream in = new URL(TestServer.start().baseUrl() + "/account?token=" + account.getToken()).openStream()) {
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return json.getAsJsonObject("info").get("gold").getAsInt();
        }
    }

    @Test
    public void myTabShowsGoldAndWeixinFollowPays() throws Exception {
        // From the app's start: the splash fetches the server's settings (gold coins on), then skip to home.
        FormatUtil.putPreference(RuntimeEnvironment.getApplication(), "first_trust_new_user_walfare", false);
        SplashActivity splash = TestApp.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        TestApp.clickText(splash.getWindow().getDecorView(), "跳过");
        // Home is built from the intent the splash started after the skip tap.
        HomeActivity home = TestApp.launch(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        TestApp.clickText(home.findViewById(R.id.home_tabs), "我的");
        TestApp.settle();
        int before = gold();
        // The label must equal the server balance written in decimal, for example "120".
        assertEquals(String.valueOf(before), ((TextView) home.findViewById(R.id.tv_gold_coin)).getText().toString());

        // The My tab synced the user's tasks, so opening the WeChat follow page claims its reward.
        home.findViewById(R.id.user_follow_weixin).performClick();
        TestApp.launch(UserFollowWeixinActivity.class, shadowOf(home).getNextStartedActivity());
        // Just launching the page pays the 30; nothing on it is clicked.
        assertEquals(before + 30, gold());
    }

    @Test
    public void readRewardSignedAndWrongSignRefused() throws Exception {
        int before = gold();
        // The callbacks are empty because the result is checked only through the server balance.
        VirtualCoinApi.requestReadReward("read", "1", "b001", new ResponseCallback<ReadRewardsBean>() {
            @Override
            public void onSuccess(ReadRewardsBean data) {
            }

            @Override
            public void onError(HttpError error) {
            }
        });
        TestApp.settle();
        assertEquals(before + 5, gold());

        // Only the sign is wrong: the timestamp is the current one in seconds and the fields are
        // like the real call's, so the refusal can only come from the sign check.
        JsonObject refused = TestApp.post("/tasks/read", "token=" + account.getToken() + "&type=read&book=b001&order=2&timestamp="
                + System.currentTimeMillis() / 1000 + "&sign=0123456789abcdef0123456789abcdef");
        assertFalse(refused.get("ok").getAsBoolean());
        // The refused request must leave the balance where the first reward put it.
        assertEquals(before + 5, gold());
    }

}

/*
 * Exercises the charge and purchase screens against the test server. Most tests read the account's
 * balance or monthly flag through ApiClient before and after clicking a buy button, then check the
 * toast, the balance and whether the screen finished or started a follow-up screen.
 * PayTask.paidForTest decides whether the Alipay payment succeeds, and tearDown clears it so later
 * tests start unpaid. Multi-screen flows take the intent each screen started and launch it with
 * TestApp.launch, feeding a result back with receiveResult where a screen returns one.
 */
package com.sollalix.zhuishushenqi.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.AppConfig;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.pay.rdo.RdoCodeActivity;
import com.sollalix.zhuishushenqi.pay.sms.PhoneNumberActivity;
import com.sollalix.zhuishushenqi.ui.HuaweiChargeActivity;
import com.sollalix.zhuishushenqi.ui.MonthlyHuaweiPaymentActivity;
import com.sollalix.zhuishushenqi.ui.MonthlyPaymentActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.OPenMonthlySuccessActivity;
import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * Charging coins and monthly VIP through the Alipay stand-in (unpaid, then paid by the test),
 * a phone-bill (SMS) charge whose code the server refuses, the other ways and Huawei pay left
 * unpaid, and buying ad removal with coins or opening its share offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    /**
     * Logged-in account whose token balance() and vip() query with; setUp must assign it before
     * any test body runs.
     */
    private Account account;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        account = TestApp.login("13800000002");
    }

    @After
    public void tearDown() {
        // The flag is read through the class, so without this reset a paid test would leave later
        // tests in the run paying too.
        PayTask.paidForTest = false;
    }

    private int balance() throws Exception {
        // Reads the server's record rather than the screen, so assertions check what was actually
        // booked.
        return ApiClient.getApi().getPayBalance(account.getToken(), true).getBalance();
    }

    private boolean vip() throws Exception {
        return ApiClient.getApi().getPayBalance(account.getToken(), true).isMonthly();
    }

    /**
     * Buys whatever plan NewChargeActivity preselects; settle runs the pending work so the payment
     * result has arrived before the caller asserts.
     */
    private NewChargeActivity chargeWithAlipay() {
        NewChargeActivity activity = openCharge();
        activity.findViewById(R.id.bt_open_chager_buy).performClick();
        TestApp.settle();
        return activity;
    }

    @Test
    public void unpaidChargeKeepsBalance() throws Exception {
        int before = balance();
        NewChargeActivity activity = chargeWithAlipay();
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertEquals(before, balance());
        // An unpaid charge leaves the screen open, while a paid one finishes it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidChargeCreditsCoins() throws Exception {
        int before = balance();
        PayTask.paidForTest = true;
        NewChargeActivity activity = chargeWithAlipay();
        // The preselected plan is expected to credit 600 coins, so a balance of 0 becomes 600.
        assertEquals(before + 600, balance());
        assertTrue(activity.isFinishing());
    }

    private MonthlyPaymentActivity buyVipWithAlipay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthlyPaymentActivity.class);
        // The screen is opened as if from "userinfo"; no other whereFrom value is used in these
        // tests.
        intent.putExtra("whereFrom", "userinfo");
        MonthlyPaymentActivity activity = TestApp.launch(MonthlyPaymentActivity.class, intent);
        activity.findViewById(R.id.bt_open_monthly_buy).performClick();
        TestApp.settle();
        return activity;
    }

    @Test
    public void unpaidVipKeepsState() throws Exception {
        boolean before = vip();
        MonthlyPaymentActivity activity = buyVipWithAlipay();
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertEquals(before, vip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidVipGrantsMonthly() throws Exception {
        PayTask.paidForTest = true;
        MonthlyPaymentActivity activity = buyVipWithAlipay();
        assertTrue(vip());
        // On success the screen starts OPenMonthlySuccessActivity, which is what this checks.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OPenMonthlySuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * row is an adapter position in the plan list; the RecyclerView creates no children until it
     * is measured and laid out, so measure and layout must run before getChildAt.
     */
    private void buyRemoveAd(int row) {
        RemoveAdActivity activity = TestApp.launch(RemoveAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveAdActivity.class));
        RecyclerView plans = (RecyclerView) activity.findViewById(R.id.recycler_view);
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        plans.getChildAt(row).findViewById(R.id.vip_purchase).performClick();
        TestApp.settle();
    }

    @Test
    public void removeAdNeedsEnoughCoins() throws Exception {
        int before = balance();
        // Row 2 is a plan the account cannot afford, so the purchase is refused with the
        // low-balance toast and nothing is deducted.
        buyRemoveAd(2);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(before, balance());
    }

    @Test
    public void removeAdBoughtWithCoins() throws Exception {
        // Creates and reports an order for plan cp30 directly over HTTP, skipping the UI, so the
        // account holds coins before buying; row 0 then costs 1500, e.g. 3000 drops to 1500.
        JsonObject order = TestApp.post("/charge/alipay", "token=" + account.getToken() + "&planId=cp30");
        TestApp.post("/charge/order/" + order.get("orderId").getAsString() + "/report", "token=" + account.getToken());
        int before = balance();
        buyRemoveAd(0);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1500, balance());
        // Besides the deduction, the value fetched for remove_ad_duration (default 0) must now be
        // positive.
        assertTrue(com.arcsoft.hpay100.b.c.getPreference(RuntimeEnvironment.getApplication(), "remove_ad_duration", 0L) > 0);
    }

    private NewChargeActivity openCharge() {
        return TestApp.launch(NewChargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewChargeActivity.class));
    }

    @Test
    public void smsChargeRefusesCode() throws Exception {
        int before = balance();
        NewChargeActivity charge = openCharge();
        // clickText returns whether a view with that text was found, so the assert fails if the
        // SMS option is not shown.
        assertTrue(TestApp.clickText(charge.getWindow().getDecorView(), "短信"));
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        // The SMS way first asks for a phone number; its result code is handed back to the charge
        // screen with receiveResult so NewChargeActivity continues as if the number page had
        // returned.
        Intent numberPage = shadowOf(charge).getNextStartedActivity();
        PhoneNumberActivity number = TestApp.launch(PhoneNumberActivity.class, numberPage);
        ((EditText) number.findViewById(R.id.phone_number_input)).setText("13800000002");
        TestApp.clickText(number.getWindow().getDecorView(), "确定");
        shadowOf(charge).receiveResult(numberPage, shadowOf(number).getResultCode(), null);
        TestApp.settle();

        RdoCodeActivity code = TestApp.launch(RdoCodeActivity.class, shadowOf(charge).getNextStartedActivity());
        // The code screen names the goods of the preselected plan.
        assertEquals("30元充值", ((TextView) code.findViewById(R.id.sms_verify_goods)).getText().toString());
        ((EditText) code.findViewById(R.id.edtCode)).setText("123456");
        code.findViewById(R.id.btnConfirm).performClick();
        TestApp.settle();
        // The server refuses the entered code, so the failure toast appears and the balance stays
        // unchanged.
        assertTrue(ShadowToast.showedToast("发起支付失败，请确认验证码后重试"));
        assertEquals(before, balance());
    }

    @Test
    public void wechatChargeEndsUnpaid() throws Exception {
        int before = balance();
        NewChargeActivity charge = openCharge();
        // Clears toasts from opening the screen so showedToast only sees toasts from this
        // purchase.
        ShadowToast.reset();
        // Confirms the option is displayed first, since the result of the clickText call below is
        // ignored.
        assertTrue(TestApp.shownTexts(charge.getWindow().getDecorView()).contains("微信"));
        TestApp.clickText(charge.getWindow().getDecorView(), "微信");
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        TestApp.settle();
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertEquals(before, balance());
    }

    /** A Huawei phone of the channel that offers Huawei pay. */
    private static void huaweiPhone() throws Exception {
        // Sets both the manufacturer and the package's channel meta-data, then reinstalls the
        // package info so later getPackageInfo calls return the new Bundle.
        ShadowBuild.setManufacturer("HUAWEI");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // A fresh Bundle replaces any existing meta-data, so this key is the only entry.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "zhihuiyun");
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void huaweiPhoneChargesAndVipStayUnpaid() throws Exception {
        huaweiPhone();
        int before = balance();
        HomeActivity home = TestApp.openMyTab();
        TestApp.clickText(home.getWindow().getDecorView(), "账户充值");
        TestApp.settle();
        // Here the My tab's charge entry is expected to start HuaweiChargeActivity, which hides
        // open_pay_container.
        HuaweiChargeActivity coins = TestApp.launch(HuaweiChargeActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, coins.findViewById(R.id.open_pay_container).getVisibility());
        coins.findViewById(R.id.bt_open_chager_buy).performClick();
        TestApp.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Reset so the later showedToast cannot match the failure toast from the coin purchase.
        ShadowToast.reset();
        TestApp.clickText(home.getWindow().getDecorView(), "VIP会员");
        TestApp.settle();
        MonthlyHuaweiPaymentActivity monthly = TestApp.launch(MonthlyHuaweiPaymentActivity.class, shadowOf(home).getNextStartedActivity());
        monthly.findViewById(R.id.bt_open_monthly_buy).performClick();
        TestApp.settle();
        assertTrue(ShadowToast.showedToast("支付失败"));
        // Neither purchase changed the coins or the monthly flag.
        assertEquals(before, balance());
        assertFalse(vip());
    }

    @Test
    public void removeAdShareOfferOpensSharePage() throws Exception {
        // Fetches the config and settles so the sync finishes and is written to storage before the
        // map is cleared.
        AppConfig.start(RuntimeEnvironment.getApplication());
        TestApp.settle();
        // a later start of the app reads the synced config from storage
        AppConfig.configMap.clear();
        RemoveAdActivity activity = TestApp.launch(RemoveAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveAdActivity.class));
        // Seeing the share offer after the in-memory map was cleared shows the remove-ad screen
        // got the config back from storage.
        assertTrue(TestApp.shownTexts(activity.getWindow().getDecorView()).contains("立即分享"));
        TestApp.clickText(activity.getWindow().getDecorView(), "立即分享");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareRemoveAdActivity.class.getName(), share.getComponent().getClassName());
        // Launching the share page checks that it can be created from that intent without
        // throwing.
        TestApp.launch(ShareRemoveAdActivity.class, share);
    }
}

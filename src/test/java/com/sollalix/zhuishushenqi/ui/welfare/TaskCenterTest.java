package com.sollalix.zhuishushenqi.ui.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task center: the daily sign-in rewards vouchers once a day and no VIP, a missed day is made
 * up only when paid, the daily share row shares and is rewarded, a finished task's reward is
 * claimed once, and the first-charge and invite rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    private Account account;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        account = TestApp.login("13800000001");
    }

    private int vouchers() throws Exception {
        return ApiClient.getApi().getPayBalance(account.getToken(), true).getVoucherBalance();
    }

    private TaskCenterActivity open() {
        return TestApp.launch(TaskCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class));
    }

    @Test
    public void signInOncePerDay() throws Exception {
        int before = vouchers();
        TaskCenterActivity activity = open();
        activity.findViewById(R.id.rl_sign_bg).performClick();
        TestApp.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_sign_hassign).getVisibility());
        int rewarded = vouchers();
        // The amount is not fixed, so the dialog text is built from the difference: from 100 to
        // 115 vouchers it must read "签到成功,获得15书券".
        assertTrue(rewarded > before);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shelf_sign_dialog");
        assertTrue(TestApp.shownTexts(dialog.getDialog().getWindow().getDecorView()).contains("签到成功,获得" + (rewarded - before) + "书券"));
        // Both the local preference and the server must still report no monthly VIP.
        assertFalse(com.arcsoft.hpay100.b.c.getPreference(activity, "user_account_monthly", false));
        assertFalse(ApiClient.getApi().getPayBalance(account.getToken(), true).isMonthly());

        String activityId = ApiClient.getApi().getSignEntry(account.getToken()).getActivityId();
        // A second sign on the same day is refused by the server, the sign area of a newly opened
        // screen is no longer clickable, and the balance does not move.
        assertFalse(ApiClient.getApi().userSign(account.getToken(), activityId).isOk());
        assertFalse(open().findViewById(R.id.rl_sign_bg).isClickable());
        assertEquals(rewarded, vouchers());
    }

    @Test
    public void failedSignLeavesTodayUnsigned() throws Exception {
        TaskCenterActivity activity = open();
        // The server stops after the screen has loaded, so only the sign request fails. The sign
        // area must then show the unsigned state and stay clickable.
        TestServer.stop();
        activity.findViewById(R.id.rl_sign_bg).performClick();
        TestApp.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_sign_nosign).getVisibility());
        assertTrue(activity.findViewById(R.id.rl_sign_bg).isClickable());
    }

    @Test
    public void finishedTaskRewardClaimedOnce() throws Exception {
        int before = vouchers();
        TaskCenterActivity activity = open();
        View button = taskButton(activity.getWindow().getDecorView(), "绑定手机");
        // The row is claimable before the click, shows done on a reopened screen, and a direct
        // claim by the id "fl-bind-phone" is refused. Throughout, the total stays at 50 more than
        // before.
        assertEquals("领奖励", ((TextView) button).getText().toString());
        button.performClick();
        TestApp.settle();
        assertEquals(before + 50, vouchers());

        button = taskButton(open().getWindow().getDecorView(), "绑定手机");
        assertEquals("已完成", ((TextView) button).getText().toString());
        assertFalse(ApiClient.getApi().receiveTaskReward("fl-bind-phone", account.getToken(), null).isOk());
        assertEquals(before + 50, vouchers());
    }

    @Test
    public void makeUpSignInPaysThroughThePaymentStandIn() throws Exception {
        // The finally block resets the static flag, so later tests never see a paid PayTask even
        // if an assertion fails.
        try {
            // Yesterday's make-up: confirm, pick Alipay; unpaid leaves the day missed, paid signs it.
            for (boolean paid : new boolean[]{false, true}) {
                PayTask.paidForTest = paid;
                open().findViewById(R.id.iv_sign_day2).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
                TestApp.settle();
                // Picks the second item of the payment list.
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
                TestApp.settle();
                assertEquals(paid ? "补签成功，补签书券与10书币已入账" : "补签失败，请重新尝试", ShadowToast.getTextOfLatestToast());
                // Index 1 of the sign log is checked after each pass: '0' after the failed
                // payment, '1' after the paid one.
                assertEquals(paid ? '1' : '0', ApiClient.getApi().getSignEntry(account.getToken()).getLog().charAt(1));
            }
        } finally {
            PayTask.paidForTest = false;
        }
    }

    @Test
    public void dailyShareRowSharesAndIsRewarded() throws Exception {
        int before = vouchers();
        View button = taskButton(open().getWindow().getDecorView(), "每日分享");
        assertEquals("去分享", ((TextView) button).getText().toString());
        button.performClick();
        TestApp.settle();
        assertEquals("已完成", ((TextView) taskButton(open().getWindow().getDecorView(), "每日分享")).getText().toString());
        assertEquals(before + 10, vouchers());
    }

    @Test
    public void newTaskRowsOpenTheirPages() throws Exception {
        // Uses another account, for which both rows are expected.
        TestApp.login("13800000009");
        TaskCenterActivity activity = open();
        taskButton(activity.getWindow().getDecorView(), "首次充值").performClick();
        // Started intents are taken in order, so each check sees the page its own click opened.
        assertEquals(NewChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        taskButton(activity.getWindow().getDecorView(), "邀请好友").performClick();
        assertEquals(H5BaseWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth first, this matches only a WelfareTaskItem whose name equals the title exactly. It
     * returns null if there is none, which makes the callers fail at their cast or click.
     */
    private static View taskButton(View view, String title) {
        if (view instanceof WelfareTaskItem && title.equals(((TextView) view.findViewById(R.id.tv_task_name)).getText().toString())) {
            return view.findViewById(R.id.bt_task_center_status);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = taskButton(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

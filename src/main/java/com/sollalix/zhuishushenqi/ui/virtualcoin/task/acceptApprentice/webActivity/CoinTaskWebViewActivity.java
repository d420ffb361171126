/*
 * Main coin-task web page, which maps page navigations to native features. handleUrl saves
 * callback parameters, then acts on the first keyword found in the decoded URL. The actions are
 * top-bar styling, recharge, opening the bookstore or bookshelf, phone binding, WeChat follow,
 * paid sign-in, app-store support, reviews, share earnings, the integral wall, sign-in completion,
 * closing, or a generic param= jump to a child page. Outcomes reach the page through callJsResult,
 * from bus events for payments and from share callbacks. A HuaweiPayHelper, created in onCreate
 * when its conditions hold, receives the results for request codes 1001 and 4001.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.MonthlyBlockClickListener;
import com.sollalix.zhuishushenqi.event.SignInCompletedEvent;
import com.sollalix.zhuishushenqi.event.BalanceChangedEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.WeixinFollowEvent;
import com.sollalix.zhuishushenqi.model.CoinSignEntity;
import com.sollalix.zhuishushenqi.model.CoinTaskH5Entity;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayHelper;
import com.sollalix.zhuishushenqi.ui.IntegralWallActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.net.URLDecoder;

public class CoinTaskWebViewActivity extends BaseWebActivity {

    private CoinTaskH5Entity.CoinTaskTopBar topBar;
    /**
     * Non-null only when HuaweiPayManager.checkAllConditions passed in onCreate, and every use
     * checks for null.
     */
    private HuaweiPayHelper payManager;
    private String jumpType;
    private String link;
    private String title3;
    private CoinSignEntity signEntity;
    private CoinTaskH5Entity h5Entity;
    /**
     * Package-private so the share callbacks in this package can reach it; it is set by the
     * shareEarnings branch and read by onShareContentReady.
     */
    CoinTaskShareEntity shareEntity;

    // Shows the loaded share content and waits for the share result
    void onShareContentReady(ShareContent content) {
        if ("URL".equals(content.getDocType())) {
            if (shareEntity != null) {
                CoinTaskShareManager.getInstance().showShareDialog(this, content, shareEntity);
            }
        } else if ("IMAGE".equals(content.getDocType()) && shareEntity != null) {
            CoinTaskShareManager.getInstance().generateShareImage(this, content, shareEntity);
        }
        showLoading(false);
        // The share outcome goes to a new TaskResultCallback for this activity.
        CoinTaskShareManager.getInstance().setResultCallback(new TaskResultCallback(this));
    }

    public static Intent createIntent(Context activity, String title, String url) {
        return new IntentBuilder()
                .target(activity, CoinTaskWebViewActivity.class)
                .putString("extra_title", title)
                .putString("extra_url", url).build();
    }

    @Override
    protected final String buildUrl(String url) {
        // Without an account or token the URL is returned unchanged, including any %s it contains.
        if (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
            return url;
        }
        // Every %s becomes the current time in milliseconds, and the token and the
        // hideIntegralWall flag follow ? or &. For example, at time 123, h/x?a=%s becomes
        // h/x?a=123&token=T&hideIntegralWall=V.
        if (url.contains("?")) {
            return url.replace("%s", String.valueOf(System.currentTimeMillis())) + "&token=" + UserManager.getAccount().getToken() + "&hideIntegralWall=" + UserManager.getHideIntegralWall(this);
        } else {
            return url.replace("%s", String.valueOf(System.currentTimeMillis())) + "?token=" + UserManager.getAccount().getToken() + "&hideIntegralWall=" + UserManager.getHideIntegralWall(this);
        }
    }

    @Override
    protected final void handleUrl(String url) {
        String params = URLDecoder.decode(url);
        // This runs for every URL before dispatch, so callback parameters are stored even when no
        // branch matches.
        if (params.contains("backEvent")) {
            CoinTaskShareManager.saveCallbackParams(params);
        } else {
            CoinTaskShareManager.saveCallbackParamsAlt(params);
        }
        // Branches are checked in order and only the first match runs. For example, a URL
        // containing pop together with an earlier keyword never closes the page, so the order
        // matters when keywords are added.
        if (params.contains("setTopBarColor")) {
            topBar = (CoinTaskH5Entity.CoinTaskTopBar) CoinTaskShareManager.parseTopBar(params);
        } else if (params.contains("baseRecharge")) {
            new ChargeDialog(this).show();
        } else if (params.contains("openBookstore")) {
            // Posts 1 from the bookstore branch and 0 from the bookshelf branch, then closes this
            // page.
            BusProvider.getInstance().post(new MonthlyBlockClickListener(1));
            finish();
        } else if (params.contains("openBookshelf")) {
            BusProvider.getInstance().post(new MonthlyBlockClickListener(0));
            finish();
        } else if (params.contains("openBindPhone")) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else if (params.contains("openFollowZhuishuWechat")) {
            startActivity(UserFollowWeixinActivity.createIntent(this, ""));
        } else if (params.contains("openPayForSignin")) {
            signEntity = (CoinSignEntity) CoinTaskShareManager.parseCoinSign(params);
            if (signEntity != null && UserManager.isLoggedIn() && UserManager.getAccount() != null) {
                CoinTaskShareManager manager = CoinTaskShareManager.getInstance();
                CoinSignEntity sign = signEntity;
                UserManager.getAccount().getToken();
                // The plan carries the sign-in day and activity id parsed from the page.
                SignPayPlan plan = new SignPayPlan(sign.getDay(), sign.getActivityId());
                // When Huawei pay is usable, the charge types are loaded silently with a
                // HuaweiPayCallback that holds the manager, this activity and the plan. Otherwise
                // the share manager shows its plan dialog.
                if (HuaweiPayManager.checkAllConditions(this)) {
                    HuaweiPayManager.loadChargeTypesSilently(this, new HuaweiPayCallback(manager, this, plan));
                } else {
                    manager.showPayPlanDialog(this, plan);
                }
            }
        } else if (params.contains("openSupport")) {
            if (UserManager.isLoggedIn()) {
                // Opens this app's own store listing through a market URI; logged-out users are
                // sent to login instead.
                String destUrl = "market://details?id=" + getPackageName();
                UserManager.openUrl(this, destUrl, "打开应用市场失败");
            } else {
                startActivity(AuthLoginActivity.createIntent(this));
            }
        } else if (params.contains("openBookReview")) {
            startActivity(new Intent(this, ReviewListActivity.class));
        } else if (params.contains("shareEarnings")) {
            // Without param= this branch does nothing, and the URL never reaches the generic
            // param= branch below.
            if (params.contains("param=")) {
                shareEntity = (CoinTaskShareEntity) CoinTaskShareManager.parseShareEntity(params);
                // Shows the loading indicator and starts fetching share content with the user's
                // token; the share data comes back through ActivityShareCallback.
                if (UserManager.getAccount() != null && shareEntity != null) {
                    showLoading(true);
                    CoinTaskShareManager.getInstance().fetchShareContent(UserManager.getAccount().getToken(), shareEntity);
                    CoinTaskShareManager.getInstance().setShareCallback(new ActivityShareCallback(this));
                }
            }
        } else if (params.contains("openIntegralWall")) {
            String imeiStr = UserManager.getDeviceId(MyApplication.getInstance());
            // A device ID that is empty, the text null in any case, or all zeros shows the
            // permission dialog instead. The return also skips applying a pending top bar at the
            // end of the method.
            if (TextUtils.isEmpty(imeiStr) || "null".equalsIgnoreCase(imeiStr) || "000000000000000".equals(imeiStr)) {
                DialogUtil.showPermissionDialog(this);
                return;
            }
            Intent intent = new Intent(this, IntegralWallActivity.class);
            startActivity(intent);
        } else if (params.contains("completeSignIn")) {
            BusProvider.getInstance().post(new SignInCompletedEvent());
        } else if (params.contains("pop")) {
            finish();
        } else if (params.contains("param=")) {
            h5Entity = (CoinTaskH5Entity) CoinTaskShareManager.parseCoinTask(params);
            if (h5Entity != null) {
                try {
                    jumpType = h5Entity.getJumpType();
                    link = h5Entity.getLink();
                    title3 = h5Entity.getTitle();
                    // The entity may also carry a top bar, which the step at the end of this
                    // method applies.
                    topBar = h5Entity.getTopBar();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (jumpType != null && jumpType.equals("")) {
                // The title and link must be non-empty, and the decoded link must start with the
                // H5 base URL plus a slash.
                if (!TextUtils.isEmpty(title3) && !TextUtils.isEmpty(link) && URLDecoder.decode(link).startsWith(EventLogger.getH5BaseUrl() + "/")) {
                    String url2;
                    if (link.contains("?")) {
                        url2 = URLDecoder.decode(link) + "" + System.currentTimeMillis() + "&platform=android&version=5&clientId=" + AppConstants.clientId;
                    } else {
                        url2 = URLDecoder.decode(link) + "" + System.currentTimeMillis() + "&platform=android&version=5&clientId=" + AppConstants.clientId;
                    }
                    // Links containing spread open in ApprenticeshipWebViewActivity and all others
                    // in H5BaseWebViewActivity. Both use request code 99, so
                    // BaseWebActivity.onActivityResult notifies the page when the child returns.
                    if (url2.contains("spread")) {
                        startActivityForResult(ApprenticeshipWebViewActivity.createIntent(this, title3, url2), 99);
                    } else {
                        startActivityForResult(H5BaseWebViewActivity.createIntent(this, title3, url2), 99);
                    }
                }
            }
            // Cleared after every parse, whether or not a page opened, so jump data never carries
            // over to the next URL.
            jumpType = null;
            h5Entity = null;
        }
        // The top bar is applied only once the action-bar views exist. Color.parseColor throws
        // IllegalArgumentException for a color it cannot parse, and a back value of white selects
        // ab_back while anything else selects ab_back3.
        if (topBar != null && titleView != null && containerView != null) {
            titleView.setTextColor(Color.parseColor(topBar.getColor()));
            containerView.setBackgroundColor(Color.parseColor(topBar.getBackground()));
            backButton.setImageResource(topBar.getBack().equals("white") ? R.drawable.ab_back : R.drawable.ab_back3);
            topBar = null;
        }
    }

    @com.squareup.otto.Subscribe
    public void onPayFinish(PayResultEvent event) {
        if (event.isSuccess()) {
            callJsResult("success");
        } else {
            callJsResult("fail");
        }
    }

    @com.squareup.otto.Subscribe
    public void onBindPhoneDoneEvent(BalanceChangedEvent event) {
        // Handles BalanceChangedEvent by running WebViewReloadTask on the UI thread, whatever
        // thread the event was posted from.
        runOnUiThread(new WebViewReloadTask(this));
    }

    @com.squareup.otto.Subscribe
    public void onWeixinFollowereDoneEvent(WeixinFollowEvent event) {
        // Runs WebViewReloadRetryTask on the UI thread; any exception thrown while scheduling it
        // is printed and swallowed.
        try {
            runOnUiThread(new WebViewReloadRetryTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already starts loading the page, so the pay helper is created only after
        // the first load has begun.
        super.onCreate(savedInstanceState);
        if (HuaweiPayManager.checkAllConditions(this)) {
            payManager = HuaweiPayHelper.create(this);
            payManager.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payManager != null) {
            payManager.release();
        }
        payManager = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the request code 99 handling from BaseWebActivity; codes 1001
        // and 4001 go to the pay helper only when it exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (payManager != null) {
            if (requestCode == 1001) {
                payManager.handleConnectResult(resultCode, data);
            } else if (requestCode == 4001) {
                payManager.handlePayResult(data);
            }
        }
    }
}

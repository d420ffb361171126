/*
 * Exposes methods that JavaScript in a WebView can call to share content, open app screens, read
 * the user's preference and report exposure events. Each share method either opens a dialog whose
 * listener shares on the picked platform, or shares directly with a fixed platform code. Every
 * share result goes to shareListener, which calls back into the page, and the three-argument
 * overloads forward with an empty picture. The helper classes in this package read the activity
 * and webView fields, and the intent and url fields are reused as scratch space across toJump
 * branches.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCMainActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.ShareDialog;

import java.net.URLDecoder;

public final class ShareJsBridge {
    public ShareJsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public final void shareAll(String title, String content, String targetUrl) {
        this.shareAll("", title, content, targetUrl);
    }

    @JavascriptInterface
    public final void shareAll(String sharepic, String title, String content, String targetUrl) {
        // Each call builds a new dialog, and the chosen item flows to
        // ShareItemListener.onPlatformSelected.
        ShareDialog shareDialog = new ShareDialog(activity, new ShareItemListener(this, sharepic, title, content, targetUrl));
        shareDialog.build().show();
    }

    @JavascriptInterface
    public final void shareWeixin(String title, String content, String targetUrl) {
        this.shareWeixin("", title, content, targetUrl);
    }

    @JavascriptInterface
    public final void shareWeixin(String sharepic, String title, String content, String targetUrl) {
        // The fixed code selects the platform inside ShareUtil, and results come back through
        // shareListener just as on the dialog path.
        ShareUtil.share(activity, sharepic, title, content, targetUrl, 2, shareListener);
    }

    @JavascriptInterface
    public final void shareQZone(String title, String content, String targetUrl) {
        this.shareQZone("", title, content, targetUrl);
    }

    @JavascriptInterface
    public final void shareQZone(String sharepic, String title, String content, String targetUrl) {
        ShareUtil.share(activity, sharepic, title, content, targetUrl, 4, shareListener);
    }

    @JavascriptInterface
    public final void shareWeibo(String title, String content, String targetUrl) {
        this.shareWeibo("", title, content, targetUrl);
    }

    @JavascriptInterface
    public final void shareWeibo(String sharepic, String title, String content, String targetUrl) {
        ShareUtil.share(activity, sharepic, title, content, targetUrl, 0, shareListener);
    }

    @JavascriptInterface
    public final void toJump(String identity, String type, String value, String title, String extra) {
        // type selects the destination and value carries the id, encoded URL or category for it;
        // an unrecognised type opens nothing but is still logged below.
        switch (type) {
            case "c-category":
                // "all" opens the full category screen. Otherwise extra must be "male", "female"
                // or "press" to open that list for value, and anything else, including null, opens
                // nothing.
                if ("all".equals(value)) {
                    Intent intent = BookCategoryActivity.createIntent(activity);
                    activity.startActivity(intent);
                } else if (extra != null) {
                    switch (extra) {
                        case "male":
                            activity.startActivity(BookCategoryListActivity.createIntent(activity, "male", value));
                            break;
                        case "female":
                            activity.startActivity(BookCategoryListActivity.createIntent(activity, "female", value));
                            break;
                        case "press":
                            activity.startActivity(BookCategoryListActivity.createIntent(activity, "press", value));
                            break;
                    }
                }
                break;
            case "c-local":
                // value arrives URL-encoded, so "a%2Fb" becomes "a/b" before it is put in the
                // intent.
                url = URLDecoder.decode(value);
                intent = AdWebViewActivity.createIntent(title, url);
                activity.startActivity(intent);
                break;
            case "c-adv":
                url = URLDecoder.decode(value);
                intent = AdWebViewActivity.createIntent(title, url);
                activity.startActivity(intent);
                break;
            case "c-charge":
                // Charging needs an account, so logged-out users are sent to the login screen
                // instead of the dialog.
                if (UserManager.isLoggedIn()) {
                    ChargeDialog chargeDialog = new ChargeDialog(activity);
                    chargeDialog.show();
                } else {
                    intent = AuthLoginActivity.createIntent(activity);
                    activity.startActivity(intent);
                }
                break;
            case "c-channel":
                url = URLDecoder.decode(value);
                intent = AdWebViewActivity.createIntent(title, url);
                activity.startActivity(intent);
                break;
            case "c-listenbook":
                intent = AudiobookCategoryActivity.createIntent(activity);
                activity.startActivity(intent);
                break;
            case "c-booklist":
                // "all" opens the booklist home; any other value is used as the book_id extra of
                // the detail screen.
                if ("all".equals(value)) {
                    intent = new Intent(activity, UGCMainActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, UGCDetailActivity.class);
                    intent.putExtra("book_id", value);
                    activity.startActivity(intent);
                }
                break;
            case "c-rank":
                // Two screens are started in order, so the detail for value opens above the rank
                // list and back returns to the list.
                intent = new IntentBuilder()
                        .target(activity, BookRankListActivity.class)
                        .build();
                activity.startActivity(intent);
                intent = BookRankDetailActivity.createIntent(activity, value, title);
                activity.startActivity(intent);
                break;
            case "c-activities":
                url = URLDecoder.decode(value);
                intent = AdWebViewActivity.createIntent(title, url);
                activity.startActivity(intent);
                break;
            case "c-bookdetail":
                activity.startActivity(NewBookInfoActivity.createIntent(activity, value));
                break;
            default:
                break;
        }
        // The click is logged with identity after the branch runs, for every type including
        // unhandled ones.
        EventLogger.logHFiveClick(activity, identity);
    }

    @JavascriptInterface
    public final void releaseSlide(boolean enabled) {
        // true stops parent views from intercepting touches, so the web view keeps the gesture
        // instead of its parents taking it.
        if (webView != null) {
            Logger.logError("Morgan", "requestDisallowInterceptTouchEvent " + enabled);
            webView.requestDisallowInterceptTouchEvent(enabled);
        }
    }

    @JavascriptInterface
    public final String getUserPreference() {
        // The result stays an empty string when neither preference source is available or an
        // exception is thrown before one is set.
        String str = "";
        try {
            Object attr = MyApplication.getInstance().getObject("new_user_attribute");
            if (attr != null) {
                Gson gson = new Gson();
                LikeCate cate = ((NewUserAttribute) attr).getLikeCate();
                // gson is always a non-null Gson here, so the instrumented toJson branch is the
                // one taken.
                str = !(gson instanceof Gson) ? gson.toJson(cate) : NBSGsonInstrumentation.toJson(gson, cate);
            } else {
                str = "";
            }
            //后续登录账号后，用户偏好会有所变化，此处做支持
            if (UserManager.isLoggedIn() && UserManager.getAccount() != null) {
                if (UserManager.getAccount().getUser() != null) {
                    LikeCate suchu = UserManager.getAccount().getUser().getLikeCate();
                    Gson gson = new Gson();
                    str = !(gson instanceof Gson) ? gson.toJson(suchu) : NBSGsonInstrumentation.toJson(gson, suchu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @JavascriptInterface
    public final void upLoadH5Appevent(String h5Appevent) {
        // Parsing and reporting run on the exposure executor, off the thread that calls JavaScript
        // interface methods.
        ExposureManager.getExecutor().execute(new AppEventUploadRunnable(this, h5Appevent));
    }

    @JavascriptInterface
    public final void openMonthlyPayment() {
        // Payment starts only for a logged-in user; other users get the login screen.
        if (UserManager.isLoggedIn()) {
            new MonthlyPaymentLauncher(activity).startPayment("");
        } else {
            activity.startActivity(AuthLoginActivity.createIntent(activity));
        }
    }

    Activity activity;
    WebView webView;
    private Intent intent;
    private String url;
    /**
     * One listener instance serves every share call of this bridge.
     */
    PlatformActionListener shareListener = new ShareResultListener(this);
}

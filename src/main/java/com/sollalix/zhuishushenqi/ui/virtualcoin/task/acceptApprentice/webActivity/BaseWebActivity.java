/*
 * Shared shell for the coin-task web pages. onCreate reads the title and URL extras and lets the
 * subclass rewrite the URL through buildUrl. It then installs a custom action bar, registers a
 * JavaScript bridge and a WebCallBackAdapter on the CoinTaskWebView, and loads the page;
 * navigations reach the subclass's handleUrl through that adapter. The activity stays registered
 * on the event bus from onCreate to onDestroy, and results are pushed into the page as javascript:
 * URLs built from callback names and parameters held in MyApplication.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * These are public so subclasses can restyle the bar, and all three stay null until onCreate
     * inflates the custom bar.
     */
    public TextView titleView;
    public ImageView backButton;
    public View containerView;
    public CoinTaskWebView webView;
    private ActionBar actionBar;
    private String title;
    private String url;
    ProgressBar loadingBar;
    ImageView errorView;

    // 0: loading, 1: load error, 2: page shown
    void showPageState(int state) {
        // Each known state makes exactly one of the web view, spinner and error image visible; any
        // other value changes nothing.
        switch (state) {
            case 0:
                webView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case 1:
                webView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            case 2:
                webView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_task_webview);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        // Registering here activates the event-bus subscribers declared in subclasses; onDestroy
        // unregisters them.
        BusProvider.getInstance().register(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            title = getIntent().getStringExtra("extra_title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            // buildUrl is the subclass hook, and it runs during super.onCreate, before any field
            // that a subclass sets after calling super.
            url = buildUrl(getIntent().getStringExtra("extra_url"));
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        View localView = LayoutInflater
                .from(this).inflate(R.layout.ab_custom_coin_task, null);
        backButton = (ImageView) localView.findViewById(R.id.back);
        titleView = (TextView) localView.findViewById(R.id.title);
        titleView.setText(title);
        containerView = localView.findViewById(R.id.rl_ab_container);
        actionBar.setCustomView(localView);
        backButton.setOnClickListener(new BackClickListener(this));

        webView = (CoinTaskWebView) findViewById(R.id.main_web);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        errorView = (ImageView) findViewById(R.id.load_error);

        // The page can call into ShareJsBridge under the name ZssqAndroidApi.
        webView.addJavascriptInterface(new ShareJsBridge(this, webView), "ZssqAndroidApi");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebCallBack(new WebCallBackAdapter(this));

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 99 is the request code that the subclasses use when they open child pages from
        // handleUrl.
        if (requestCode == 99) {
            if (webView != null) {
                if (MyApplication.callbackParam != null) {
                    // Every closing brace in the saved parameter gets a result field, so
                    // {"id":"a"} becomes {"id":"a","result":"success"}, and nested objects are
                    // tagged too. After this primary callback, callJsResult also notifies the
                    // alternate callback.
                    webView.loadUrl("javascript:" + MyApplication.callbackFunction + "(" + MyApplication.callbackParam.replace("}", ",\"result\":\"success\"}") + ")");
                } else {
                    webView.loadUrl("javascript:" + MyApplication.callbackFunction + "()");
                }
                callJsResult("success");
            }
        }
    }

    /**
     * Calls the alternate page callback with the result merged into its saved JSON, as in
     * onActivityResult; for example, a result of fail turns {"k":1} into {"k":1,"result":"fail"}.
     * If no parameter is saved, the callback is called with no argument, and in either case the
     * pending flag is cleared.
     */
    public final void callJsResult(String result) {
        if (MyApplication.altCallbackParam != null) {
            webView.loadUrl("javascript:" + MyApplication.altCallbackFunction + "(" + MyApplication.altCallbackParam.replace("}", ",\"result\":\"" + result + "\"}") + ")");
        } else {
            webView.loadUrl("javascript:" + MyApplication.altCallbackFunction + "()");
        }
        MyApplication.jsCallbackPending = false;
    }

    /**
     * The indicator is always changed through runOnUiThread, so callers on any thread are handled.
     */
    public final void showLoading(boolean isShow) {
        if (isShow) {
            runOnUiThread(new ShowLoadingTask(this));
        } else {
            runOnUiThread(new HideLoadingTask(this));
        }
    }

    /**
     * Called once from onCreate with the raw URL extra; the web view loads whatever this returns.
     */
    protected abstract String buildUrl(String baseUrl);

    /**
     * Receives each URL reported by the web view's onUrlLoading callback.
     */
    protected abstract void handleUrl(String url);

}

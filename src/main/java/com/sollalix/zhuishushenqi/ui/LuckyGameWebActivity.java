/*
 * Hosts a web page in a WebView with JavaScript, DOM storage and the app cache turned on. The page
 * URL and the title come from the extra_url and extra_title intent extras. Page and progress
 * callbacks go to GameWebViewClient and GameChromeClient, key events to WebBackKeyListener, and a
 * ShareJsBridge is exposed to page scripts. Two static helpers show and hide the progress view for
 * code outside the activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;

@NBSInstrumented
public class LuckyGameWebActivity extends BaseActivity implements
        View.OnClickListener {
    static final String TAG = LuckyGameWebActivity.class.getSimpleName();
    WebView webView;

    View loadingView;

    /**
     * Needs onCreate to have run first, since loadingView is only looked up there.
     */
    static void showLoadingView(LuckyGameWebActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    static void hideLoadingView(LuckyGameWebActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

        setCustomTitle(getIntent().getStringExtra("extra_title"));

        webView = (WebView) findViewById(R.id.wv_web_page);
        loadingView = findViewById(R.id.pb_loading);

        webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        webView.setWebChromeClient(new GameChromeClient(this));
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        // Scripts in the loaded page reach the bridge under the global name ZssqAndroidApi.
        webView.addJavascriptInterface(new ShareJsBridge(this, webView),
                "ZssqAndroidApi");

        // The URL is loaded last, after every client and the bridge are in place, so the first
        // page already has them.
        String url = getIntent().getStringExtra("extra_url");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

}

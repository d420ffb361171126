/*
 * Hosts a web page in a WebView, using the title and address from the launching intent's
 * "extra_title" and "extra_url" extras. onCreate turns on JavaScript, DOM storage and the app
 * cache, and installs chrome, page-load and key listeners that each receive this activity. It also
 * exposes a ShareJsBridge to page scripts.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;

@NBSInstrumented
public class OpenMonthWebActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = OpenMonthWebActivity.class.getSimpleName();
	WebView webView;
	View loadingView;

	/**
	 * loadingView is assigned in onCreate, so these static helpers must not be called before it
	 * has run.
	 */
	static void showLoading(OpenMonthWebActivity activity) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	static void hideLoading(OpenMonthWebActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	@SuppressLint("JavascriptInterface")
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF),
				true);
		setCustomTitle(getIntent().getStringExtra("extra_title"));
		webView = (WebView) findViewById(R.id.wv_web_page);
		loadingView = findViewById(R.id.pb_loading);
		webView.setVerticalScrollBarEnabled(true);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		webView.setWebChromeClient(new ChromeClient(this));
		webView.setWebViewClient(new PageLoadClient(this));
		webView.setOnKeyListener(new BackKeyListener(this));
		// Page scripts reach the bridge through the global name "ZssqAndroidApi", so any page that
		// calls it must use exactly this name.
		webView.addJavascriptInterface(new ShareJsBridge(this, webView),
				"ZssqAndroidApi");
		String url = getIntent().getStringExtra("extra_url");
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// The click handler only records entry and exit with the trace engine and performs no
		// action of its own.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}

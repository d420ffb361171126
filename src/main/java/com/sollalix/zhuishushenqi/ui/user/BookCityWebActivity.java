/*
 * Web page screen. onCreate sets the title from extra_title and enables JavaScript, DOM storage
 * and app cache. It installs AccountBlockClickListener, LevelBlockClickListener and
 * ConvertTicketClickListener as the chrome client, page client and key listener, each given this
 * activity. It exposes a ShareJsBridge to page scripts as ZssqAndroidApi and loads extra_url. The
 * static showLoading and hideLoading helpers toggle the progress view for code holding the
 * activity, and onClick only emits the trace calls.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;

@NBSInstrumented
public class BookCityWebActivity extends BaseActivity
  implements View.OnClickListener
{
  static final String TAG = BookCityWebActivity.class.getSimpleName();

  WebView webView;

  /**
   * Set in onCreate; showLoading and hideLoading dereference it directly, so they must not run
   * before then.
   */
  View loadingView;

  static void showLoading(BookCityWebActivity activity)
  {
    activity.loadingView.setVisibility(View.VISIBLE);
  }

  static void hideLoading(BookCityWebActivity activity)
  {
    activity.loadingView.setVisibility(View.GONE);
  }

  @Override
  @SuppressLint({"JavascriptInterface"})
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setCustomTitle(getIntent().getStringExtra("extra_title"));
    this.webView = ((WebView)findViewById(R.id.wv_web_page));
    this.loadingView = findViewById(R.id.pb_loading);
    this.webView.setVerticalScrollBarEnabled(true);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(true);
    this.webView.setWebChromeClient(new AccountBlockClickListener(this));
    this.webView.setWebViewClient(new LevelBlockClickListener(this));
    this.webView.setOnKeyListener(new ConvertTicketClickListener(this));
    // The bridge is registered before loadUrl, so scripts on the first loaded page can already
    // reach ZssqAndroidApi.
    this.webView.addJavascriptInterface(new ShareJsBridge(this, this.webView), "ZssqAndroidApi");
    String url = getIntent().getStringExtra("extra_url");
    this.webView.loadUrl(url);
  }

  @Override
  public void onClick(View v)
  {
    NBSEventTraceEngine.onClickEventEnter(v,this);
    NBSEventTraceEngine.onClickEventExit();
  }
}

/*
 * Shows a page from a URL in a web view under a caller-supplied title. onCreate reads both values
 * from the intent extras, enables JavaScript and DOM storage, and registers the JS bridge. It
 * toggles a loading view as pages start and finish, then loads the URL once. The back key steps
 * back through the page history before it leaves the screen. isBookListPage tells from the
 * starting URL whether the page is the topic list.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;

/**
 * Shows a server page in a web view, under the given title, with the app's JS bridge registered
 * as "ZssqAndroidApi" as on the book city pages.
 */
public class H5BaseWebViewActivity extends BaseActivity
{
    public static final String PARAM_KEY = "param";

    /**
     * Protected so subclasses can change its clients after super.onCreate.
     */
    protected WebView webView;
    private View loadingView;
    /**
     * The URL from the intent; it stays as loaded even after the user follows links.
     */
    private String url;

    public static Intent createIntent(Context context, String title, String url)
    {
        return new IntentBuilder().target(context, H5BaseWebViewActivity.class).putString("extra_title", title)
                .putString("extra_url", url).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        setCustomTitle(getIntent().getStringExtra("extra_title"));
        url = getIntent().getStringExtra("extra_url");
        webView = (WebView) findViewById(R.id.wv_web_page);
        loadingView = findViewById(R.id.pb_loading);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page can call the bridge's methods from JavaScript under the name ZssqAndroidApi.
        // JavaScript must already be enabled for those calls to run.
        webView.addJavascriptInterface(new ShareJsBridge(this, webView), "ZssqAndroidApi");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon)
            {
                // Shown for every page start, including links followed inside the view, and hidden
                // again when that page finishes.
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl)
            {
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the web view's history; only once none is left does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the URL passed at launch, not the current page. A null URL gives false.
     */
    public boolean isBookListPage()
    {
        return url != null && url.startsWith(AppConstants.topicListUrl);
    }
}

/*
 * WebView that enables JavaScript, DOM storage, app cache and wide viewport in every constructor,
 * and installs a CoinTaskWebViewClient bound to this view. It holds a single WebCallBack, set
 * through setWebCallBack, for load events and intercepted URLs.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CoinTaskWebView extends WebView {

    /**
     * Null until setWebCallBack is called; each later call replaces the previous callback.
     */
    WebCallBack onLoadListener;

    public CoinTaskWebView(Context context) {
        super(context);
        initSettings();
    }

    public CoinTaskWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CoinTaskWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true); // 开启本地DOM存储
        settings.setAppCacheEnabled(true); // 开启缓存机制
        settings.setUseWideViewPort(true);
        setWebViewClient(new CoinTaskWebViewClient(this));
    }

    public void setWebCallBack(WebCallBack callBack) {
        this.onLoadListener = callBack;
    }

    interface WebCallBack {
        void onUrlLoading(String url);

        void onLoading();

        void onLoadFinished();
    }
}

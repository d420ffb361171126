/*
 * Keeps all link navigation inside the game web view and shows the activity's loading view when a
 * page starts. It hides the view again when the page finishes, as GameChromeClient also does at
 * 100% progress.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the game's links in the web view and shows the loading view while a page loads.
 */
final class GameWebViewClient extends WebViewClient {
    private LuckyGameWebActivity activity;

    GameWebViewClient(LuckyGameWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the app handled the URL; loading it here keeps it in
        // this view instead of handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LuckyGameWebActivity.showLoadingView(activity);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LuckyGameWebActivity.hideLoadingView(activity);
    }
}

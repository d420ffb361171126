package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view of OpenMonthWebActivity and shows its loading view while a page loads.
 */
final class PageLoadClient extends WebViewClient {
    private final OpenMonthWebActivity activity;

    PageLoadClient(OpenMonthWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        OpenMonthWebActivity.showLoading(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OpenMonthWebActivity.hideLoading(activity);
    }
}

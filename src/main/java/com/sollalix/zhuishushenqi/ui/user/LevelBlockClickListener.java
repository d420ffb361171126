package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view of BookCityWebActivity and shows its loading view while a page loads.
 */
final class LevelBlockClickListener extends WebViewClient {
    private final BookCityWebActivity activity;

    LevelBlockClickListener(BookCityWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BookCityWebActivity.showLoading(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BookCityWebActivity.hideLoading(activity);
    }
}

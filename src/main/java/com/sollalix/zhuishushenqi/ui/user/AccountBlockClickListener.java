package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading view of BookCityWebActivity once the page has loaded.
 */
final class AccountBlockClickListener extends WebChromeClient {
    private final BookCityWebActivity activity;

    AccountBlockClickListener(BookCityWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            BookCityWebActivity.hideLoading(activity);
        }
    }
}

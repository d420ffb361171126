package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading view of OpenMonthWebActivity once the page has loaded.
 */
final class ChromeClient extends WebChromeClient {
    private final OpenMonthWebActivity activity;

    ChromeClient(OpenMonthWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            OpenMonthWebActivity.hideLoading(activity);
        }
    }
}

/*
 * Watches page-load progress in the game web view and hides the activity's loading view through
 * its static helper once progress reaches 100.
 */
package com.sollalix.zhuishushenqi.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading view once the game page has fully loaded.
 */
final class GameChromeClient extends WebChromeClient {
    private LuckyGameWebActivity activity;

    GameChromeClient(LuckyGameWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only exactly 100 hides the view; lower progress values are ignored.
        if (newProgress == 100) {
            LuckyGameWebActivity.hideLoadingView(activity);
        }
    }
}

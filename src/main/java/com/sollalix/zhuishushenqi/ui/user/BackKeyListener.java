package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key goes back in the web view of OpenMonthWebActivity while it has history.
 */
final class BackKeyListener implements View.OnKeyListener {
    private final OpenMonthWebActivity activity;

    BackKeyListener(OpenMonthWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}

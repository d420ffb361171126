/*
 * Consumes back only on key down while the web view has history, going back one page. Key up, and
 * back with no history left, pass through so the activity can leave.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back steps back through the game's pages before it leaves the screen.
 */
final class WebBackKeyListener implements View.OnKeyListener {
    private LuckyGameWebActivity activity;

    WebBackKeyListener(LuckyGameWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}

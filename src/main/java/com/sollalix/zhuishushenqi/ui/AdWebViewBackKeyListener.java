/*
 * Lets the back key step back through the ad web view's history, taking the key only while the web
 * view has a page to go back to.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

final class AdWebViewBackKeyListener implements View.OnKeyListener {

    private AdWebViewActivity activity;

    AdWebViewBackKeyListener(AdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // 4 is KEYCODE_BACK: navigate back inside the web view when possible
        if (keyCode == 4 && this.activity.webView.canGoBack()) {
            // Both the down and the up event are consumed, but goBack runs only on the up event,
            // so one press moves back one page. With no history the key falls through to the
            // activity.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.activity.webView.goBack();
            }
            handled = true;
        }

        return handled;
    }
}

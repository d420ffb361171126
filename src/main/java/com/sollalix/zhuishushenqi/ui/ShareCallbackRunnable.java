/*
 * Calls the page's global ZssqJsApiOnShared function with the share result, quoting the type as a
 * JavaScript string; it runs on the UI thread, where WebView calls belong.
 */
package com.sollalix.zhuishushenqi.ui;

final class ShareCallbackRunnable implements Runnable {
    ShareCallbackRunnable(ShareJsBridge jsBridge, String type) {
        this.jsBridge = jsBridge;
        this.shareType = type;
    }

    @Override
    public final void run() {
        jsBridge.webView.loadUrl("javascript:ZssqJsApiOnShared('" + shareType + "')");
    }

    private ShareJsBridge jsBridge;
    private String shareType;
}

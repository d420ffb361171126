/*
 * Bridges CoinTaskWebView events to the activity: intercepted URLs go to handleUrl, loading shows
 * page state 0 and a finished load shows state 2. This adapter never selects the error state 1.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

final class WebCallBackAdapter implements CoinTaskWebView.WebCallBack {

    private BaseWebActivity activity;

    WebCallBackAdapter(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUrlLoading(String url) {
        activity.handleUrl(url);
    }

    @Override
    public final void onLoading() {
        activity.showPageState(0);
    }

    @Override
    public final void onLoadFinished() {
        activity.showPageState(2);
    }
}

/*
 * Stop callback for a LoadingProgressView that hides the ThemeLoadingView and sets its pendingShow
 * flag.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

final class ThemeLoadingCallback implements LoadingProgressView.OnStopListener {
    private final ThemeLoadingView view;

    ThemeLoadingCallback(ThemeLoadingView view) {
        this.view = view;
    }

    @Override
    public void onStopped() {
        view.setVisibility(View.GONE);
        view.pendingShow = true;
    }
}

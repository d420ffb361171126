/*
 * Forwards a tap on the shelf's native ad view to the fragment's nativeAd, passing along the view
 * that was tapped.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    AdClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.nativeAd.onADClicked(v);
    }
}

/*
 * Starts a notification refresh on the fragment when the clicked view is tapped.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class NotifRefreshClickListener implements android.view.View.OnClickListener {
    private NotifFragment fragment;

    NotifRefreshClickListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startRefresh();
    }
}

/*
 * Handles pull-to-refresh on the notification list. It hides the list's header and footer, then
 * runs NotifRefreshRunnable after a two-second delay.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NotifRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Package-visible so NotifRefreshRunnable can reach the fragment.
     */
    final NotifFragment fragment;

    NotifRefreshListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.listHeader.setVisibility(View.GONE);
        this.fragment.listFooter.setVisibility(View.GONE);
        (new Handler()).postDelayed(new NotifRefreshRunnable(this), 2000L);
    }
}

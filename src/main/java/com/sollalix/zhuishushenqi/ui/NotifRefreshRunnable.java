/*
 * Ends a delayed pull-to-refresh. With no user it hides the footer and stops the refresh
 * indicator; otherwise it starts a real refresh.
 */
package com.sollalix.zhuishushenqi.ui;

final class NotifRefreshRunnable implements Runnable {

    private NotifRefreshListener owner;

    NotifRefreshRunnable(NotifRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.fragment.user == null) {
            NotifFragment.setFooterVisible(this.owner.fragment, false);
            this.owner.fragment.pullToRefresh.onRefreshComplete();
        } else {
            this.owner.fragment.startRefresh();
        }

    }
}

/*
 * Pull-to-refresh handler for the main UGC list: hides the content view and, after 2000 ms on a
 * new Handler, lets StartLoadTaskRunnable restart the load task.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UGCMainListFragment fragment;

    FragmentRefreshListener(UGCMainListFragment param) {
        this.fragment = param;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        this.fragment.contentView.setVisibility(View.GONE);
        new Handler().postDelayed(new StartLoadTaskRunnable(this), 2000L);
    }
}

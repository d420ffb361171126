/*
 * On pull-to-refresh, it hides the fragment's loading indicator and, two seconds later, reloads
 * the list through BookHelpRefreshRunnable.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BookHelpRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyBookHelpFragment fragment;

    BookHelpRefreshListener(MyBookHelpFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.loadingIndicator.setVisibility(View.GONE);
        // A Handler created without a looper binds to the calling thread's looper, so the runnable
        // runs on the thread that delivered the refresh.
        new Handler().postDelayed(new BookHelpRefreshRunnable(this), 2000);
    }
}

/*
 * Starts loading the next page when the last item of the fragment's pull-to-refresh list comes
 * into view, unless a load-more task is still running. Before starting, it shows the load-more
 * view and cancels any unfinished refresh task, so a refresh and a load-more do not run together.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UGCListRefreshListener
  implements PullToRefreshBase.OnLastItemVisibleListener
{
  private AbsUGCListFragment fragment;

  UGCListRefreshListener(AbsUGCListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLastItemVisible()
  {
    // 只有在没有正在进行的加载任务时才开始加载更多
    if ((this.fragment.loadMoreTask == null) || (this.fragment.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      this.fragment.loadMoreView.setVisibility(View.VISIBLE);
      if ((this.fragment.refreshTask != null) && (this.fragment.refreshTask.getStatus() != AsyncTask.Status.FINISHED) && (!this.fragment.refreshTask.isCancelled()))
        this.fragment.refreshTask.cancel(true);
      // A fresh task is built each time because an AsyncTask can be executed only once.
      this.fragment.loadMoreTask = this.fragment.new LoadMoreTask();
      this.fragment.loadMoreTask.start(new String[0]);
    }
  }
}

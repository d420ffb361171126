/*
 * On a pull-to-refresh of the community forum list, schedules a HomeTaskRunnable holding this
 * listener to run 2000 ms later.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommunityRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final CommunityForumFragment fragment;

  CommunityRefreshListener(CommunityForumFragment paramCommunityForumFragment)
  {
    this.fragment = paramCommunityForumFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    // The Handler binds to the calling thread's Looper, and the delayed task runs there.
    new Handler().postDelayed(new HomeTaskRunnable(this), 2000L);
  }
}

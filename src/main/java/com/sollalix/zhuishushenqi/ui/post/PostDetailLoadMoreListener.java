/*
 * Loads the next page of post comments when the ScrollLoadListView reports that its last item was
 * reached, by calling PostDetailActivity.loadComments with false.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class PostDetailLoadMoreListener implements ScrollLoadListView.OnLastItemListener {
  private PostDetailActivity activity;

  PostDetailLoadMoreListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLoadMore() {
    // Only start loading when no earlier load is still running
    if (activity.loadCommentsTask == null
        || activity.loadCommentsTask.getStatus() == AsyncTask.Status.FINISHED) {
      // A task that is still PENDING or RUNNING blocks this call, so repeated last-item callbacks
      // cannot stack comment loads.
      PostDetailActivity.loadComments(activity, false);
    }
  }
}

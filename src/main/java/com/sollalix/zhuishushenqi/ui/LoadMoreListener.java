/*
 * Called by the list view when its last item is reached; it shows the footer and asks
 * AudiobookCategoryListActivity to load more albums, but only while the activity's loading flag is
 * true.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class LoadMoreListener implements ScrollLoadListView.OnLastItemListener {
   private AudiobookCategoryListActivity activity;

   LoadMoreListener(AudiobookCategoryListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      if(this.activity.loading) {
         this.activity.footerView.setVisibility(View.VISIBLE);
         this.activity.loadAlbums();
      }

   }
}

package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class LoadMoreListener implements ScrollLoadListView.OnLastItemListener {
   private AudiobookCategoryListActivity activity;

   LoadMoreListener(AudiobookCategoryListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onLoadMore() {
      if(this.activity.loading) {
         this.activity.footerView.setVisibility(0);
         this.activity.loadAlbums();
      }

   }
}

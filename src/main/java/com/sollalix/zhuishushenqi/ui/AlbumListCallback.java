/*
 * Handles the result of an album-list request for AudiobookCategoryListActivity by writing
 * straight into that activity's fields. A non-empty page is appended to the activity's album list,
 * pushed to the adapter, and either advances the page counter or drops the load-more listener. An
 * empty page or an error only changes the screen when isDirty holds, and reloadOnEmpty picks
 * between the empty or error view and a quieter reaction. Both paths end by recomputing the
 * activity's loading flag, which LoadMoreListener checks before fetching more.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.List;

final class AlbumListCallback implements IDataCallBack {
   /**
    * True shows the activity's empty or error view; false removes the load-more listener on an
    * empty page, or shows a toast on an error.
    */
   private boolean reloadOnEmpty;
   private AudiobookCategoryListActivity activity;

   AlbumListCallback(AudiobookCategoryListActivity activity, boolean reloadOnEmpty) {
      this.activity = activity;
      this.reloadOnEmpty = reloadOnEmpty;
   }

   @Override
   public final void onSuccess(Object result) {
      AlbumList albumList = (AlbumList)result;

      // Any exception in this block is swallowed, so steps that already ran stay in effect and the
      // rest are skipped.
      try {
         this.activity.footerView.setVisibility(View.GONE);
         int totalPage = albumList.getTotalPage();
         List<Album> albums = albumList.getAlbums();
         int count = albums.size();
         if(count > 0) {
            // kuwoLoaded marks the last page: with page 3 and getTotalPage() 3 it becomes true,
            // and with page 2 it stays false.
            this.activity.kuwoLoaded = this.activity.page >= totalPage;
            this.activity.showContent();
            this.activity.albums.addAll(albums);
            this.activity.adapter.setData(this.activity.albums);
            // Only when both conditions hold is the listener removed; otherwise it stays attached
            // and page is incremented here, and only here.
            if(AudiobookCategoryListActivity.isPaused(this.activity) && this.activity.kuwoLoaded) {
               this.activity.listView.setOnLastItemListener(null);
            } else {
               this.activity.listView.setOnLastItemListener(this.activity.scrollListener);
               AudiobookCategoryListActivity target = this.activity;
               ++target.page;
            }
         } else if(AudiobookCategoryListActivity.isDirty(this.activity)) {
            if(this.reloadOnEmpty) {
               this.activity.showEmpty();
            } else {
               this.activity.listView.setOnLastItemListener(null);
            }
         }

         // After setNoMore, loading becomes true only when noMore and isDirty both hold;
         // LoadMoreListener.onLoadMore starts another load only while loading is true.
         AudiobookCategoryListActivity.setNoMore(this.activity, true);
         this.activity.loading = this.activity.noMore && AudiobookCategoryListActivity.isDirty(this.activity)?true:false;
      } catch (Exception e) {
         // ignored
      }

   }

   @Override
   public final void onError(int code, String message) {
      if(AudiobookCategoryListActivity.isDirty(this.activity)) {
         this.activity.footerView.setVisibility(View.GONE);
         if(this.reloadOnEmpty) {
            this.activity.showError();
         } else {
            ToastUtil.showToast(this.activity, "");
         }
      }

      AudiobookCategoryListActivity.setNoMore(this.activity, true);
      this.activity.loading = this.activity.noMore && AudiobookCategoryListActivity.isDirty(this.activity)?true:false;
   }
}

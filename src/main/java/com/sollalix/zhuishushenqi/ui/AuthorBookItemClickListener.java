/*
 * Opens the book-info screen for a tapped entry in AuthorBooksActivity's result list. The tap
 * position is shifted past header views and checked against the adapter. The intent is then tagged
 * with where the user came from, a matching event is logged, and exposure extras carrying the
 * 1-based rank are added before the activity starts.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class AuthorBookItemClickListener implements AdapterView.OnItemClickListener {
   private AuthorBooksActivity activity;

   AuthorBookItemClickListener(AuthorBooksActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Header rows take the first list positions: with one header, a tap at position 3 maps to
      // adapter item 2, and a tap on the header gives -1 and is ignored.
      position -= this.activity.resultList.getHeaderViewsCount();
      if(position >= 0) {
         if(position < this.activity.adapter.getCount()) {
            BookSummary book = (BookSummary)this.activity.adapter.getItem(position);
            if(book != null) {
               Intent intent = NewBookInfoActivity.createIntent(this.activity, book.getId());
               intent.putExtra("isFromAuthorBooks", true);
               if(this.activity.fromSearch) {
                  EventLogger.logRevAuthorRelevantEvent(this.activity, "作者作品列表页点击量");
                  intent.putExtra("fromInput", this.activity.fromSearch);
               } else {
                  EventLogger.logRevBookInfoAuthorClick(this.activity, "作者作品列表点击量");
                  intent.putExtra("fromBookinfo", this.activity.fromBookinfo);
               }

               ExposureManager.getInstance();
               String categoryId = this.activity.categoryId;
               String searchWord = this.activity.searchWord;
               String keyword = this.activity.keyword;
               // Rank is 1-based, so adapter item 2 is sent as rank 3.
               int rank = position + 1;
               ExposureManager.putExposureExtras(intent, categoryId, searchWord, keyword, "-1", "" + rank, "-1");
               this.activity.startActivity(intent);
            }
         }
      }

   }
}

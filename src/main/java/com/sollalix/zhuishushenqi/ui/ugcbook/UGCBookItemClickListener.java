/*
 * Opens the book-info screen for a tapped book in a collection's detail list, after logging two
 * click events, and passes along where the tap came from.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class UGCBookItemClickListener implements AdapterView.OnItemClickListener {
    private UGCDetailActivity activity;

    UGCBookItemClickListener(UGCDetailActivity param) {
        this.activity = param;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        EventLogger.logRevBooklistRelevantClick(this.activity, "");
        EventLogger.logRevBookinfoFromBooklist(this.activity, "");
        // List positions count header views, so they are removed first; with one header, a tap at
        // position 3 maps to adapter item 2.
        int i = paramInt - this.activity.listView.getHeaderViewsCount();
        // Taps on headers or footers fall outside 0..count-1 and open nothing, as do containers
        // without a book.
        if ((i >= 0) && (i < this.activity.adapter.getCount())) {
            UGCBookDetail.UGCBookContainer container = (UGCBookDetail.UGCBookContainer) this.activity.adapter.getItem(i);
            if ((container != null) && (container.getBook() != null)) {
                Intent localIntent = new Intent(this.activity, NewBookInfoActivity.class);
                localIntent.putExtra("book_id", container.getBook().get_id());
                localIntent.putExtra("fromBooklistDetail", true);
                if (this.activity.fromBookInfoRecommend) {
                    localIntent.putExtra("isFromBookInfoRecommend", true);
                }
                localIntent.putExtra("isFromBookList", true);

                ExposureManager.getInstance();
                // The exposure rank is 1-based, so adapter item 2 is sent as "3".
                ExposureManager.putExposureExtras(localIntent, this.activity.sourceId, "-1", this.activity.sourceName, "-1", (i + 1) + "", "-1");
                this.activity.startActivity(localIntent);
            }
        }
    }
}

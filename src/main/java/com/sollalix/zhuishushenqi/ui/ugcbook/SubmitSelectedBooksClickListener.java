/*
 * Sends the chosen books back from the select-book screen: it collects the ids already in the new
 * collection, keeps only selected records whose book id is not among them, posts those ids in a
 * SelectedBooksEvent on the default EventBus, and finishes the activity.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.SelectedBooksEvent;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;

import java.util.ArrayList;
import java.util.Iterator;

final class SubmitSelectedBooksClickListener implements View.OnClickListener {
    private UGCGuideSelectBookActivity activity;

    SubmitSelectedBooksClickListener(UGCGuideSelectBookActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        UGCNewCollection localUGCNewCollection = this.activity.getUgcCollection();
        ArrayList localArrayList1 = new ArrayList();
        Iterator localIterator = localUGCNewCollection.getBooks().iterator();
        while (localIterator.hasNext()) {
            localArrayList1.add(((BookSummary) localIterator.next()).getId());
        }
        ArrayList localArrayList2 = new ArrayList();
        int i = 0;
        while (i < this.activity.selectedRecords.size()) {
            String bid = this.activity.selectedRecords.get(i).getBookId();
            // List.contains is a linear scan, so this step costs books times selections; e.g.
            // collection ids [a, b] and selections [b, c] post just [c].
            if (!localArrayList1.contains(bid)) {
                localArrayList2.add(bid);
            }
            i = i + 1;
        }
        EventBus.getDefault().post(new SelectedBooksEvent(c.toArray(localArrayList2, String.class)));
        this.activity.finish();
    }
}

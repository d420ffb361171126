/*
 * Opens a tapped review in ReviewActivity with its id as "extraReviewId", using request code 101.
 * The fragment answers that request by refreshing. Header rows are subtracted from the position;
 * taps on them or past the reviews are ignored.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BookReviewItemClickListener implements AdapterView.OnItemClickListener {
    private BookReviewListFragment fragment;

    BookReviewItemClickListener(BookReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - fragment.listView.getHeaderViewsCount();
        if (index >= 0 && index < fragment.reviews.size()) {
            Intent intent = new Intent(fragment.getActivity(), ReviewActivity.class);
            intent.putExtra("extraReviewId", fragment.reviews.get(index).get_id());
            fragment.startActivityForResult(intent, 101);
        }
    }
}

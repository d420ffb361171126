/*
 * Opens the book's detail page for the activity's book id when the cover is tapped.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

final class CoverClickListener implements View.OnClickListener {
    private BookPostTabActivity activity;

    CoverClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(NewBookInfoActivity.createIntent(activity, activity.bookId));
    }
}

/*
 * Adds the book to the shelf or takes it off from the header button, then redraws the button from
 * the stored shelf record.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

/**
 * The shelf button of the book header: removes the book from the shelf or adds it.
 */
final class CollectClickListener implements View.OnClickListener {
    private BookPostTabActivity activity;

    CollectClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing until the book info has loaded.
        if (activity.bookInfo == null) {
            return;
        }
        if (activity.onShelf) {
            BookPostTabActivity.removeFromShelf(activity);
        } else {
            BookPostTabActivity.addToShelf(activity);
        }
        // The flag is read back from BookReadRecord instead of being inverted, so the button shows
        // what was actually stored even if the add or remove had no effect.
        activity.onShelf = BookReadRecord.getOnShelf(activity.bookId) != null;
        activity.collectView.setBackgroundResource(activity.onShelf
                ? R.drawable.bg_chapter_comment_has_send : R.drawable.bg_chapter_comment_send);
    }
}

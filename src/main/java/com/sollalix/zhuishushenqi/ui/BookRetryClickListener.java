/*
 * Calls loadBooks on the given UserPreferenceBookActivity on every click, so the view it is
 * attached to retries the book load.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BookRetryClickListener implements View.OnClickListener {
    private UserPreferenceBookActivity activity;

    BookRetryClickListener(UserPreferenceBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadBooks();
    }
}

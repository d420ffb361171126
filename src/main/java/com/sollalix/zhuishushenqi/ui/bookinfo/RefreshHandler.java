/*
 * Handler that, on any message, marks the current book as on the shelf and refreshes the add
 * button.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private NewBookInfoActivity activity;

    RefreshHandler(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message contents are ignored. Nothing happens if the activity has no shelf manager.
        if (activity.bookshelf != null) {
            activity.bookshelf.setOnShelf(true);
            activity.updateAddButton();
        }
    }

}

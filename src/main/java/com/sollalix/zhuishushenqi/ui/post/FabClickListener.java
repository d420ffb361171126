package com.sollalix.zhuishushenqi.ui.post;

import android.app.AlertDialog;
import android.view.View;

/**
 * The write button: on the short-comment tab it edits the user's short comment, elsewhere it offers
 * a new topic or a vote on the book.
 */
final class FabClickListener implements View.OnClickListener {
    private BookPostTabActivity activity;

    FabClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.viewPager.getCurrentItem() == 2) {
            ((BookShortListFragment) activity.fragments.get(2)).openEditComment();
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"发布话题", "发起投票"}, new AddPostChoiceListener(activity))
                .show();
    }
}

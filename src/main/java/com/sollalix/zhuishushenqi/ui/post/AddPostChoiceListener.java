/*
 * Routes a choice from BookPostTabActivity's add-post dialog: item 0 opens topic writing, and any
 * other item opens vote writing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

final class AddPostChoiceListener implements DialogInterface.OnClickListener {
    private BookPostTabActivity activity;

    AddPostChoiceListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            BookPostTabActivity.openAddTopic(activity);
        } else {
            BookPostTabActivity.openAddVote(activity);
        }
    }
}

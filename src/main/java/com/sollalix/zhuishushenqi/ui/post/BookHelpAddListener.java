/*
 * Title bar action of BookHelpListActivity. It opens AddBookHelpActivity with the list's block
 * under "post_block", so the new post targets the block being viewed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class BookHelpAddListener implements BaseActivity.ActionListener {
    private BookHelpListActivity activity;

    BookHelpAddListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(activity, AddBookHelpActivity.class);
        intent.putExtra("post_block", activity.block);
        activity.startActivity(intent);
    }
}

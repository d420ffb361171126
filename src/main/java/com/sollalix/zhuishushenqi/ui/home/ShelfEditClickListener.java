/*
 * Starts the shelf's editing mode on tap by passing the fragment to the static
 * HomeShelfFragment.startEditing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class ShelfEditClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    ShelfEditClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        HomeShelfFragment.startEditing(fragment);
    }
}

/*
 * Switches the home screen to the book city on tap; the fragment's activity must be a HomeActivity
 * or the cast throws.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class ShelfActivityClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    ShelfActivityClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).goToBookCity();
    }
}

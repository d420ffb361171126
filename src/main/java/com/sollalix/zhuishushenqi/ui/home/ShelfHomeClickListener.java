/*
 * Does the same as ShelfActivityClickListener: a tap switches the hosting HomeActivity to the book
 * city, and any other host makes the cast fail.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class ShelfHomeClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    ShelfHomeClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).goToBookCity();
    }
}

package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

/**
 * Sends the user from the community tab to the book city tab of the home screen.
 */
final class AddBookClickListener implements View.OnClickListener {
    private CommunityForumFragment fragment;

    AddBookClickListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).goToBookCity();
    }
}

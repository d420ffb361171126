/*
 * Sends a tap on the profile picture straight to the fragment's user-info editing step, without
 * logging it.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class HeadImageClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    HeadImageClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        HomeMyFragment.goToModifyUserInfo(fragment);
    }
}

/*
 * Dialog button handler that opens the user info editing screen from the community tab.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;

final class GenderSettingClickListener implements DialogInterface.OnClickListener {
    private CommunityForumFragment fragment;

    GenderSettingClickListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The intent is built from the fragment's activity, so the fragment must still be
        // attached.
        fragment.startActivity(ModifyUserInfoActivity.createIntent(fragment.getActivity(), -1L));
    }
}

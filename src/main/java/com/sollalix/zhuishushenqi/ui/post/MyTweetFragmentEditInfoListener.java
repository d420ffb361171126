/*
 * On click, starts the user info editing screen with an intent built from the fragment's host
 * activity and the argument -1L.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;

final class MyTweetFragmentEditInfoListener implements android.view.View.OnClickListener {

    private MyTweetFragment fragment;

    MyTweetFragmentEditInfoListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.startActivity(ModifyUserInfoActivity.createIntent(fragment.getActivity(), -1L));
    }
}

/*
 * On click, starts the login screen with an intent that AuthLoginActivity.createIntent builds from
 * the fragment's host activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

final class MyTweetLoginClickListener implements android.view.View.OnClickListener {

    private MyTweetFragment fragment;

    MyTweetLoginClickListener(MyTweetFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        fragment.startActivity(AuthLoginActivity.createIntent(fragment.getActivity()));
    }
}

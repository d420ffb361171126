/*
 * Opens another user's profile screen for the follower bound to one list row, passing the
 * follower's id and nickname as the USER_ID and USER_NAME extras.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.Follower;

final class FollowerItemClickListener implements View.OnClickListener {
    /**
     * Captured per row when the listener is built. When it is null, clicks do nothing.
     */
    private Follower follower;
    private FollowerListActivity.FollowerAdapter holder;

    FollowerItemClickListener(FollowerListActivity.FollowerAdapter holder, Follower follower) {
        this.holder = holder;
        this.follower = follower;
    }

    @Override
    public final void onClick(View v) {
        if (follower != null) {
            // The adapter's activity is used both to build the intent and to start it.
            Intent intent = OtherUserActivity.createIntent(this.holder.activity);
            intent.putExtra("USER_ID", follower.get_id());
            intent.putExtra("USER_NAME", follower.getNickname());
            this.holder.activity.startActivity(intent);
        }
    }
}

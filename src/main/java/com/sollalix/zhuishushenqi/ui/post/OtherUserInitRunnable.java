/*
 * When run, sets up the activity's views and then loads the user's info, in that order.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class OtherUserInitRunnable implements Runnable {

    private OtherUserActivity activity;

    OtherUserInitRunnable(OtherUserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.setupView();
        com.sollalix.zhuishushenqi.ui.post.OtherUserActivity.loadUserInfo(activity);
    }
}

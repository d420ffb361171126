/*
 * Click handler that toggles following the shown user through OtherUserActivity.toggleFollow.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class OtherUserFollowClickListener implements android.view.View.OnClickListener {

    private OtherUserActivity activity;

    OtherUserFollowClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        OtherUserActivity.toggleFollow(activity);
    }
}

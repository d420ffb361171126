/*
 * Click handler that reloads the shown user through OtherUserActivity.reloadUser.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class OtherUserRetryListener implements android.view.View.OnClickListener {

    private OtherUserActivity activity;

    OtherUserRetryListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        com.sollalix.zhuishushenqi.ui.post.OtherUserActivity.reloadUser(activity);
    }
}

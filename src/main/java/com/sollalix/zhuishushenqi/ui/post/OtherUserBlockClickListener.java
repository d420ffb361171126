/*
 * Click handler that toggles the block state of the shown user through
 * OtherUserActivity.toggleBlock.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class OtherUserBlockClickListener implements android.view.View.OnClickListener {

    private OtherUserActivity activity;

    OtherUserBlockClickListener(OtherUserActivity otherUserActivity) {
        this.activity = otherUserActivity;
    }

    public final void onClick(View v) {
        OtherUserActivity.toggleBlock(activity);
    }
}

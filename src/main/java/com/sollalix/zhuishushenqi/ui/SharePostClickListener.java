/*
 * Turns the tapped share-sheet item into a target code and passes it to the builder's listener, if
 * one is set.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

final class SharePostClickListener implements android.content.DialogInterface.OnClickListener {
    private SharePostDialogBuilder owner;

    SharePostClickListener(SharePostDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int target;
        // wx_moments maps to 2 and wx_friend to 1; any other item id becomes 3.
        switch (which) {
            case R.id.wx_moments:
                target = 2;
                break;
            case R.id.wx_friend:
                target = 1;
                break;
            default:
                target = 3;
        }

        if (this.owner.listener != null) {
            this.owner.listener.onShareSelected(target);
        }

    }
}

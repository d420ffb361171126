/*
 * Second click target on an edit-books row; like the primary one it calls editComment with the
 * row's captured position.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class ItemSecondaryActionClickListener implements View.OnClickListener {
    private UGCGuideEditBooksActivity.ItemHolder holder;
    private int position;

    ItemSecondaryActionClickListener(UGCGuideEditBooksActivity.ItemHolder param, int paramInt) {
        this.holder = param;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        this.holder.activity.editComment(this.position);
    }
}

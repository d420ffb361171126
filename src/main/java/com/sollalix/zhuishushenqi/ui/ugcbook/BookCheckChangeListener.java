/*
 * Records one row's checkbox state into the select-book activity's checked array at this row's
 * position.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.widget.CompoundButton;

final class BookCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private UGCGuideSelectBookActivity.BookSelectAdapter adapter;
    private int position;

    BookCheckChangeListener(UGCGuideSelectBookActivity.BookSelectAdapter param, int paramInt) {
        this.adapter = param;
        this.position = paramInt;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // While the adapter is setting checkboxes itself (updating is true), the change is ignored
        // so binding does not write back into checked.
        if (!this.adapter.updating) {
            this.adapter.activity.checked[this.position] = paramBoolean;
            this.adapter.notifyDataSetChanged();
        }
    }
}

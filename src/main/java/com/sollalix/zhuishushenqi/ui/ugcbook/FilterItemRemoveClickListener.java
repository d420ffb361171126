/*
 * Removing the shown filter item clears the adapter's expanded flag, passes the item's text to
 * selectTag and reports the row at position 0 removed.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class FilterItemRemoveClickListener implements View.OnClickListener {
    private UGCMainActivity.UgcGroupAdapter.FilterItemHolder holder;

    FilterItemRemoveClickListener(UGCMainActivity.UgcGroupAdapter.FilterItemHolder param, UGCMainActivity.UgcGroupAdapter paramUgcGroupAdapter) {
        this.holder = param;
    }

    @Override
    public final void onClick(View paramView) {
        // A holder with no text ignores the click.
        if (this.holder.text != null) {
            this.holder.adapter.expanded = false;
            this.holder.adapter.activity.selectTag(this.holder.text);
            this.holder.adapter.notifyItemRemoved(0);
        }
    }
}

/*
 * Selects a tag from a filter group row: marks the group adapter expanded, passes the tag text to
 * the activity's selectTag, then announces one item inserted at position 0.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class FilterGroupSelectAltClickListener implements View.OnClickListener {
    private UGCMainActivity.UgcGroupAdapter.FilterGroupHolder holder;
    private String text;

    FilterGroupSelectAltClickListener(UGCMainActivity.UgcGroupAdapter.FilterGroupHolder param, String paramString) {
        this.holder = param;
        this.text = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        this.holder.adapter.expanded = true;
        this.holder.adapter.activity.selectTag(this.text);
        this.holder.adapter.notifyItemInserted(0);
    }
}

/*
 * Lets the grid ask UserPreferenceActivity how many columns the item at a position spans, passing
 * the activity's own tag list.
 */
package com.sollalix.zhuishushenqi.ui;

import android.support.v7.widget.GridLayoutManager;

final class TagSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private UserPreferenceActivity activity;

    TagSpanSizeLookup(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return activity.getSpanSize(position, activity.tags);
    }
}

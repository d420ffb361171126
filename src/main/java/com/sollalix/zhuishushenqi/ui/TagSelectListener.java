package com.sollalix.zhuishushenqi.ui;

import java.util.ArrayList;

/**
 * Start reading is only offered while at least one tag is selected.
 */
final class TagSelectListener implements UserPreferenceTagRecyclerAdapter.OnSelectionChangedListener {
    private UserPreferenceActivity activity;

    TagSelectListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(ArrayList selectedTags) {
        activity.startReadButton.setEnabled(selectedTags.size() > 0);
    }
}

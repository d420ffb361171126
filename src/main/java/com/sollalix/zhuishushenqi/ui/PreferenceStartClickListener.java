/*
 * Moves from the tag-preference screen to the recommended-books screen and closes the preference
 * screen.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

/**
 * Saves and logs the chosen tags, then shows the books recommended for them.
 */
final class PreferenceStartClickListener implements View.OnClickListener {
    private UserPreferenceActivity activity;

    PreferenceStartClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no adapter yet, or with no tag chosen, the tap does nothing.
        if (activity.tagAdapter == null || activity.tagAdapter.getSelectedTags().isEmpty()) {
            return;
        }
        activity.logSelectedTags(activity.tagAdapter.getSelectedTags());
        // Emptied before saveSelectedTags, so the extra below carries only what that call leaves
        // here and no names from an earlier tap.
        activity.selectedNames = "";
        activity.saveSelectedTags();
        Intent intent = new Intent(activity, UserPreferenceBookActivity.class);
        intent.putExtra("selected_tags", activity.selectedNames);
        activity.startActivity(intent);
        activity.finish();
    }
}

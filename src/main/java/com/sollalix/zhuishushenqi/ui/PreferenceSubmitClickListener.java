/*
 * Submits the chosen tags and gender through the activity's SubmitPreferenceTask.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class PreferenceSubmitClickListener implements View.OnClickListener {
    PreferenceSubmitClickListener(UserPreferenceBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //提交标签按钮
        String gender = "";
        // With no gender choice, the gender is sent as an empty string.
        if (activity.genderSelection != null) {
            gender = activity.genderSelection.getSex();
        }

        // The argument order is tags first, then gender.
        activity.new SubmitPreferenceTask().start(new String[]{activity.selectedTags, gender});
    }

    private UserPreferenceBookActivity activity;
}

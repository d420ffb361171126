package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class PreferenceRetryClickListener implements View.OnClickListener {
    private UserPreferenceActivity activity;

    PreferenceRetryClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // onCreate shows the spinner and loads the tags again
        activity.recreate();
    }
}

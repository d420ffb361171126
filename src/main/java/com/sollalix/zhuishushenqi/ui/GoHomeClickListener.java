/*
 * Skip action of the preference screen: it records the skip, opens the home screen on tab index 1
 * and finishes the preference screen so back does not return to it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

final class GoHomeClickListener implements View.OnClickListener {
    GoHomeClickListener(UserPreferenceBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSkip();

        Intent intent = HomeActivity.createIntent(activity);
        intent.putExtra("home_tab_index", 1);
        activity.startActivity(intent);
        activity.finish();
    }

    private UserPreferenceBookActivity activity;
}

/*
 * Skips the tag choice: it shows a progress dialog, stores false for the
 * first_trust_new_user_walfare preference and opens home on tab index 1.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

final class PreferenceSkipClickListener implements View.OnClickListener {
    private UserPreferenceActivity activity;

    PreferenceSkipClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showProgressDialog();
        FormatUtil.putPreference(activity, "first_trust_new_user_walfare", false);
        Intent intent = HomeActivity.createIntent(activity);
        intent.putExtra("home_tab_index", 1);
        activity.startActivity(intent);
        // Finishing keeps the back button from returning to the preference screen.
        activity.finish();
    }
}

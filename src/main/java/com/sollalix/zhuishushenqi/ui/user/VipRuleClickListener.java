/*
 * Starts an intent that the caller builds, so the VIP page decides which screen opens; this
 * listener only holds the intent and launches it.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

final class VipRuleClickListener implements View.OnClickListener {
    private final UserVIPActivity activity;
    private final Intent intent;

    VipRuleClickListener(UserVIPActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(intent);
    }
}

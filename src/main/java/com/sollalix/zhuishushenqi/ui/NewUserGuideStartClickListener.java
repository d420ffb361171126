/*
 * Handles the guide's start button. It sets returnedFromSettings on the activity, logs event L01
 * with the current user id and empty parameters, then moves to the next step.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class NewUserGuideStartClickListener implements View.OnClickListener {

    private NewUserGuideActivity activity;

    NewUserGuideStartClickListener(NewUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.returnedFromSettings = true;
        HashMap<String, String> params = new HashMap<>();
        UserManager.logEvent(this.activity, "L01", UserManager.getUserId(), (String) null, params);
        this.activity.navigateNext();
    }
}

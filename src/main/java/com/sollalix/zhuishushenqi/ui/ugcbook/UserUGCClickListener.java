/*
 * Opens UserUGCActivity from the main UGC menu and then closes the menu.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class UserUGCClickListener implements View.OnClickListener {
    private UGCMainActivity activity;

    UserUGCClickListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        // Only a signed-in user gets through; without an account the b_2.a call, the new screen
        // and dismissMenu are all skipped, leaving the menu open.
        if (UserManager.getAccount(this.activity) != null) {
            com.umeng.a.b_2.a(this.activity, "");
            Intent localIntent = new Intent(this.activity, UserUGCActivity.class);
            this.activity.startActivity(localIntent);
            this.activity.dismissMenu();
        }
    }
}

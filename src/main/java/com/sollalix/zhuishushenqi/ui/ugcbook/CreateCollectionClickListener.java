/*
 * Opens the add-collection guide from the main UGC menu, but only for a signed-in user.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

final class CreateCollectionClickListener implements View.OnClickListener {
    private UGCMainActivity activity;

    CreateCollectionClickListener(UGCMainActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        // With no account the click does nothing: the b_2.a call, the new screen and dismissMenu
        // are all skipped.
        if (UserManager.getAccount(this.activity) != null) {
            com.umeng.a.b_2.a(this.activity, "ugc_create");
            Intent localIntent = new Intent(this.activity, UGCGuideAddCollectionActivity.class);
            this.activity.startActivity(localIntent);
            this.activity.dismissMenu();
        }
    }
}

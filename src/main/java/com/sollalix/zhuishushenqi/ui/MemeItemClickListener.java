/*
 * On a tap, opens the live room for the meme's room id if the package named here is installed;
 * otherwise it shows the plugin download dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MemeItemClickListener implements View.OnClickListener {
    private FunMemeActivity.MemeAdapter adapter;
    private MemeDataRoot.MemeData meme;

    MemeItemClickListener(FunMemeActivity.MemeAdapter adapter, MemeDataRoot.MemeData meme) {
        this.adapter = adapter;
        this.meme = meme;
    }

    @Override
    public final void onClick(View view) {
        // The view's context is cast to FunMemeActivity, so the row must be inflated with that
        // activity as its context, or the cast throws ClassCastException.
        FunMemeActivity activity = (FunMemeActivity) view.getContext();
        if (UserManager.isAppInstalled(activity, "com.memezhibo.android")) {
            FunMemeActivity.openLiveRoom(activity, meme.getRoom_id());
        } else {
            FunMemeActivity.showPluginDownloadDialog(activity);
        }
    }
}

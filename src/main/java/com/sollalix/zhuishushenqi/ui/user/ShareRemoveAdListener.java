package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;

/**
 * Opens the share screen from the ad-removal page and passes "remove_ad" as the entrance_type
 * extra so the opening page is identified.
 */
final class ShareRemoveAdListener implements View.OnClickListener {
    private final RemoveAdActivity activity;

    ShareRemoveAdListener(RemoveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ShareRemoveAdActivity.class);
        intent.putExtra("entrance_type", "remove_ad");
        activity.startActivity(intent);
    }
}

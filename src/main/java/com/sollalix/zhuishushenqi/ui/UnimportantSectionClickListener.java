/*
 * Opens the unimportant notifications screen when the row in the important list is tapped.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

/**
 * The "other notifications" row above the important ones.
 */
final class UnimportantSectionClickListener implements View.OnClickListener {
    private final ImportantNotificationFragment fragment;

    UnimportantSectionClickListener(ImportantNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's activity as the context, so the fragment must be attached when the
        // tap arrives.
        fragment.startActivity(new Intent(fragment.getActivity(), UnimportantNotificationActivity.class));
    }
}

/*
 * Toolbar action for ReadHistoryActivity that passes the tap straight to its static clearHistory
 * helper, with no confirmation step here.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class ClearHistoryClickListener implements BaseActivity.ActionListener {
    private final ReadHistoryActivity activity;

    ClearHistoryClickListener(ReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ReadHistoryActivity.clearHistory(activity);
    }
}

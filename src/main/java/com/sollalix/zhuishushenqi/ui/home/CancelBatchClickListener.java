/*
 * Leaves the shelf's batch-management mode when its cancel button is tapped.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class CancelBatchClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    CancelBatchClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.logShelfBatchManage(fragment.activity, "书架批量管理取消按钮点击");
        // The tap is logged even when editing has already ended; exitEditing runs only while the
        // fragment reports it is editing.
        if (fragment.isEditing()) {
            fragment.exitEditing();
        }
    }
}

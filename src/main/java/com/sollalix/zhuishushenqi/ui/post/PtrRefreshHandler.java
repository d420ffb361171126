/*
 * Allows a pull only when the activity's scroll layout exists and is at its top. A pull reloads
 * the current tab and closes the header after a fixed second, not when loading ends.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class PtrRefreshHandler implements PtrHandler {
    private BookPostTabActivity activity;

    PtrRefreshHandler(BookPostTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return activity.scrollLayout != null && activity.scrollLayout.isContentAtTop();
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        BookPostTabActivity.refreshCurrentTab(activity);
        frame.postDelayed(frame::refreshComplete, 1000L);
    }
}

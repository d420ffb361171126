/*
 * Connects the first page's pull-to-refresh frame: the activity's header manager decides whether a
 * pull may start, and a started refresh is broadcast as a FirstPageRefreshEvent.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class FirstPage2PtrHandler implements PtrHandler {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2PtrHandler(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Asked by the frame during a pull; returning false means the pull does not start a
        // refresh.
        return this.activity.headerManager.isCanPullToRefresh();
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // Only posts the event; the frame stays in its refreshing state until refreshComplete is
        // called on it.
        EventBus.getDefault().post(new FirstPageRefreshEvent());
    }
}

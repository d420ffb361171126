/*
 * Pull-to-refresh handler for the tweet list: it decides when a pull may start and, once a refresh
 * begins, posts MyTweetPtrCompleteRunnable to run 1.5 seconds later.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.xiaomi.mistatistic.sdk.c;

final class MyTweetPtrHandler implements in.srain.cube.views.ptr.PtrHandler {

    final MyTweetActivity activity;

    MyTweetPtrHandler(MyTweetActivity activity) {
        this.activity = activity;
    }

    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when this child exists and its top edge is at 0; the library's
        // default pull-down check then decides.
        View firstChild = activity.tweetList.getChildAt(activity.tweetList.getFirstVisiblePosition());
        if (firstChild != null && firstChild.getTop() == 0) {
            return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    public final void onRefreshBegin(PtrFrameLayout frame) {
        (new Handler()).postDelayed(new MyTweetPtrCompleteRunnable(this), 1500L);
    }
}

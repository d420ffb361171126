/*
 * When run, ends the first page's pull-to-refresh state by calling refreshComplete on the
 * activity's frame.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class FirstPage2RefreshRunnable implements Runnable {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2RefreshRunnable(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout.refreshComplete();
    }
}

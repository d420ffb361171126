package com.sollalix.zhuishushenqi.newbookhelp;

// A question was deleted on the detail screen: pull the list down to reload it.
final class FirstPage2ResultRunnable implements Runnable {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2ResultRunnable(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout.autoRefresh();
    }
}

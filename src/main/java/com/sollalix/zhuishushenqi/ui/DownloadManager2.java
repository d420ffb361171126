package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Posted on the audiobook tab strip once it is laid out: narrows each tab's indicator by giving
 * the tab views side margins.
 */
final class DownloadManager2 implements Runnable {
    private static final int MARGIN_DP = 12;
    private AudiobookCategoryActivity activity;

    DownloadManager2(AudiobookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewGroup strip = (ViewGroup) activity.tabLayout.getChildAt(0);
        int margin = (int) (MARGIN_DP * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
        }
        strip.invalidate();
    }
}

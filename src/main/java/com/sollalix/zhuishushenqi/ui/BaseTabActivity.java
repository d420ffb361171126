package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * A screen with a TabHost whose tab strip follows a pager.
 */
public class BaseTabActivity extends BaseActivity {

    protected TabHost tabHost;

    /**
     * Scrolls the tab strip so that the tab at position, moved on by offset pixels of the pager's
     * scroll, stays in view.
     */
    protected void scrollTabIndicator(int position, int offset) {
        TabWidget tabWidget = tabHost.getTabWidget();
        if (position >= tabWidget.getTabCount() || !(tabWidget.getParent() instanceof HorizontalScrollView)) {
            return;
        }
        View tab = tabWidget.getChildTabViewAt(position);
        int width = tab.getWidth();
        int pagerWidth = getWindow().getDecorView().getWidth();
        int x = tab.getLeft() + (pagerWidth == 0 ? 0 : offset * width / pagerWidth);
        ((HorizontalScrollView) tabWidget.getParent()).scrollTo(x - width, 0);
    }
}

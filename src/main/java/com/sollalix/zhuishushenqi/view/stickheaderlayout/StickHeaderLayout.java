package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Holds the pages (first child) and a header drawn over them (last child). The header moves up with
// the current page's list; its own last child stays on screen as the sticky bar.
public class StickHeaderLayout extends FrameLayout {
    private View headerView;

    public StickHeaderLayout(Context context) {
        super(context);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = getChildAt(getChildCount() - 1);
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderHeight() {
        return headerView.getHeight();
    }

    public int getMaxHeaderScroll() {
        int stickHeight = 0;
        if (headerView instanceof ViewGroup && ((ViewGroup) headerView).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) headerView;
            stickHeight = group.getChildAt(group.getChildCount() - 1).getHeight();
        }
        return headerView.getHeight() - stickHeight;
    }

    public void scrollHeaderTo(int scrollY) {
        headerView.setTranslationY(-Math.min(Math.max(scrollY, 0), getMaxHeaderScroll()));
    }
}

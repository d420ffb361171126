package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

// Vertical layout manager that does not scroll by itself, so the list shows all its rows inside a scrolling parent.
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

// Lays the children out as DXFlowlayout does. A child's LayoutParams width and height are read as
// its horizontal and vertical spacing; the child itself is measured wrap_content.
public class TagsLayout extends DXFlowlayout {

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureTag(View child, int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected int spacing(View child) {
        return child.getLayoutParams().width;
    }

    @Override
    protected int rowSpacing(View child) {
        return child.getLayoutParams().height;
    }
}

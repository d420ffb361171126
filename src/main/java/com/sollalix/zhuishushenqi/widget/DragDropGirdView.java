/*
 * A plain GridView under its own name; the only constructor passes context and attributes on
 * unchanged.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DragDropGirdView extends GridView {

    public DragDropGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

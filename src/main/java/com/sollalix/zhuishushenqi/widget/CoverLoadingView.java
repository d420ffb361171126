/*
 * A CoverView subclass that adds no behaviour; both constructors pass their arguments straight to
 * CoverView.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoverLoadingView extends CoverView {
    public CoverLoadingView(Context context) {
        super(context);
    }

    public CoverLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Star bar set to whole-number marks at construction; setValue passes an integer rating straight
 * to setStarMark.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.view.StarBar;

public class RatingView extends StarBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIntegerMark(true);
    }

    public void setValue(int rating) {
        setStarMark(rating);
    }
}

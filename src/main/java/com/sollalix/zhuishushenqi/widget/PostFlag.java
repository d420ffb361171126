/*
 * Text mark for a post state: applyState sets a label for distillate, hot, focus and top, and
 * matchesState gives the same answer through applyState.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PostFlag extends TextView {

    public PostFlag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows the mark for a flagged post state and answers whether the state has one.
    public boolean applyState(String state) {
        String flag = null;
        if ("distillate".equals(state)) {
            flag = "精华";
        } else if ("hot".equals(state)) {
            flag = "热门";
        } else if ("focus".equals(state) || "top".equals(state)) {
            flag = "置顶";
        }
        // An unknown or null state leaves the text from any earlier call in place.
        if (flag != null) {
            setText(flag);
        }
        return flag != null;
    }

    public boolean matchesState(String state) {
        // This also sets the text when the state matches.
        return applyState(state);
    }
}

/*
 * Horizontal progress bar made from code only, using the platform's horizontal progress bar style.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }
}

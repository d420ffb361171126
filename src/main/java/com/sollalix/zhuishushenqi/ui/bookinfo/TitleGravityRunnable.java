/*
 * Aligns the title text after it has been laid out: left for multi-line titles, centred for a
 * single line.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.Gravity;

import com.sollalix.zhuishushenqi.util.Logger;

final class TitleGravityRunnable implements Runnable {

    private NewBookInfoActivity activity;

    TitleGravityRunnable(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int lineCount = activity.titleText.getLineCount();
        // The line count is logged at error level on every run.
        Logger.logError("Robin", "lineCount =" + lineCount);
        // A count of 0 or 1 takes the centred branch.
        if (lineCount > 1) {
            activity.titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            activity.titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }
}

/*
 * Checks the rendered line count of the introduction text. If it has eight or more lines, the text
 * is collapsed to five and the expand arrow and click toggle are installed.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.View;

final class ExpandTextRunnable implements Runnable {
    final NewBookInfoActivity activity;

    ExpandTextRunnable(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The line count is only meaningful once the text has been laid out. A seven-line text
        // stays fully shown and gets no listener.
        if (activity.introText.getLineCount() >= 8) {
            activity.introText.setMaxLines(5);
            activity.descArrow.setVisibility(View.VISIBLE);
            activity.introText.setOnClickListener(new ExpandClickListener(this));
        }
    }
}

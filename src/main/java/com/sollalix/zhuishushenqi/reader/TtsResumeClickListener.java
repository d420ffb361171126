/*
 * On click, stops the countdown for the current time button, then marks the widget paused and
 * resets timeIndex to -1.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class TtsResumeClickListener implements View.OnClickListener {

    private ReaderTtsSetWidget_2 widget;

    TtsResumeClickListener(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        // timeIndex is read before the reset, so stopCountdown receives the old index.
        ReaderTtsSetWidget_2.stopCountdown(widget, this.widget.timeIndex, true);
        this.widget.paused = true;
        this.widget.timeIndex = -1;
    }
}

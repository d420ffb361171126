package com.sollalix.zhuishushenqi.reader;

import android.view.View;

/**
 * A sleep-timer button: a tap starts its countdown (ending any other one), a second tap on the
 * running one cancels it.
 */
final class TimeButtonClickListener implements View.OnClickListener {

    private ReaderTtsSetWidget_2 widget;
    private int index;

    TimeButtonClickListener(ReaderTtsSetWidget_2 widget, int index) {
        this.widget = widget;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, false);
        if (widget.timeIndex == index) {
            widget.timeIndex = -1;
        } else {
            widget.timeIndex = index;
            ReaderTtsSetWidget_2.startCountdown(widget, index);
        }
        widget.refreshTimeButtons();
    }
}

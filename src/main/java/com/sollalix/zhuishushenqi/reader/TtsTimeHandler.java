/*
 * Receives countdown ticks for the read-aloud timer buttons: msg.what picks the button and
 * msg.arg1 carries the remaining time.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Handler;
import android.os.Message;

import com.sollalix.zhuishushenqi.util.DateUtil;

final class TtsTimeHandler extends Handler {

    private ReaderTtsSetWidget_2 widget;

    TtsTimeHandler(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void handleMessage(Message msg) {
        // An index past the button array, or a count at or below zero, ends the countdown through
        // stopCountdown instead of updating text. For example, arg1 of 90 sets the text to
        // DateUtil.formatTime(90000).
        if (msg.what >= widget.timeButtons.length || msg.arg1 <= 0)
            ReaderTtsSetWidget_2.stopCountdown(widget, msg.what, true);
        else {
            // arg1 is given in seconds
            widget.timeButtons[msg.what].setText(DateUtil.formatTime(msg.arg1 * 1000));
        }
    }
}

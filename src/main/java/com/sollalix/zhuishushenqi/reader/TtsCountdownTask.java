package com.sollalix.zhuishushenqi.reader;

import java.util.TimerTask;

/**
 * One tick a second of the sleep timer; the time stands still while speech is paused. The handler
 * shows the time left on the button and ends the reading at zero.
 */
final class TtsCountdownTask extends TimerTask {

    private ReaderTtsSetWidget_2 widget;
    private int index;

    TtsCountdownTask(ReaderTtsSetWidget_2 widget, int index) {
        this.widget = widget;
        this.index = index;
    }

    @Override
    public final void run() {
        if (!widget.paused) {
            widget.countdown--;
        }
        widget.handler.sendMessage(widget.handler.obtainMessage(index, widget.countdown, 0));
    }
}

package com.sollalix.zhuishushenqi.pay.rdo;

import java.util.TimerTask;

/**
 * Counts the resend wait down once a second on the timer thread; the handler redraws the button.
 */
final class CountdownTask extends TimerTask {
    private final RdoCodeActivity activity;

    CountdownTask(RdoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondsLeft--;
        activity.handler.sendEmptyMessage(activity.secondsLeft);
    }
}

/*
 * Runs the mystery screen's countdown with a tick every 1000 ms. Each tick records the tick time
 * on the activity and shows the seconds left before finishTime; once that point is reached it
 * stops the countdown and reloads the data.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.CountDownTimer;

import java.util.Date;

final class MysteryCountdownTimer extends CountDownTimer {

    private MysteryActivity activity;
    private long finishTime;

    MysteryCountdownTimer(MysteryActivity activity, long millisInFuture, long countDownInterval, long finishTime) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.finishTime = finishTime;
    }

    @Override
    public final void onFinish() {
        this.activity.stopCountdown();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.activity.lastTickTime = (new Date()).getTime();
        // With 65000 ms left and finishTime 5000 the view shows "60"; at 5000 ms left the data
        // reloads.
        long remaining = millisUntilFinished - this.finishTime;
        if (remaining > 0L) {
            this.activity.countdownView.setText(String.valueOf(remaining / 1000L));
        } else {
            this.activity.stopCountdown();
            this.activity.loadData();
        }

    }
}

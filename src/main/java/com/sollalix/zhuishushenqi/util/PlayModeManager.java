/*
 * Keeps one process-wide timer that stops audio playback after a chosen delay. setPlayMode cancels
 * any pending stop, resets the player to list mode, and for delayed modes posts stopTask to a
 * main-thread Handler, which later calls AudioPlayerManager.stopPlay().
 */
package com.sollalix.zhuishushenqi.util;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public class PlayModeManager {
    private static final int[] STOP_MINUTES = {0, 0, 15, 30, 60, 90};
    private static PlayModeManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            AudioPlayerManager.getInstance().stopPlay();
        }
    };

    public static synchronized PlayModeManager getInstance() {
        if (instance == null) {
            instance = new PlayModeManager();
        }
        return instance;
    }

    // Modes 2-5 stop playback after 15, 30, 60 or 90 minutes.
    public void setPlayMode(int mode) {
        // Cancelling first keeps at most one stop pending, so a new mode replaces the old timer;
        // modes 0 and 1 and out-of-range values only cancel it.
        handler.removeCallbacks(stopTask);
        AudioPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
        if (mode >= 2 && mode < STOP_MINUTES.length) {
            // Mode 4 gives 60 * 60000 = 3,600,000 ms; the long literal keeps the product in long
            // arithmetic.
            handler.postDelayed(stopTask, STOP_MINUTES[mode] * 60000L);
        }
    }
}

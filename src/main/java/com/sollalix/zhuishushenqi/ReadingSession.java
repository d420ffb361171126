package com.sollalix.zhuishushenqi;

import android.os.SystemClock;

/**
 * Time spent reading: a session runs from start() to stop() and is added to the total.
 */
public final class ReadingSession {
    private static long startTime;
    private static long totalTime;

    private ReadingSession() {
    }

    public static synchronized void start() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void stop() {
        if (startTime != 0) {
            totalTime += SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }
}

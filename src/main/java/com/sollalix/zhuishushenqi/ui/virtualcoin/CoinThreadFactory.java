/*
 * Names each new thread "CoinTask #n", with n counting up from 1 for each factory instance.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CoinThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so threads created at the same moment still get distinct
        // numbers: "CoinTask #1", then "CoinTask #2".
        return new Thread(runnable, "CoinTask #" + count.getAndIncrement());
    }
}

/*
 * Lazily creates one shared fixed-size thread pool sized to the processor count, using
 * double-checked locking; the volatile field publishes the finished executor to other threads.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpExecutorPool {
    private static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (HttpExecutorPool.class) {
                if (executor == null) {
                    // With 4 processors, at most 4 tasks run at once and the rest wait in the
                    // queue.
                    executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                }
            }
        }
        return executor;
    }


}

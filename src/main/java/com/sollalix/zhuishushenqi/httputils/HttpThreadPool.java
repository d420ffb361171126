/*
 * Lazily creates one fixed thread pool that all HTTP work shares, sized one above the processor
 * count; for example, 8 cores give 9 threads.
 */
package com.sollalix.zhuishushenqi.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpThreadPool {
    private static ExecutorService executor;

    /**
     * Synchronized so that only one pool is ever created.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        }
        return executor;
    }

    public static ExecutorService getInstance() {
        return getExecutor();
    }
}

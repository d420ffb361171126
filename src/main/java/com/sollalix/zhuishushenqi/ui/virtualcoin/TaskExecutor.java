/*
 * Holds one process-wide thread pool, built with a custom thread factory and handed out through a
 * static getter.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
  private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(5);
  private static final ThreadFactory threadFactory = new CoinThreadFactory();
  /**
   * Tasks first fill 3 core threads, then queue up to 5, then add threads up to 128; extra threads
   * idle for 1 second end.
   */
  private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory);

  public static ThreadPoolExecutor getExecutor()
  {
    return executor;
  }
}

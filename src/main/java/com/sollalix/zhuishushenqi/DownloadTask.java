/*
 * A Runnable that flushes pending exposures while holding the lock of the ExposureManager
 * instance, so it cannot overlap other code that synchronizes on that instance.
 */
package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.util.ExposureManager;

final class DownloadTask
  implements Runnable
{
  DownloadTask(ActivityLifecycleTracker paramTracker)
  {
  }

  public final void run()
  {
    synchronized (ExposureManager.getInstance())
    {
      ExposureManager.getInstance().flushExposures(true);
      return;
    }
  }
}

/*
 * Wraps a call to the given FloatLayerManager's dismissIfShowing in a Runnable, so the call can
 * run later as a scheduled task.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

final class DismissIfShowingTask
  implements Runnable
{
  private FloatLayerManager manager;

  DismissIfShowingTask(FloatLayerManager paramFloatLayerManager)
  {
    this.manager = paramFloatLayerManager;
  }

  public final void run()
  {
    this.manager.dismissIfShowing();
  }
}

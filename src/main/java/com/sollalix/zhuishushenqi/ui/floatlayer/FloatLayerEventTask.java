/*
 * Posts a new FloatLayerEvent on the default EventBus each time it runs; the manager passed to the
 * constructor is not kept.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FloatLayerEvent;

final class FloatLayerEventTask
  implements Runnable
{
  FloatLayerEventTask(FloatLayerManager paramFloatLayerManager)
  {
  }

  public final void run()
  {
    EventBus.getDefault().post(new FloatLayerEvent());
  }
}

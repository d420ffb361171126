/*
 * Receives a ToutiaoAdBean from an ad request. A non-null bean is posted to the UI thread as a
 * ToutiaoAdShowRunnable, a null one is logged through EventLogger.logToutiaoAdEvent, and failures
 * are ignored.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class ToutiaoAdCallback
  implements AdCallback
{
  final PageBinder binder;

  ToutiaoAdCallback(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    // A result of another type fails the cast and is caught and printed, so nothing is shown or
    // logged.
    try
    {
      ToutiaoAdBean localToutiaoAdBean = (ToutiaoAdBean)paramObject;
      if (localToutiaoAdBean != null)
      {
        this.binder.activity.runOnUiThread(new ToutiaoAdShowRunnable(this, localToutiaoAdBean));
        return;
      }
      EventLogger.logToutiaoAdEvent(this.binder.activity, "头条广告无数据");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

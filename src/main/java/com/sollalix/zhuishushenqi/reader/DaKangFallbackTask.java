/*
 * A Runnable posted to the UI thread that asks PageBinder to load the fallback ad, using the
 * parent callback's binder and flag.
 */
package com.sollalix.zhuishushenqi.reader;

final class DaKangFallbackTask
  implements Runnable
{
  private DaKangAdCallback2 parentCallback;

  DaKangFallbackTask(DaKangAdCallback2 paramDaKangAdCallback2)
  {
    this.parentCallback = paramDaKangAdCallback2;
  }

  public final void run()
  {
    PageBinder.loadFallbackAd(this.parentCallback.binder, this.parentCallback.useAlternateToast);
  }
}

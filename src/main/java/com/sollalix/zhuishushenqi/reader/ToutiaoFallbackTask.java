package com.sollalix.zhuishushenqi.reader;

/**
 * A Runnable posted to the UI thread that asks PageBinder to load the fallback ad, using the
 * parent Toutiao callback's binder and flag.
 */
final class ToutiaoFallbackTask
  implements Runnable
{
  private ToutiaoAdCallback2 parentCallback;

  ToutiaoFallbackTask(ToutiaoAdCallback2 paramToutiaoAdCallback2)
  {
    this.parentCallback = paramToutiaoAdCallback2;
  }

  public final void run()
  {
    PageBinder.loadFallbackAd(this.parentCallback.binder, this.parentCallback.useAlternateToast);
  }
}

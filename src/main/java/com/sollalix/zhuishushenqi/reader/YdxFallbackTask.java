package com.sollalix.zhuishushenqi.reader;

/**
 * A Runnable posted to the UI thread that asks PageBinder to load the fallback ad, using the Ydx
 * listener's binder and flag.
 */
final class YdxFallbackTask
  implements Runnable
{
  private YdxAdCallback parentCallback;

  YdxFallbackTask(YdxAdCallback paramYdxAdCallback)
  {
    this.parentCallback = paramYdxAdCallback;
  }

  public final void run()
  {
    PageBinder.loadFallbackAd(this.parentCallback.binder, this.parentCallback.useAlternateToast);
  }
}

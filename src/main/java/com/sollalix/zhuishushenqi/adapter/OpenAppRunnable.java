/*
 * Posted with a one-second delay by AppButtonClickListener after it opens an app; it reports the
 * "open" status to the adapter and then records it on the model.
 */
package com.sollalix.zhuishushenqi.adapter;

final class OpenAppRunnable
  implements Runnable
{
  private AppButtonClickListener listener;

  OpenAppRunnable(AppButtonClickListener paramAppButtonClickListener)
  {
    this.listener = paramAppButtonClickListener;
  }

  public final void run()
  {
    this.listener.adapter.notifyStatus(this.listener.model, "open");
    this.listener.model.setLocalStatus("open");
  }
}

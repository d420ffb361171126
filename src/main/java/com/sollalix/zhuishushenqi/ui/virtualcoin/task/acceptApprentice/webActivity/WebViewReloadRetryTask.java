/*
 * Reloads the activity's webView when run. The field is read at run time, and nothing happens if
 * it is null by then.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

final class WebViewReloadRetryTask
  implements Runnable
{
  private CoinTaskWebViewActivity activity;
  
  WebViewReloadRetryTask(CoinTaskWebViewActivity paramCoinTaskWebViewActivity)
  {
    this.activity = paramCoinTaskWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    if (this.activity.webView != null) {
      this.activity.webView.reload();
    }
  }
}

/*
 * On click, checks connectivity. If the device is online, it hides the binder's network error view
 * and calls the retry callback when one is set. If offline, it shows the network-unconnected toast
 * and leaves the error view unchanged.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class NetworkRetryClickListener
  implements View.OnClickListener
{
  private PageBinder pageBinder;

  NetworkRetryClickListener(PageBinder paramPageBinder)
  {
    this.pageBinder = paramPageBinder;
  }

  public final void onClick(View paramView)
  {
    if (c.isNetworkAvailable(this.pageBinder.context))
    {
      this.pageBinder.networkErrorView.setVisibility(View.GONE);
      if (this.pageBinder.retryCallback != null)
        this.pageBinder.retryCallback.onButtonClick();
    }
    else
    {
      ToastUtil.showToast(this.pageBinder.context, R.string.network_unconnected);
    }
  }
}

/*
 * Shows a DaKang ad on the UI thread. It finds reader_ad_view in the binder's root view, wraps the
 * bean's ad list in a DaKangAdverContainer.DaKangAdvert, and passes both to
 * PageBinder.showDaKangAdvert once the visibility checks pass.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;
import com.sollalix.zhuishushenqi.util.adutil.DaKangAdverContainer;

final class DaKangAdShowRunnable
  implements Runnable
{
  private DaKangAdBean bean;
  private DaKangAdCallback callback;

  DaKangAdShowRunnable(DaKangAdCallback paramDaKangAdCallback, DaKangAdBean paramDaKangAdBean)
  {
    this.callback = paramDaKangAdCallback;
    this.bean = paramDaKangAdBean;
  }

  @Override
  public final void run()
  {
    // The view stays GONE (8) unless the reader is visible, canShowAdvert accepts it and the host is
    // a ReaderActivity. Then it becomes VISIBLE (0).
    View localView = this.callback.binder.rootView.findViewById(R.id.reader_ad_view);
    // Hiding the view before the checks means a failed check leaves the slot hidden, whatever it
    // showed before.
    localView.setVisibility(View.GONE);
    // The advert is built even when it ends up not being shown.
    DaKangAdverContainer.DaKangAdvert localDaKangAdvert = new DaKangAdverContainer.DaKangAdvert(this.callback.binder.activity);
    localDaKangAdvert.setAd_list(this.bean.getAd_list());
    if ((this.callback.binder.isReaderVisible()) && (PageBinder.canShowAdvert(this.callback.binder, localView)) && ((this.callback.binder.activity instanceof ReaderActivity)))
    {
      localView.setVisibility(View.VISIBLE);
      PageBinder.showDaKangAdvert(this.callback.binder, localView, localDaKangAdvert);
    }
  }
}

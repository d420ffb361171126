/*
 * Receives a DaKangAdBean from an ad request. When the bean and its ad list are non-null, it posts
 * a DaKangAdShowRunnable to the activity's UI thread; failures and empty results do nothing.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;

final class DaKangAdCallback
  implements AdCallback
{
  final PageBinder binder;

  DaKangAdCallback(PageBinder paramPageBinder)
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
    DaKangAdBean localDaKangAdBean = (DaKangAdBean)paramObject;
    // Posting through runOnUiThread keeps the view work in DaKangAdShowRunnable on the UI thread,
    // whichever thread delivers onSuccess.
    if ((localDaKangAdBean != null) && (localDaKangAdBean.getAd_list() != null))
      this.binder.activity.runOnUiThread(new DaKangAdShowRunnable(this, localDaKangAdBean));
  }
}

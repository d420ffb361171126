/*
 * Runnable that takes the view url list from the advert's response, cast to
 * DaKangAdBean.AdListBean, and hands it to DaKangAdTracker.reportUrls; nothing is sent when the
 * list is null.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import com.sollalix.zhuishushenqi.api.dakangad.DaKangAdTracker;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;

import java.util.List;

final class DaKangViewUrlReporter
  implements Runnable
{
  private DaKangAdverContainer.DaKangAdvert advert;

  DaKangViewUrlReporter(DaKangAdverContainer.DaKangAdvert paramDaKangAdvert)
  {
    this.advert = paramDaKangAdvert;
  }

  public final void run()
  {
    List localList = ((DaKangAdBean.AdListBean)this.advert.response).getView_urls();
    if (localList != null)
      DaKangAdTracker.reportUrls(localList);
  }
}

/*
 * Runnable that takes the show url list from the creative of the advert's response, cast to
 * ToutiaoAdBean.AdsBean, and hands it to AdExposureReporter.reportExposure with the flags true and
 * false; a null list sends nothing.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import com.sollalix.zhuishushenqi.ads.AdExposureReporter;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;

import java.util.List;

final class ToutiaoShowReporter
  implements Runnable
{
  private TouTiaoAdverContainer.TouTiaoAdvert advert;

  ToutiaoShowReporter(TouTiaoAdverContainer.TouTiaoAdvert paramTouTiaoAdvert)
  {
    this.advert = paramTouTiaoAdvert;
  }

  public final void run()
  {
    List localList = ((ToutiaoAdBean.AdsBean)this.advert.response).getCreative().getShow_url();
    if (localList != null)
      AdExposureReporter.reportExposure(localList, true, false);
  }
}

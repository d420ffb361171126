/*
 * Runnable that reads the click url list from the creative of the advert's response, cast to
 * ToutiaoAdBean.AdsBean, and passes it to AdExposureReporter.reportClick with the flags true and
 * false; a null list sends nothing.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import com.sollalix.zhuishushenqi.ads.AdExposureReporter;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;

import java.util.List;

final class ToutiaoClickReporter
  implements Runnable
{
  private TouTiaoAdverContainer.TouTiaoAdvert advert;

  ToutiaoClickReporter(TouTiaoAdverContainer.TouTiaoAdvert paramTouTiaoAdvert)
  {
    this.advert = paramTouTiaoAdvert;
  }

  public final void run()
  {
    List localList = ((ToutiaoAdBean.AdsBean)this.advert.response).getCreative().getClick_url();
    if (localList != null)
      AdExposureReporter.reportClick(localList, true, false);
  }
}

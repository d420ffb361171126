/*
 * Converts a successful ad response into a TouTiaoAdvert built from the first ad's creative. The
 * advert is posted on the default EventBus as a ThirdAdEvent carrying the source given at
 * construction. A null bean or a null ad list instead logs a message through EventLogger and takes
 * the fail branch. onFailure does nothing, and any exception while the response is read is caught
 * and printed.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.AdvertData;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.util.Iterator;

final class ToutiaoFeedCallback
  implements AdCallback
{
  private Context context;
  private String source;

  ToutiaoFeedCallback(TouTiaoAdverContainer paramTouTiaoAdverContainer, Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.source = paramString;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    try
    {
      ToutiaoAdBean localToutiaoAdBean = (ToutiaoAdBean)paramObject;
      if ((localToutiaoAdBean != null) && (localToutiaoAdBean.getAds() != null))
      {
        Iterator localIterator = localToutiaoAdBean.getAds().iterator();
        // Only the first ad is used; an empty list posts nothing but still reaches the success
        // call below.
        if (localIterator.hasNext())
        {
          ToutiaoAdBean.AdsBean localAdsBean = (ToutiaoAdBean.AdsBean)localIterator.next();
          Log.i("", "response=" + localAdsBean);
          TouTiaoAdverContainer.TouTiaoAdvert localTouTiaoAdvert = new TouTiaoAdverContainer.TouTiaoAdvert(this.context);
          AdvertData localAdvertData = new AdvertData();
          localAdvertData.setTitle(localAdsBean.getCreative().getTitle());
          int i = localAdsBean.getCreative().getInteraction_type();
          boolean bool = false;
          // Interaction type 4 is the only value that marks the advert as an app download.
          if (i == 4)
            bool = true;
          localAdvertData.setApk(bool);
          Log.i("", "response.getCreative().getInteraction_type()=" + localAdsBean.getCreative().getInteraction_type());
          // getImage() is dereferenced without a null check; a creative with no image throws, the
          // exception is caught below, and no event is posted.
          Log.i("", "response.getCreative().getImage().getUrl()=" + localAdsBean.getCreative().getImage().getUrl());
          localAdvertData.setImg(localAdsBean.getCreative().getImage().getUrl());
          localAdvertData.setDesc(localAdsBean.getCreative().getDescription());
          localTouTiaoAdvert.setResponse(localAdsBean);
          localTouTiaoAdvert.setData(localAdvertData);
          localAdvertData.setUrl(localAdsBean.getCreative().getTarget_url());
          Log.i("", "response.getCreative().getTarget_url()=" + localAdsBean.getCreative().getTarget_url());
          EventBus.getDefault().post(new ThirdAdEvent(localTouTiaoAdvert, this.source));
        }
        com.umeng.a.b_2.a(this.context, "shelf_9_toutiao_success");
      }
      else
      {
        // The cast requires the context to be an Activity; otherwise the ClassCastException is
        // caught below and the fail call is skipped.
        EventLogger.logReadBannerToutiaoClick((Activity)this.context, "头条广告无数据");
        com.umeng.a.b_2.a(this.context, "shelf_9_toutiao_fail");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

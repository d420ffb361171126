/*
 * Receives the result of a shelf ad request and turns the first entry of the returned ad list into
 * a DaKangAdvert. The advert is posted on the default EventBus as a ThirdAdEvent tagged with the
 * source string given at construction. Failure and success each pass their own fixed event name,
 * with the stored context, to the same event call. The container passed to the constructor is not
 * kept.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.util.Log;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.AdvertData;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;

import java.util.Iterator;

final class DaKangShelfCallback
  implements AdCallback
{
  private Context context;
  private String source;

  DaKangShelfCallback(DaKangAdverContainer paramDaKangAdverContainer, Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.source = paramString;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
    com.umeng.a.b_2.a(this.context, "shelf_9_dakang_fail");
    Log.i("", "enter DaKangAdverContainer shelfinit>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>fail");
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    DaKangAdBean localDaKangAdBean = (DaKangAdBean)paramObject;
    Log.i("", "enter DaKangAdverContainer shelfinit>>>>>>>>>>>>daKangAdBean.getAd_list()>>>>>>>>>>>>>>>>>>>success"
        + ((localDaKangAdBean != null) && (localDaKangAdBean.getAd_list() != null) ? localDaKangAdBean.getAd_list().size() : 0));
    // A null bean or a null list posts nothing and records no success event.
    if ((localDaKangAdBean != null) && (localDaKangAdBean.getAd_list() != null))
    {
      Iterator localIterator = localDaKangAdBean.getAd_list().iterator();
      // This is an if, not a loop, so at most one ad is posted per response even when the list
      // holds several.
      if (localIterator.hasNext())
      {
        DaKangAdBean.AdListBean localAdListBean = (DaKangAdBean.AdListBean)localIterator.next();
        Log.i("", "enter DaKangAdverContainer shelfinit---------");
        DaKangAdverContainer.DaKangAdvert localDaKangAdvert = new DaKangAdverContainer.DaKangAdvert(this.context);
        AdvertData localAdvertData = new AdvertData();
        localAdvertData.setTitle(localAdListBean.getTitle());
        // Adtype 2 is the only value that sets the apk flag; every other value leaves it false.
        localAdvertData.setApk(localAdListBean.getAdtype() == 2);
        localAdvertData.setImg(localAdListBean.getImg());
        localAdvertData.setDesc(localAdListBean.getInfo());
        localAdvertData.setUrl(localAdListBean.getClick_url());
        localDaKangAdvert.setResponse(localAdListBean);
        localDaKangAdvert.setData(localAdvertData);
        EventBus.getDefault().post(new ThirdAdEvent(localDaKangAdvert, this.source));
        com.umeng.a.b_2.a(this.context, "shelf_9_dakang_success");
      }
    }
  }
}

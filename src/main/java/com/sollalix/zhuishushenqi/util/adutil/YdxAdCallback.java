/*
 * Listens for a native ad load and wraps a non-null item into a YdxAdvert. The advert is posted on
 * the default EventBus as a ThirdAdEvent with the source given at construction, then a success
 * event name is passed to the event call. A null item only passes the fail name. The container
 * passed to the constructor is not kept.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.util.Log;

import com.fenneLin.views.NativeAdUtil;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.AdvertData;

final class YdxAdCallback
  implements NativeAdUtil.NativeAdListener
{
  private Context context;
  private String source;

  YdxAdCallback(YdxAdvertContainer paramYdxAdvertContainer, Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.source = paramString;
  }

  public final void onAdLoaded(NativeAdUtil.MNativeAdItem paramMNativeAdItem)
  {
    if (paramMNativeAdItem != null)
    {
      YdxAdvertContainer.YdxAdvert localYdxAdvert = new YdxAdvertContainer.YdxAdvert(this.context);
      // Every advert built here is flagged as not an app download, and the item's id is copied in
      // as the advert id.
      Object localObject1 = new AdvertData();
      ((AdvertData)localObject1).setTitle(paramMNativeAdItem.getTitle());
      ((AdvertData)localObject1).setApk(false);
      ((AdvertData)localObject1).setImg(paramMNativeAdItem.getImage());
      ((AdvertData)localObject1).setDesc(paramMNativeAdItem.getDesc());
      ((AdvertData)localObject1).set_id(paramMNativeAdItem.getId());
      localYdxAdvert.setResponse(localYdxAdvert);
      localYdxAdvert.setData((AdvertData)localObject1);
      Log.i("", "shelfinit item.getAdId()=" + paramMNativeAdItem.getId());
      paramMNativeAdItem.getId();
      EventBus.getDefault().post(new ThirdAdEvent(localYdxAdvert, this.source));
      com.umeng.a.b_2.a(this.context, "shelf_9_yueduxing_success");
      return;
    }
    com.umeng.a.b_2.a(this.context, "shelf_9_yueduxing_fail");
  }
}

/*
 * Dialog button handler that starts an advert download: it shows a toast on the advert's context,
 * derives a file name from the stored url, and passes url and name to TouTiaoAdvert.startDownload
 * before handing the url to an event call.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ToutiaoDownloadClickListener
  implements DialogInterface.OnClickListener
{
  private TouTiaoAdverContainer.TouTiaoAdvert advert;
  private String url;

  ToutiaoDownloadClickListener(TouTiaoAdverContainer.TouTiaoAdvert paramTouTiaoAdvert, String paramString)
  {
    this.advert = paramTouTiaoAdvert;
    this.url = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Object localObject = this.url;
    // The cast requires the advert's context to be an Activity, or this line throws
    // ClassCastException.
    ToastUtil.showToast((Activity)this.advert.context, "");
    localObject = com.arcsoft.hpay100.b.c.getFileNameFromUrl((String)localObject);
    TouTiaoAdverContainer.TouTiaoAdvert.startDownload(this.advert, this.url, (String)localObject);
    com.umeng.a.b_2.a(this.advert.context, "splash_ad_download", this.url);
  }
}

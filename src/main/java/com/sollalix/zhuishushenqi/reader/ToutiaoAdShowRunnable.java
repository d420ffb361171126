package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.adutil.TouTiaoAdverContainer;

final class ToutiaoAdShowRunnable
  implements Runnable
{
  private ToutiaoAdCallback callback;
  private ToutiaoAdBean bean;

  ToutiaoAdShowRunnable(ToutiaoAdCallback paramToutiaoAdCallback, ToutiaoAdBean paramToutiaoAdBean)
  {
    this.callback = paramToutiaoAdCallback;
    this.bean = paramToutiaoAdBean;
  }

  @Override
  public final void run()
  {
    // The ad view is made GONE first. It becomes VISIBLE again only when the reader is visible,
    // canShowAdvert returns true for it and the host is a ReaderActivity.
    View localView = this.callback.binder.rootView.findViewById(R.id.reader_ad_view);
    // 8 is View.GONE, so the view takes no space until shown.
    localView.setVisibility(View.GONE);
    TouTiaoAdverContainer.TouTiaoAdvert localTouTiaoAdvert = new TouTiaoAdverContainer.TouTiaoAdvert(this.callback.binder.activity);
    localTouTiaoAdvert.setAd_list(this.bean.getAds());
    if ((this.callback.binder.isReaderVisible()) && (PageBinder.canShowAdvert(this.callback.binder, localView)) && ((this.callback.binder.activity instanceof ReaderActivity)))
    {
      localView.setVisibility(View.VISIBLE);
      PageBinder.showToutiaoAdvert(this.callback.binder, localView, localTouTiaoAdvert);
    }
  }
}

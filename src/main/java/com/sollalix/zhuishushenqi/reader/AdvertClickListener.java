package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Advert;

final class AdvertClickListener
  implements View.OnClickListener
{
  private Advert advert;

  AdvertClickListener(PageBinder paramPageBinder, Advert paramAdvert)
  {
    this.advert = paramAdvert;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The app-wide advertClicked flag is set before the advert handles the click.
    MyApplication.advertClicked = true;
    this.advert.processClick(paramView);
  }
}

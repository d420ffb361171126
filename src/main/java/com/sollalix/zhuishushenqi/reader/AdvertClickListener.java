/*
 * Handles a click on a reader ad. It sets the global MyApplication.advertClicked flag, then lets a
 * BaseAdvert handle the click with the view's context, the view and the "reader" label. Any other
 * Advert falls back to processClick.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.util.adutil.BaseAdvert;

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
    // The flag is set before dispatch, so it stays true even if the handler throws.
    MyApplication.advertClicked = true;
    if (this.advert instanceof BaseAdvert)
      ((BaseAdvert)this.advert).handleClick(paramView.getContext(), paramView, "reader");
    else
      this.advert.processClick(paramView);
  }
}

/*
 * Handles a click on an ad action button. By type, it asks the host ReaderActivity either to open
 * a link with both strings (type 1) or to open a target with the first string only (type 2). It
 * then logs an event.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class AdActionButtonClickListener
  implements View.OnClickListener
{
  private PageBinder binder;
  private int type;
  private String first;
  private String second;

  AdActionButtonClickListener(PageBinder paramPageBinder, int paramInt, String paramString1, String paramString2)
  {
    this.binder = paramPageBinder;
    this.type = paramInt;
    this.first = paramString1;
    this.second = paramString2;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.type == 1)
    {
      if ((this.binder.activity instanceof ReaderActivity))
        ((ReaderActivity)this.binder.activity).openAdLink(this.first, this.second);
    }
    else if ((this.type == 2) && ((this.binder.activity instanceof ReaderActivity)))
      ((ReaderActivity)this.binder.activity).openAdTarget(this.first);
    // This log call sits outside both branches, so it runs on every click, including other types
    // and hosts that are not a ReaderActivity.
    EventLogger.logDaKangAdEvent(this.binder.activity, "达康广告点击");
  }
}

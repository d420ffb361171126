/*
 * Handles a click on an ad item. It first passes the ad list to AdExposureReporter.reportExposure
 * with the flags true and false. Then, when the host is a ReaderActivity, types 2 and 3 open a
 * link from both strings and type 4 opens a target from the first string.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ads.AdExposureReporter;

import java.util.List;

final class AdActionClickListener
  implements View.OnClickListener
{
  private PageBinder binder;
  private List list;
  private String first;
  private String second;
  private int type;

  AdActionClickListener(PageBinder paramPageBinder, List paramList, int paramInt, String paramString1, String paramString2)
  {
    this.binder = paramPageBinder;
    this.list = paramList;
    this.type = paramInt;
    this.first = paramString1;
    this.second = paramString2;
  }

  @Override
  public final void onClick(View paramView)
  {
    AdExposureReporter.reportExposure(this.list, true, false);
    // Any other type only reports exposure, and nothing is opened.
    if ((this.type != 2) && (this.type != 3))
    {
      if ((this.type == 4) && ((this.binder.activity instanceof ReaderActivity)))
        ((ReaderActivity)this.binder.activity).openAdTarget(this.first);
    }
    else if ((this.binder.activity instanceof ReaderActivity))
      ((ReaderActivity)this.binder.activity).openAdLink(this.first, this.second);
  }
}

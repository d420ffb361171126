/*
 * Maps the checked radio button id of the download screen's tab group to an activity method:
 * tv_add_dn to showAddDownloadTab and tv_my_dn to showMyDownloadTab(false). Any other id is
 * ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  private CartoonReaderDownLoadActivity activity;

  TabCheckedListener(CartoonReaderDownLoadActivity activity)
  {
    this.activity = activity;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == R.id.tv_add_dn) {
      this.activity.showAddDownloadTab();
    } else if (checkedId == R.id.tv_my_dn) {
      this.activity.showMyDownloadTab(false);
    }
  }
}

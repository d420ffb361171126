/*
 * Click listener that opens the model's intro page URL in H5BaseWebViewActivity titled "福利中心",
 * starting it from the adapter's activity.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

final class WelfareIntroClickListener
  implements View.OnClickListener
{
  private IntegralWallAdapter adapter;
  private DownLoadAppModel model;

  WelfareIntroClickListener(IntegralWallAdapter paramIntegralWallAdapter, DownLoadAppModel paramDownLoadAppModel)
  {
    this.adapter = paramIntegralWallAdapter;
    this.model = paramDownLoadAppModel;
  }

  public final void onClick(View paramView)
  {
    // The URL is read at click time, so a change made to the model after construction is used.
    String str = this.model.getIntroPageUrl();
    this.adapter.activity.startActivity(H5BaseWebViewActivity.createIntent(this.adapter.activity, "福利中心", str));
  }
}

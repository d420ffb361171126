/*
 * ActionCallback that, when triggered, asks AccountHelper to open the file whose name was given at
 * construction, using the adapter's activity.
 */
package com.sollalix.zhuishushenqi.adapter;

import com.sollalix.zhuishushenqi.callback.ActionCallback;
import com.sollalix.zhuishushenqi.util.AccountHelper;

final class StringActionCallback
  implements ActionCallback
{
  private IntegralWallAdapter adapter;
  private String name;

  StringActionCallback(IntegralWallAdapter paramIntegralWallAdapter, String paramString)
  {
    this.adapter = paramIntegralWallAdapter;
    this.name = paramString;
  }

  public final void onAction()
  {
    AccountHelper.openFile(this.adapter.activity, this.name);
  }
}

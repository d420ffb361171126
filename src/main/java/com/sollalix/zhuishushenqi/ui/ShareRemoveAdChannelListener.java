/*
 * Takes the share code chosen in a share dialog and asks ShareRemoveAdActivity to share to that
 * channel. Afterwards it passes the activity, the key share_remove_channel_click and the code as a
 * string to b_2.a.
 */
package com.sollalix.zhuishushenqi.ui;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.ui.ShareDialog.ShareChannelListener;

final class ShareRemoveAdChannelListener
  implements ShareChannelListener
{
  private ShareRemoveAdActivity activity;

  ShareRemoveAdChannelListener(ShareRemoveAdActivity paramShareRemoveAdActivity)
  {
    this.activity = paramShareRemoveAdActivity;
  }

  @Override
  public final void onShareSelected(int paramInt)
  {
    this.activity.shareToChannel(paramInt);
    b_2.a(this.activity, "share_remove_channel_click", "" + paramInt);
  }
}

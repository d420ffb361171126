/*
 * Keeps the link data that was read from the share content when the dialog was built. When the
 * user picks a channel, it passes that data and the channel index to ShareUtil.shareLink, with a
 * ShareDialogActionListener to take the result.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class SharePlatformSelectListener
  implements ShareDialog.ShareChannelListener
{
  /**
   * Package-visible so that ShareDialogActionListener can reach the manager's resultCallback and
   * the share entity.
   */
  final CoinTaskShareManager shareManager;
  private Activity activity;
  private String title;
  private String desc;
  private String url;
  private String imgUrl;
  final CoinTaskShareEntity entity;
  
  SharePlatformSelectListener(CoinTaskShareManager paramCoinTaskShareManager, Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, CoinTaskShareEntity paramCoinTaskShareEntity)
  {
    this.shareManager = paramCoinTaskShareManager;
    this.activity = paramActivity;
    this.title = paramString1;
    this.desc = paramString2;
    this.url = paramString3;
    this.imgUrl = paramString4;
    this.entity = paramCoinTaskShareEntity;
  }
  
  @Override
  public final void onShareSelected(int paramInt)
  {
    ShareUtil.shareLink(this.activity, this.title, this.desc, this.url, this.imgUrl, paramInt, new ShareDialogActionListener(this));
  }
}

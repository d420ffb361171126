/*
 * Shares the poster image at imagePath on the UI thread. generateShareImage posts it when
 * sharetype is "wechat". If WxChargeHelper.isWxAvailable reports false, it only shows a toast;
 * otherwise ShareUtil.shareImage runs with channel code 1 and a WechatShareActionListener.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.pay.weixin.WxChargeHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class WechatShareRunnable
  implements Runnable
{
  /**
   * Package-visible so that WechatShareActionListener can reach resultCallback and the entity.
   */
  final CoinTaskShareManager shareManager;
  private Activity activity;
  private String imagePath;
  final CoinTaskShareEntity entity;
  
  WechatShareRunnable(CoinTaskShareManager paramCoinTaskShareManager, Activity paramActivity, String paramString, CoinTaskShareEntity paramCoinTaskShareEntity)
  {
    this.shareManager = paramCoinTaskShareManager;
    this.activity = paramActivity;
    this.imagePath = paramString;
    this.entity = paramCoinTaskShareEntity;
  }
  
  @Override
  public final void run()
  {
    if (!WxChargeHelper.isWxAvailable(this.activity)) {
      ToastUtil.showToast((Context)this.activity, "");
    } else {
      ShareUtil.shareImage(this.activity, this.imagePath, 1, new WechatShareActionListener(this));
    }
  }
}

/*
 * Handles the exchange-center tap on HomeMyFragment. It logs the tap first, then either asks
 * HomeMyFragment to prompt for a conversion code or sends a signed-out user to login.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ExchangeClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  ExchangeClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The tap is logged before the login check, so taps from signed-out users are counted too.
    EventLogger.logRevExchangeCenterEvent(this.fragment.context, "我的页面兑换中心点击次数");
    Intent localIntent;
    if (UserManager.isLoggedIn()) {
      // Signed-in users go through promptConvertCode. Others get the login screen tagged Source.HOME.
      HomeMyFragment.promptConvertCode(this.fragment);
    } else {
      localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
  }
}

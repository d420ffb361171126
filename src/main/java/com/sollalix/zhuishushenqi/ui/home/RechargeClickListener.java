/*
 * Shows a ChargeDialog over HomeMyFragment for signed-in users and logs the recharge tap.
 * Signed-out users get the login screen, and one more tracking call runs in either case.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class RechargeClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  RechargeClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (UserManager.isLoggedIn())
    {
      new ChargeDialog(this.fragment.context).show();
      HashMap<String, String> localHashMap = new HashMap<>();
      // Unlike the other logEvent calls in this package, this one carries a parameter map, with
      // param1 set to "1".
      localHashMap.put("param1", "1");
      UserManager.logEvent(this.fragment.context, "43", UserManager.getUserId(), null, localHashMap);
      EventLogger.logRevRechargeButtonEvent(this.fragment.context, "我的页面充值按钮点击次数");
    }
    else
    {
      localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
    // This call sits outside the if/else, so it runs after both the dialog branch and the login
    // branch, using the application instance as context.
    com.umeng.a.b_2.a(MyApplication.getInstance(), "charge_click_count");
  }
}

/*
 * Starts the monthly subscription payment from HomeMyFragment for signed-in users. It uses a
 * MonthlyPaymentLauncher on the fragment's activity with the tag "userinfo". Signed-out users get
 * the login screen instead.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MonthlyClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  MonthlyClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (UserManager.isLoggedIn())
    {
      EventLogger.logNewOpenMonthCollectClick(MyApplication.getInstance(), "个人中心页面开通包月");
      // The launcher is built from fragment.activity, while the login branch uses
      // fragment.context.
      MonthlyPaymentLauncher localMonthlyPaymentLauncher = new MonthlyPaymentLauncher(this.fragment.activity);
      localMonthlyPaymentLauncher.startPayment("userinfo");
    }
    else
    {
      localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
    // This page-show event sits outside the branch, so it fires for both signed-in and signed-out
    // taps.
    EventLogger.logPersonalPageShow(MyApplication.getInstance(), "包月");
  }
}

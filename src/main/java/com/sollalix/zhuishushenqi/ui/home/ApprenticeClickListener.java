/*
 * Opens the apprenticeship web page from HomeMyFragment for signed-in users, with a fixed title
 * and AppConstants.apprenticeUrl, and logs the entry twice.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.ApprenticeshipWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ApprenticeClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  ApprenticeClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // With no else branch, a tap from a signed-out user does nothing, and nothing is logged
    // either.
    if (UserManager.isLoggedIn())
    {
      com.umeng.a.b_2.a(this.fragment.context, "enter_income_from_my_fragment");
      this.fragment.startActivity(ApprenticeshipWebViewActivity.createIntent(this.fragment.context, "广收门徒，坐享收益", AppConstants.apprenticeUrl));
      EventLogger.logRevLogoutEvent(this.fragment.context, "我的页面师徒体系按钮点击量");
    }
  }
}

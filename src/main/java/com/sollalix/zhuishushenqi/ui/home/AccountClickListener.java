/*
 * Handles a tap on the account entry of HomeMyFragment by branching on UserManager.isLoggedIn,
 * then records the tap with two tracking calls placed after the branch.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AccountClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  AccountClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    // Signed-in users go through goToPayAccount. Everyone else gets the login screen tagged
    // Source.HOME.
    if (UserManager.isLoggedIn()) {
      HomeMyFragment.goToPayAccount(this.fragment);
    } else {
      localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
    // These two tracking calls sit outside the if/else, so a tap is counted even when it only
    // leads to the login screen.
    com.umeng.a.b_2.a(this.fragment.context, "my_account_click");
    EventLogger.logPersonalPageShow(MyApplication.getInstance(), "我的账户");
  }
}

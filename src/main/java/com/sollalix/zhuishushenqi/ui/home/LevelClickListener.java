/*
 * Opens the user level page from HomeMyFragment when the user is signed in and records the visit
 * with three logging calls. Signed-out users instead get the login screen with a Source.HOME
 * extra.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserLevelActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class LevelClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  LevelClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (UserManager.isLoggedIn())
    {
      localIntent = new Intent(this.fragment.context, UserLevelActivity.class);
      this.fragment.startActivity(localIntent);
      // An empty map is passed as this event's parameter set.
      HashMap<String, String> localHashMap = new HashMap<>();
      UserManager.logEvent(this.fragment.context, "74", UserManager.getUserId(), null, localHashMap);
      EventLogger.logRevCheckLevelEvent(this.fragment.context, "经验等级页面查看次数");
      EventLogger.logPersonalPageShow(MyApplication.getInstance(), "经验等级");
    }
    else
    {
      localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      // The KEY_SOURCE extra tags this login with Source.HOME, the same value most login fallbacks
      // in this package use.
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
  }
}

/*
 * Opens SettingsActivity from HomeMyFragment with from_user_info set to true and no login check.
 * It then logs the visit through two EventLogger calls and UserManager.logEvent.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class SettingsClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  SettingsClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.context, SettingsActivity.class);
    // A receiver reading this boolean with a default value gets that default when SettingsActivity
    // is launched from elsewhere without the extra.
    localIntent.putExtra("from_user_info", true);
    this.fragment.startActivity(localIntent);
    EventLogger.logRevSystemSettingEvent(this.fragment.context, "系统设置页面查看次数");
    EventLogger.logPersonalPageShow(MyApplication.getInstance(), "设置中心");
    HashMap<String, String> localHashMap = new HashMap<>();
    // This is logged after startActivity, with an empty parameter map.
    UserManager.logEvent(this.fragment.context, "81", UserManager.getUserId(), null, localHashMap);
  }
}

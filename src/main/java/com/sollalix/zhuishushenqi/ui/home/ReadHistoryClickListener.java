/*
 * Opens ReadHistoryActivity from HomeMyFragment without any login check, then records the entry
 * through UserManager.logEvent and two EventLogger calls.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.ReadHistoryActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ReadHistoryClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  ReadHistoryClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // No isLoggedIn branch guards this, so signed-out users reach the history page directly.
    Intent localIntent = new Intent(this.fragment.context, ReadHistoryActivity.class);
    this.fragment.startActivity(localIntent);
    HashMap<String, String> localHashMap = new HashMap<>();
    UserManager.logEvent(this.fragment.context, "75", UserManager.getUserId(), null, localHashMap);
    // This call passes fragment.getActivity(), while the page-show call below uses the application
    // instance.
    EventLogger.logRevReadHistoryEntranceClick(this.fragment.getActivity(), "从我的页面进入阅读历史");
    EventLogger.logPersonalPageShow(MyApplication.getInstance(), "本地阅读历史");
  }
}

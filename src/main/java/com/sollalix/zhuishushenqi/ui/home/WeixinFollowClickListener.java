/*
 * Opens UserFollowWeixinActivity from HomeMyFragment for any user, passing the string 我的页面. It
 * then records the tap through UserManager.logEvent and two EventLogger calls.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class WeixinFollowClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  WeixinFollowClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // No login check guards this, and the intent comes from the activity's createIntent factory.
    Intent localIntent = UserFollowWeixinActivity.createIntent(this.fragment.context, "我的页面");
    this.fragment.startActivity(localIntent);
    // An empty map is passed as this event's parameter set.
    HashMap<String, String> localHashMap = new HashMap<>();
    UserManager.logEvent(this.fragment.context, "80", UserManager.getUserId(), null, localHashMap);
    EventLogger.logRevFollowWechatEvent(this.fragment.context, "关注微信公众号点击次数");
    EventLogger.logPersonalPageShow(MyApplication.getInstance(), "微信公众号");
  }
}

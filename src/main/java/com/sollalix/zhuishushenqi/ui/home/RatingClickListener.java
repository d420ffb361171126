package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class RatingClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  RatingClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Only signed-in users reach the store. Others get the login screen tagged Source.HOME, and
    // nothing is logged.
    if (UserManager.isLoggedIn())
    {
      HashMap<String, String> localHashMap = new HashMap<>();
      UserManager.logEvent(this.fragment.context, "819", UserManager.getUserId(), null, localHashMap);
      UserManager.openUri(this.fragment.context, "market://details?id=" + this.fragment.context.getPackageName(), "打开应用市场失败");
      EventLogger.logRevGoodCommentForZssqEvent(this.fragment.context, "给免费淘小说好评点击次数");
    }
    else
    {
      Intent localIntent = AuthLoginActivity.createIntent(this.fragment.context);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
  }
}

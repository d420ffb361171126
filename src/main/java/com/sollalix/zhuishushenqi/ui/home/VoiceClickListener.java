/*
 * Opens SpeakerSetting with tag "manage" from HomeMyFragment for signed-in users and logs the
 * visit. Signed-out users get a plain AuthLoginActivity intent.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerSetting;

import java.util.HashMap;

final class VoiceClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  VoiceClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (UserManager.isLoggedIn())
    {
      localIntent = new Intent(this.fragment.context, SpeakerSetting.class);
      localIntent.putExtra("tag", "manage");
      this.fragment.startActivity(localIntent);
      // The page-show event here gets fragment.context, where the other listeners pass the
      // application instance.
      EventLogger.logPersonalPageShow(this.fragment.context, "我的声音");
      HashMap<String, String> localHashMap = new HashMap<>();
      UserManager.logEvent(this.fragment.context, "73", UserManager.getUserId(), null, localHashMap);
    }
    else
    {
      // This login intent carries no KEY_SOURCE extra, unlike the login fallbacks in the other
      // listeners here.
      localIntent = new Intent(this.fragment.context, AuthLoginActivity.class);
      this.fragment.startActivity(localIntent);
    }
  }
}

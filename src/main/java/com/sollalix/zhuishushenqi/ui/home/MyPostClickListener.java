/*
 * Opens MyPostActivity from HomeMyFragment for signed-in users. Otherwise it opens
 * AuthLoginActivity tagged with Source.HOME.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.MyPostActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyPostClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;
  
  MyPostClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent;
    if (UserManager.isLoggedIn())
    {
      // MyPostActivity is launched with no extras.
      localIntent = new Intent(this.fragment.context, MyPostActivity.class);
      this.fragment.startActivity(localIntent);
    }
    else
    {
      // Here the login intent comes straight from the class constructor instead of
      // AuthLoginActivity.createIntent, which the other login fallbacks use.
      localIntent = new Intent(this.fragment.context, AuthLoginActivity.class);
      localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      this.fragment.startActivity(localIntent);
    }
  }
}

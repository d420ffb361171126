/*
 * Handles the share button of ShareRemoveAdActivity. With no current account it opens the login
 * screen instead of sharing; otherwise it shows the share dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ShareRemoveAdLoginClickListener
  implements View.OnClickListener
{
  private ShareRemoveAdActivity activity;

  ShareRemoveAdLoginClickListener(ShareRemoveAdActivity paramShareRemoveAdActivity)
  {
    this.activity = paramShareRemoveAdActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Not logged in: go to login first
    if (UserManager.getCurrentAccount() == null)
    {
      this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
    }
    else
    {
      this.activity.showShareDialog();
    }
    // Runs on both branches. getStringExtra gives null when the launching intent has no
    // entrance_type extra, and that null is passed on to b_2.a.
    String str = this.activity.getIntent().getStringExtra("entrance_type");
    b_2.a(this.activity, "share_remove_btn_click", str);
  }
}

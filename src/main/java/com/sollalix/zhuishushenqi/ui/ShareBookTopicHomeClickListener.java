/*
 * Opens HomeActivity from ShareBookTopicActivity and then finishes the topic screen. Finishing it
 * means pressing back from home does not return to it, since it is no longer on the back stack.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

final class ShareBookTopicHomeClickListener
  implements View.OnClickListener
{
  private ShareBookTopicActivity activity;

  ShareBookTopicHomeClickListener(ShareBookTopicActivity paramShareBookTopicActivity)
  {
    this.activity = paramShareBookTopicActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.activity, HomeActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}

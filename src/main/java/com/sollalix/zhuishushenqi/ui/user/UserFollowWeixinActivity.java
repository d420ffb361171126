/*
 * Shows a page prompting the user to follow a WeChat official account. createIntent packs the
 * entrance source under "entrance_source", which onCreate reads back; onCreate also posts a
 * WeixinFollowEvent, wires the follow row to FollowWeixinClickListener and claims the
 * "rw-subscribe" task reward. copyAccountName puts the account name on the clipboard as plain
 * text.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.WeixinFollowEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.TaskManager;

public class UserFollowWeixinActivity extends BaseActivity
{
  String entranceSource;
  Handler handler = new WeixinHandler(this);

  // Copies the official account name to the clipboard
  static void copyAccountName(UserFollowWeixinActivity activity)
  {
    ((ClipboardManager)activity.getSystemService("clipboard"))
        .setPrimaryClip(ClipData.newPlainText("simple text", "追书小说"));
  }

  public static Intent createIntent(Context context, String source)
  {
    // The extra key must match the one read in onCreate, otherwise entranceSource ends up null.
    return new IntentBuilder().target(context, UserFollowWeixinActivity.class).putString("entrance_source", source).build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_follow_weixin);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    this.entranceSource = getIntent().getStringExtra("entrance_source");
    setCustomTitle(R.string.user_follow_weixin);
    // Any exception from posting the event is printed and swallowed so the rest of the screen
    // setup still runs.
    try
    {
      EventBus.getDefault().post(new WeixinFollowEvent());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    findViewById(R.id.rl_follow_weixin).setOnClickListener(new FollowWeixinClickListener(this));
    // The reward is claimed as soon as the screen is created, before the follow row is ever
    // tapped.
    TaskManager.getInstance().claimTaskReward("rw-subscribe");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}

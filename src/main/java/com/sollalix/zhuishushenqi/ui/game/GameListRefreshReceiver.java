/*
 * Broadcast receiver that makes the game list activity reload on every broadcast it receives. The
 * intent's contents are ignored.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameListRefreshReceiver extends BroadcastReceiver
{
  private GameListActivity activity;

  GameListRefreshReceiver(GameListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.activity.reload();
  }
}

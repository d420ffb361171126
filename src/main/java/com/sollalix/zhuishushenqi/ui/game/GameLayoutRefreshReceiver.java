/*
 * Broadcast receiver that makes the game layout fragment reload on every broadcast it receives.
 * The intent's contents are ignored.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameLayoutRefreshReceiver extends BroadcastReceiver
{
  private GameLayoutFragment fragment;

  GameLayoutRefreshReceiver(GameLayoutFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.fragment.reload();
  }
}

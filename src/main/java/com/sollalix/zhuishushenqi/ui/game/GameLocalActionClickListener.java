/*
 * Passes a tap on a local game's action control to UserManager.handleGameAction, along with the
 * local list activity and the row's game. What the action does is decided inside that method.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.util.UserManager;

final class GameLocalActionClickListener
  implements View.OnClickListener
{
  private GameLocalListActivity.GameLocalListAdapter owner;
  private Game game;

  GameLocalActionClickListener(GameLocalListActivity.GameLocalListAdapter adapter, Game game)
  {
    this.owner = adapter;
    this.game = game;
  }

  @Override
  public final void onClick(View view)
  {
    UserManager.handleGameAction(this.owner.activity, this.game);
  }
}

/*
 * Opens the detail screen for a local game with both flags always true. The game list instead sets
 * the first flag from its H5 settings and passes false as the second.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Game;

final class GameLocalDetailClickListener
  implements View.OnClickListener
{
  private GameLocalListActivity.GameLocalListAdapter owner;
  private Game game;

  GameLocalDetailClickListener(GameLocalListActivity.GameLocalListAdapter adapter, Game game)
  {
    this.owner = adapter;
    this.game = game;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activity.startActivity(GameDetailActivity.createIntent(this.owner.activity, this.game.get_id(), true, true));
  }
}

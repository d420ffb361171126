/*
 * Opens the detail screen for the tapped row of the game list and logs the click by game name.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class GameListItemClickListener
  implements AdapterView.OnItemClickListener
{
  private GameListActivity activity;

  GameListItemClickListener(GameListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes activity.games directly, so the adapter's rows must line up one-to-one with
    // that list.
    Game game = this.activity.games.get(position);
    // H5 mode is on when the whole list shows as H5 or this game is an H5 game; the last flag is
    // always false here.
    Intent intent = GameDetailActivity.createIntent(this.activity, game.get_id(), (this.activity.showAsH5) || (game.isH5Game()), false);
    this.activity.startActivity(intent);
    EventLogger.logGameListItemClick(this.activity, game.getName());
  }
}

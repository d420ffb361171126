/*
 * Logs a stat event for a tap on a game row without opening anything. param1 carries the list
 * title and param2 the game name. The event is sent under an empty event name with the current
 * user id.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class GameListStatClickListener
  implements View.OnClickListener
{
  private GameListActivity.GameListAdapter owner;
  private Game game;

  GameListStatClickListener(GameListActivity.GameListAdapter adapter, Game game)
  {
    this.owner = adapter;
    this.game = game;
  }

  @Override
  public final void onClick(View view)
  {
    HashMap<String, String> map = new HashMap<>();
    map.put("param1", this.owner.activity.listTitle);
    map.put("param2", this.game.getName());
    UserManager.logEvent(this.owner.activity, "", UserManager.getUserId(), null, map);
  }
}

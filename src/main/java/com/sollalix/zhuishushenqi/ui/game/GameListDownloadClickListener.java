/*
 * Hands a tap on a game row's download control to UserManager.openGameDownload, with the list
 * activity as context. The game is fixed when the adapter builds this listener for that row.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.util.UserManager;

final class GameListDownloadClickListener
  implements View.OnClickListener
{
  private GameListActivity.GameListAdapter owner;
  private Game game;

  GameListDownloadClickListener(GameListActivity.GameListAdapter adapter, Game game)
  {
    this.owner = adapter;
    this.game = game;
  }

  @Override
  public final void onClick(View view)
  {
    UserManager.openGameDownload(this.owner.activity, this.game);
  }
}

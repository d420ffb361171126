/*
 * Opens the game list screen for the group shown in a layout module, passing the group's name as
 * the list title and its id as the list key. Before starting the activity, it logs a click event
 * that carries the group name.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.GameLayoutRoot;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class GameGroupClickListener
  implements View.OnClickListener
{
  private GameLayoutFragment.LayoutAdapter adapter;
  private GameLayoutRoot.ModuleLayout layout;

  GameGroupClickListener(GameLayoutFragment.LayoutAdapter adapter, GameLayoutRoot.ModuleLayout layout)
  {
    this.adapter = adapter;
    this.layout = layout;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.fragment.getActivity(), GameListActivity.class);
    intent.putExtra("game_list_title", this.layout.getGameGroup().getName());
    intent.putExtra("game_list_id", this.layout.getGameGroup().get_id());
    // The map holds a single param1 entry. The event is sent under an empty event name, with the
    // current user id.
    HashMap<String, String> map = new HashMap<>();
    map.put("param1", this.layout.getGameGroup().getName());
    UserManager.logEvent(this.adapter.fragment.getActivity(), "", UserManager.getUserId(), null, map);
    this.adapter.fragment.startActivity(intent);
  }
}

/*
 * Opens GameListActivity for the tapped game category of a GameCatListFragment, reading the row
 * through the fragment's adapter and list view.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.GameCat;

final class GameCatItemClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * The fragment's adapter and listView fields are read on every click, so both must be set before
   * the list accepts taps.
   */
  private GameCatListFragment fragment;

  GameCatItemClickListener(GameCatListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The spacer header takes position 0, so the adapter's rows start at 1.
    GameCat cat = (GameCat) this.fragment.adapter.getItem(position - this.fragment.listView.getHeaderViewsCount());
    Intent intent = new Intent(this.fragment.getActivity(), GameListActivity.class);
    intent.putExtra("game_list_title", cat.get_id());
    intent.putExtra("game_list_id", cat.get_id());
    this.fragment.startActivity(intent);
  }
}

/*
 * Opens the detail screen for the fragment's featured game when the promotion view is tapped, then
 * logs the promotion click by game name.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class GameLayoutItemClickListener
  implements View.OnClickListener
{
  private GameLayoutFragment.LayoutAdapter adapter;

  GameLayoutItemClickListener(GameLayoutFragment.LayoutAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // featuredGame is read at click time, so it must be set before this view can be tapped.
    this.adapter.fragment.startActivity(GameDetailActivity.createIntent(this.adapter.fragment.getActivity(), this.adapter.fragment.featuredGame.get_id()));
    EventLogger.logGameCenterLayoutPromotion(this.adapter.fragment.getActivity(), this.adapter.fragment.featuredGame.getName());
  }
}

/*
 * Handles a tap on one activity item of a game layout module. Web modules open the item's link in
 * an external viewer. Any other module opens the link as an in-app link and then logs a banner
 * event. Any exception from either branch is caught and dropped, so a failing tap has no visible
 * effect.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.GameLayoutRoot;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

final class ActivityItemClickListener
  implements View.OnClickListener
{
  private GameLayoutFragment.LayoutAdapter.ModuleItemHolder adapter;
  private GameLayoutRoot.ModuleLayout layout;
  private GameLayoutRoot.ModuleLayout.ActivityItem item;

  ActivityItemClickListener(GameLayoutFragment.LayoutAdapter.ModuleItemHolder holder, GameLayoutRoot.ModuleLayout layout, GameLayoutRoot.ModuleLayout.ActivityItem item)
  {
    this.adapter = holder;
    this.layout = layout;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      // The literal is compared first, so a null module name takes the in-app branch rather than
      // throwing.
      if ("web".equals(this.layout.getModule()))
      {
        // An empty link opens nothing.
        if (!"".equals(this.item.getLink()))
        {
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(this.item.getLink()));
          this.adapter.layoutAdapter.fragment.startActivity(intent);
        }
      }
      else
        try
        {
          // The banner is logged only after startActivity returns. An UnImplementException for an
          // unsupported link therefore logs nothing and only prints its stack trace.
          this.adapter.layoutAdapter.fragment.startActivity(new InsideLinkIntent(this.adapter.layoutAdapter.fragment.getActivity(), this.item.getLink()));
          EventLogger.logGameCenterLayoutBanner(this.adapter.layoutAdapter.fragment.getActivity(), this.item.getLink());
          return;
        }
        catch (UnImplementException e)
        {
          e.printStackTrace();
          return;
        }
    }
    catch (Exception e)
    {
    }
  }
}

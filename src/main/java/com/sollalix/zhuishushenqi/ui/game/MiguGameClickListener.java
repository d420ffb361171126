/*
 * Builds a per-user web game address from a configured base URL, adding the user's id and
 * URL-encoded nickname as query parameters. It then opens that address in an external viewer.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MiguGameClickListener
  implements View.OnClickListener
{
  private GameCatListFragment fragment;

  MiguGameClickListener(GameCatListFragment fragment)
  {
    this.fragment = fragment;
  }

  // Opens the Migu web game page for the logged-in user; does nothing without a user.
  @Override
  public final void onClick(View view)
  {
    String url;
    // Both the user info and its user must be present; otherwise url stays empty and the launch
    // below is skipped.
    if (UserManager.getUserInfo() != null)
    {
      // Only the nickname is encoded, so "a b" becomes "a%20b"; the id is appended as it is.
      if (UserManager.getUserInfo().getUser() != null)
        url = EventLogger.getVipUserAddUrl(this.fragment.getActivity(), "migu_switch_web_game_url") + "?userId=" + UserManager.getUserInfo().getUser().getId() + "&userName=" + Uri.encode(UserManager.getUserInfo().getUser().getNickname());
      else
        url = "";
    }
    else
      url = "";
    if (!"".equals(url))
    {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      this.fragment.startActivity(intent);
    }
  }
}

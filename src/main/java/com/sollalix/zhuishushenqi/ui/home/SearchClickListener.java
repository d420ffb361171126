/*
 * Logs the tap on the discovery page's search entry, then opens NewSearchActivity without any
 * login check.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class SearchClickListener
  implements View.OnClickListener
{
  private HomeFindFragment fragment;
  
  SearchClickListener(HomeFindFragment paramHomeFindFragment)
  {
    this.fragment = paramHomeFindFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logRevSearchEntranceClick(this.fragment.getActivity(), "从发现点击进入搜索页面");
    Intent localIntent = new Intent(this.fragment.getActivity(), NewSearchActivity.class);
    // Extras are matched by exact key, so search_from_where and searchFromFind must match what
    // NewSearchActivity looks up.
    localIntent.putExtra("search_from_where", "searchFromFind");
    this.fragment.startActivity(localIntent);
  }
}

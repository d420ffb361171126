/*
 * Opens the themed book list from HomeFindFragment. It logs the click, then tries to build an
 * InsideLinkIntent from a label-and-URL string, and falls back to an H5BaseWebViewActivity intent
 * for the same URL if that constructor throws.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class BookListClickListener
  implements View.OnClickListener
{
  private Activity activity;
  private HomeFindFragment fragment;
  
  BookListClickListener(HomeFindFragment paramHomeFindFragment, Activity paramActivity)
  {
    this.fragment = paramHomeFindFragment;
    this.activity = paramActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logRevBooklistRelevantClick(this.fragment.getActivity(), "发现页按钮点击量");
    Intent localIntent;
    try
    {
      String str = AppConstants.topicListUrl;
      // The single argument joins the label 主题书单, a colon and topicListUrl. Any exception from
      // this constructor is caught below.
      localIntent = new InsideLinkIntent(this.activity, "主题书单:" + str);
    }
    catch (Exception localException)
    {
      localIntent = H5BaseWebViewActivity.createIntent(this.activity, "主题书单", AppConstants.topicListUrl);
    }
    // Either intent is started from the stored Activity rather than from the fragment.
    this.activity.startActivity(localIntent);
  }
}

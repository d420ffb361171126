/*
 * Opens the category page from HomeFindFragment after logging the click. It prefers an
 * InsideLinkIntent and falls back to an H5BaseWebViewActivity intent when building that throws.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class CategoryClickListener
  implements View.OnClickListener
{
  private Activity activity;
  private HomeFindFragment fragment;
  
  CategoryClickListener(HomeFindFragment paramHomeFindFragment, Activity paramActivity)
  {
    this.fragment = paramHomeFindFragment;
    this.activity = paramActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EventLogger.logRevClassifyRelevantClick(this.fragment.getActivity(), "发现页按钮点击量");
    Intent localIntent;
    try
    {
      // The one string argument is the label 分类, a colon, then AppConstants.categoryUrl.
      localIntent = new InsideLinkIntent(this.activity, "分类:" + AppConstants.categoryUrl);
    }
    catch (Exception localException)
    {
      // The fallback takes the title and URL as separate arguments, so it does not rely on the
      // colon-joined form.
      localIntent = H5BaseWebViewActivity.createIntent(this.activity, "分类", AppConstants.categoryUrl);
    }
    this.activity.startActivity(localIntent);
  }
}

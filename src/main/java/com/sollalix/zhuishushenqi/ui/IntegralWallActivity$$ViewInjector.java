/*
 * Binds the activity's list, error image and empty-text views by required view id through the
 * given finder, and nulls the same three fields on reset.
 */
package com.sollalix.zhuishushenqi.ui;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class IntegralWallActivity$$ViewInjector implements butterknife.ButterKnife.Injector<IntegralWallActivity>
{
  /**
   * findRequiredView throws instead of returning null when an id is missing, so after inject
   * returns all three fields are set.
   */
  public void inject(ButterKnife.Finder paramFinder, IntegralWallActivity paramIntegralWallActivity, Object paramObject)
  {
    paramIntegralWallActivity.mListView = ((ListView)paramFinder.findRequiredView(paramObject, R.id.list_wall, "field 'mListView'"));
    paramIntegralWallActivity.mErrorView = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.load_error_hint_btn, "field 'mErrorView'"));
    paramIntegralWallActivity.mEmptyText = ((TextView)paramFinder.findRequiredView(paramObject, R.id.empty_text, "field 'mEmptyText'"));
  }

  public void reset(IntegralWallActivity paramIntegralWallActivity)
  {
    paramIntegralWallActivity.mListView = null;
    paramIntegralWallActivity.mErrorView = null;
    paramIntegralWallActivity.mEmptyText = null;
  }
}

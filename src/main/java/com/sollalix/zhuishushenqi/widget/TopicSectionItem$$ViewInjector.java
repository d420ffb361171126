/*
 * Fills the icon and label of a TopicSectionItem by their ids from the given source, and nulls
 * them again on reset. Each lookup passes a field description that ButterKnife reports if the view
 * is missing.
 */
package com.sollalix.zhuishushenqi.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class TopicSectionItem$$ViewInjector implements butterknife.ButterKnife.Injector<TopicSectionItem>
{
  public void inject(ButterKnife.Finder paramFinder, TopicSectionItem paramTopicSectionItem, Object paramObject)
  {
    paramTopicSectionItem.mIcon = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.icon, "field 'mIcon'"));
    paramTopicSectionItem.mLabel = ((TextView)paramFinder.findRequiredView(paramObject, R.id.label, "field 'mLabel'"));
  }

  /**
   * Once reset, both fields are null until the view is injected again.
   */
  public void reset(TopicSectionItem paramTopicSectionItem)
  {
    paramTopicSectionItem.mIcon = null;
    paramTopicSectionItem.mLabel = null;
  }
}

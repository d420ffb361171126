/*
 * Opens NewBookHelpSearchActivity with the tapped tag's name as the "tag" extra. Taps are dropped
 * while the host is a NewBookHelpFirstPageActivity2 with userTouching set, and any other host
 * always navigates.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

final class TagClickListener
  implements View.OnClickListener
{
  private QuestionDetailBean.QuestionBean.TagListBean tag;
  private NewBookHelpItem adapter;

  TagClickListener(NewBookHelpItem paramNewBookHelpItem, QuestionDetailBean.QuestionBean.TagListBean paramTagListBean)
  {
    this.adapter = paramNewBookHelpItem;
    this.tag = paramTagListBean;
  }

  @Override
  public final void onClick(View paramView) {
    if (!(this.adapter.context instanceof NewBookHelpFirstPageActivity2) || !((NewBookHelpFirstPageActivity2)this.adapter.context).userTouching)
    {
      Intent localIntent = new Intent(this.adapter.context, NewBookHelpSearchActivity.class);
      localIntent.putExtra("tag", this.tag.getName());
      this.adapter.context.startActivity(localIntent);
    }
  }
}

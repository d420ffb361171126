/*
 * Opens the user page of a topic post's author when tapped, building the intent from the tapped
 * view's context and the post's getAuthor value.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class TopicAuthorClickListener
  implements View.OnClickListener
{
  private TopicPost post;

  TopicAuthorClickListener(TopicPostAdapter adapter, TopicPost post)
  {
    this.post = post;
  }

  @Override
  public final void onClick(View view)
  {
    view.getContext().startActivity(ToastUtil.getUserPageIntent(view.getContext(), this.post.getAuthor()));
  }
}

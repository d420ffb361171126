/*
 * Opens an author page from a post detail screen. Each click asks ToastUtil.createAuthorIntent for
 * an intent built from the stored activity and author, then starts it from that activity.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class PostDetailAuthorClickListener implements View.OnClickListener {
  private PostDetailActivity activity;
  private Author author;

  PostDetailAuthorClickListener(PostDetailActivity activity, Author author) {
    this.activity = activity;
    this.author = author;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivity(ToastUtil.createAuthorIntent(activity, author));
  }
}

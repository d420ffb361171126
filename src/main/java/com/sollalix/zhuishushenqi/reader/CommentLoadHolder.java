package com.sollalix.zhuishushenqi.reader;

import android.view.View;

/**
 * The list's bottom loading view: showing it asks for the next batch of comments.
 */
final class CommentLoadHolder
{
  ChapterCommentDialog dialog;
  private View loadingView;

  CommentLoadHolder(ChapterCommentDialog dialog, View loadingView)
  {
    this.dialog = dialog;
    this.loadingView = loadingView;
  }

  final void show()
  {
    this.loadingView.setVisibility(View.VISIBLE);
    this.loadingView.post(new ChapterCommentLoadTask(this));
  }

  final void hide()
  {
    this.loadingView.setVisibility(View.GONE);
  }
}

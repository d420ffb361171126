package com.sollalix.zhuishushenqi.reader;

/**
 * Runnable that loads the next batch of comments, starting at the dialog's nextStart, but only
 * while no load is in progress.
 */
final class ChapterCommentLoadTask
  implements Runnable
{
  private CommentLoadHolder owner;

  ChapterCommentLoadTask(CommentLoadHolder paramCommentLoadHolder)
  {
    this.owner = paramCommentLoadHolder;
  }

  @Override
  public final void run()
  {
    if (!this.owner.dialog.loading)
      ChapterCommentDialog.loadComments(this.owner.dialog, this.owner.dialog.nextStart);
  }
}

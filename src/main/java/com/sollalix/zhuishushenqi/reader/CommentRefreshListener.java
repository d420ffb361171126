/*
 * Pull-to-refresh listener for the chapter comment list. It calls the dialog's reloadComments
 * unless the loading flag is set, so a pull during a running load starts nothing new.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  private ChapterCommentDialog dialog;

  CommentRefreshListener(ChapterCommentDialog paramChapterCommentDialog)
  {
    this.dialog = paramChapterCommentDialog;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (!this.dialog.loading)
      ChapterCommentDialog.reloadComments(this.dialog);
  }
}

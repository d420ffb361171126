/*
 * Copies page details from a binder into the activity's header views, but only when pageMode is 0;
 * in any other mode every call is ignored. It also shows or hides the chapter comment count, based
 * on the cached comment beans.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class PageTextListener
  implements PageBinder.OnPageInfoListener
{
  private ReaderActivity activity;

  PageTextListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void setTitle(String paramString)
  {
    if (this.activity.pageMode == 0)
      this.activity.titleView.setText(paramString);
  }

  @Override
  public final void setAuthor(String paramString)
  {
    if (this.activity.pageMode == 0)
      this.activity.authorView.setText(paramString);
  }

  @Override
  public final void setChapterName(String paramString)
  {
    if (this.activity.pageMode == 0)
      this.activity.chapterNameView.setText(paramString);
  }

  @Override
  public final void setPageText(String paramString)
  {
    if (this.activity.pageMode == 0)
      this.activity.pageTextView.setText(paramString);
  }

  @Override
  public final void onChapterInfo(ChapterInfo paramChapterInfo)
  {
    if (this.activity.pageMode == 0)
      ReaderActivity.applyChapterInfo(this.activity, paramChapterInfo);
  }

  @Override
  public final void showCommentCount(int paramInt)
  {
    if (this.activity.pageMode == 0)
    {
      // Cache keys are the book id, an underscore and the argument plus one, so an argument of 0
      // for book b gives the key b_1.
      String str = this.activity.bookId + "_" + (paramInt + 1);
      if (ReaderActivity.hasChapterComments(this.activity, str))
      {
        // The count view is shown only when a cached entry exists, its blog count is above zero
        // and the stored preference (default true) is on. Every other case hides it.
        int i = this.activity.chapterComments.get(str).getInfo().getBlogcount();
        if (i > 0)
        {
          if (com.arcsoft.hpay100.b.c.getPreference(this.activity, "is_show_chapter_comment", true))
          {
            this.activity.commentCountView.setVisibility(View.VISIBLE);
            this.activity.commentCountView.setText(i + " 条章评");
          }
          else
            this.activity.commentCountView.setVisibility(View.GONE);
        }
        else
          this.activity.commentCountView.setVisibility(View.GONE);
      }
      else
        this.activity.commentCountView.setVisibility(View.GONE);
    }
  }
}

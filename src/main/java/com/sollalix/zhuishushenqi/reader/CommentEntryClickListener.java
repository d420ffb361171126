/*
 * Opens the comment screen for the current chapter when the host is a ReaderActivity and a page is
 * bound. It first leaves reader mode 1 if active, then builds the chapter key, looks up the stored
 * comment count, calls openChapterComments and logs two events.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class CommentEntryClickListener
  implements View.OnClickListener
{
  private PageBinder binder;

  CommentEntryClickListener(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final void onClick(View paramView)
  {
    if ((this.binder.activity != null) && ((this.binder.activity instanceof ReaderActivity)) && (this.binder.page != null))
    {
      if (((ReaderActivity)this.binder.activity).readerMode == 1)
        ((ReaderActivity)this.binder.activity).exitReaderMode();
      String str1 = ((ReaderActivity)this.binder.activity).bookId;
      // The key uses a 1-based chapter number: book id "b" at chapter index 4 gives "b_5". It is
      // read from the same chapterComments map that ChapterCommentCallback fills.
      String str2 = str1 + "_" + (1 + this.binder.page.getChapterIndex());
      ChapterCommentBean localChapterCommentBean = ((ReaderActivity)this.binder.activity).chapterComments.get(str2);
      int i;
      // When no bean is stored for the key, the count passed on is 0.
      if (localChapterCommentBean != null)
        i = localChapterCommentBean.getInfo().getBlogcount();
      else
        i = 0;
      ((ReaderActivity)this.binder.activity).openChapterComments(str1, str2, this.binder.page.getTitle(), i);
      EventLogger.logEvent(this.binder.activity, "阅读器底部评论入口点击");
      EventLogger.logCommentEntryClick(this.binder.activity);
    }
  }
}

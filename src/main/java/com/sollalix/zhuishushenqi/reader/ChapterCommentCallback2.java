package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;

/**
 * Caches a chapter's comment data in the activity's chapterComments map, under the chapter id
 * given at construction.
 */
final class ChapterCommentCallback2
  implements AdCallback
{
  private ReaderActivity activity;
  private String chapterId;

  ChapterCommentCallback2(ReaderActivity paramReaderActivity, String paramString)
  {
    this.activity = paramReaderActivity;
    this.chapterId = paramString;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    ChapterCommentBean localChapterCommentBean = (ChapterCommentBean)paramObject;
    // Only a non-null bean with code 200 is stored. Any other result, and onFailure, leave the map
    // as it was.
    if ((localChapterCommentBean != null) && (localChapterCommentBean.getCode() == 200))
      this.activity.chapterComments.put(this.chapterId, localChapterCommentBean);
  }
}

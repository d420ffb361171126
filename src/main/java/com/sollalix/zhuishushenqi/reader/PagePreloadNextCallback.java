/*
 * Second step of the preload chain. It binds the previous page into slot 0, reaching the activity
 * through the owning callback's activity field.
 */
package com.sollalix.zhuishushenqi.reader;

final class PagePreloadNextCallback
  implements PageCallback
{
  private PagePreloadCallback owner;

  PagePreloadNextCallback(PagePreloadCallback paramPagePreloadCallback)
  {
    this.owner = paramPagePreloadCallback;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.owner.activity.pageBinders[0].bindPage(localChapterPage);
  }
}

/*
 * Ends the chain by binding the previous page into slot 0, then refreshing the activity's pages
 * once both slots are filled.
 */
package com.sollalix.zhuishushenqi.reader;

final class TwoPageNextCallback
  implements PageCallback
{
  private TwoPageLoadCallback owner;

  TwoPageNextCallback(TwoPageLoadCallback paramTwoPageLoadCallback)
  {
    this.owner = paramTwoPageLoadCallback;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.owner.activity.pageBinders[0].bindPage(localChapterPage);
    this.owner.activity.refreshPages();
  }
}

/*
 * Last step of the chain. It binds the next page into slot 2, and only then refreshes the
 * activity's pages, once both slots are filled.
 */
package com.sollalix.zhuishushenqi.reader;

final class ThreePageNextCallback
  implements PageCallback
{
  private ThreePageLoadCallback owner;

  ThreePageNextCallback(ThreePageLoadCallback paramThreePageLoadCallback)
  {
    this.owner = paramThreePageLoadCallback;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    ChapterPage localChapterPage = (ChapterPage)paramObject;
    this.owner.activity.pageBinders[2].bindPage(localChapterPage);
    this.owner.activity.refreshPages();
  }
}

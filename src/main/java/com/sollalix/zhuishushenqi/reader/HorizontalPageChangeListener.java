package com.sollalix.zhuishushenqi.reader;

/**
 * Tracks the horizontal pager. The selected position is stored in currentPageIndex as is; scroll
 * state 2 calls onPageSettling and state 0 calls onPageIdle.
 */
final class HorizontalPageChangeListener
  implements ReaderViewPager.PageChangeCallback
{
  private ReaderActivity activity;

  HorizontalPageChangeListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    this.activity.currentPageIndex = paramInt;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    // Any other state, such as 1, does nothing, and scroll offsets are ignored.
    if (paramInt == 2)
      this.activity.onPageSettling();
    if (paramInt == 0)
      this.activity.onPageIdle();
  }
}

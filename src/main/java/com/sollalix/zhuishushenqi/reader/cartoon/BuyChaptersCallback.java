/*
 * Handles a batch-purchase response. A response that is not ok or has no chapters only shows a
 * toast. Otherwise the returned keys are saved and the manager's keys refreshed. Each bought
 * chapter is then found in the manager's chapter list by its order and marked bought for the book.
 * One CartoonBuyEvent is posted for the batch.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.event.CartoonBuyEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class BuyChaptersCallback implements AdCallback
{
  private CartoonReaderDownLoadActivity activity;
  private String bookId;

  BuyChaptersCallback(CartoonReaderDownLoadActivity activity, String bookId)
  {
    this.activity = activity;
    this.bookId = bookId;
  }

  public final void onSuccess(Object result)
  {
    BatchPayResponse response = (BatchPayResponse)result;
    if (!response.isOk() || response.getChapters() == null || response.getChapters().isEmpty())
    {
      ToastUtil.showForActivity(this.activity, "\u8d2d\u4e70\u5931\u8d25");
      return;
    }
    CartoonChapterManager manager = CartoonChapterManager.getInstance();
    manager.saveBatchKeys(response.getChapters());
    manager.refreshChapterKeys();
    ChapterLink[] chapters = manager.getChapters();
    String chapterId = null;
    for (BatchPayResponse.ChaptersBean chapter : response.getChapters())
    {
      // order is 1-based: order 5 maps to chapters[4]. Orders outside the list are skipped.
      int index = chapter.getOrder() - 1;
      if (chapters != null && index >= 0 && index < chapters.length)
      {
        chapterId = UserManager.chapterIdOf(chapters[index].getLink());
        DownloadManager2.markBought(chapterId, this.bookId);
      }
    }
    // chapterId holds the last chapter matched, so only that id is posted; when none matched, no
    // event is sent.
    if (chapterId != null) {
      EventBus.getDefault().post(new CartoonBuyEvent(chapterId));
    }
  }

  public final void onFailure(Object result)
  {
    ToastUtil.showForActivity(this.activity, "\u8d2d\u4e70\u5931\u8d25");
  }
}

/*
 * Finishes loading the current chapter, which already has a key. A non-null image result is cached
 * under the id of the chapter at the manager's currentIndex as read when the reply arrives. The
 * reader is then told it is ready, even when the result is null. A failure reports onError.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.UserManager;

final class CurrentImagesCallback implements AdCallback
{
  private CartoonChapterManager manager;
  
  CurrentImagesCallback(CartoonChapterManager manager)
  {
    this.manager = manager;
  }
  
  public final void onFailure(Object result)
  {
    this.manager.readerListener.onError();
  }
  
  public final void onSuccess(Object result)
  {
    if (result != null)
    {
      CartoonImages images = (CartoonImages)result;
      c.saveCache(this.manager.bookId,this.manager.sourceId,
        UserManager.chapterIdOf(this.manager.chapters[this.manager.currentIndex]
              .getLink()), images);
    }
    this.manager.readerListener.onReady();
  }
}

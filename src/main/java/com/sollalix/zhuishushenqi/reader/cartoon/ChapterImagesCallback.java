/*
 * Wraps a caller's callback for loadChapterImages. A non-null image result is first cached under
 * the id of the chapter at the index fixed at construction, and the result is then passed on, null
 * included. Failures go straight through.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChapterImagesCallback implements AdCallback
{
  private CartoonChapterManager manager;
  private AdCallback callback;
  
  ChapterImagesCallback(CartoonChapterManager manager, AdCallback callback, int index)
  {
    this.manager = manager;
    this.callback = callback;
    this.index = index;
  }
  
  private int index;
  
  public final void onFailure(Object result)
  {
    this.callback.onFailure(result);
  }
  
  public final void onSuccess(Object result)
  {
    if (result != null)
    {
      CartoonImages images = (CartoonImages)result;
      c.saveCache(this.manager.bookId, this.manager.sourceId,
        UserManager.chapterIdOf(this.manager.chapters[this.index].getLink()), images);
    }
    this.callback.onSuccess(result);
  }
}

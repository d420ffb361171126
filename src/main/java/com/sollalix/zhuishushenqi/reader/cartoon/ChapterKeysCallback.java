/*
 * Merges the server's chapter keys into the stored key map of the manager's book. It saves the map
 * to the store chosen by the monthly and alternate-cache tests and reports to the manager's load
 * listener. With refresh set, both a failed request and a successful merge go on to
 * loadCurrentChapter, so the reader opens either way.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class ChapterKeysCallback implements AdCallback
{
  private CartoonChapterManager manager;
  private boolean refresh;
  
  ChapterKeysCallback(CartoonChapterManager manager, boolean refresh)
  {
    this.manager = manager;
    this.refresh = refresh;
  }
  
  /**
   * On failure, the keys the manager already holds are used as they are.
   */
  public final void onFailure(Object result)
  {
    if (this.manager.loadListener != null) {
      this.manager.loadListener.onError();
    }
    if (this.refresh) {
      this.manager.loadCurrentChapter();
    }
  }
  
  public final void onSuccess(Object result) {
    if (result != null)
    {
      ComicChapterKeysRoot root = (ComicChapterKeysRoot)result;
      Map<Integer, String> cachedKeys = this.manager.readCachedKeys();
      if (cachedKeys == null) {
        cachedKeys = new HashMap();
      }
      // Example: cached {1:"k1", 2:"k2"} with server keys order 2 "k2b" and order 3 "" gives
      // {1:"k1", 2:"k2b"}. Empty keys never overwrite.
      if ((root != null) && (root.isOk()))
      {
        for (ComicChapterKeysRoot.ChapterKey key : root.getKeys())
        {
          String oldKey = key.getKey();
          if (!c.isEmpty(oldKey)) {
            cachedKeys.put(key.getOrder(), oldKey);
          }
        }
        this.manager.chapterKeys = cachedKeys;
        if (this.manager.isMonthlyActive()) {
          c.saveMonthlyChapterKeys(this.manager.bookId, cachedKeys);
        } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
          c.saveNoAdChapterKeys(this.manager.bookId, cachedKeys);
        } else {
          c.saveChapterKeys(this.manager.bookId, cachedKeys);
        }
        // The chapter is loaded before the listener hears of success, so it runs with the merged
        // map already in place.
        if (this.refresh) {
          this.manager.loadCurrentChapter();
        }
        if (this.manager.loadListener != null) {
          this.manager.loadListener.onSuccess();
        }
      }
      else if (this.manager.loadListener != null)
      {
        // A reply that is not ok reaches only the listener; loadCurrentChapter is not called here.
        this.manager.loadListener.onError();
      }
    }
    else if (this.manager.loadListener != null)
    {
      this.manager.loadListener.onError();
    }
  }
}

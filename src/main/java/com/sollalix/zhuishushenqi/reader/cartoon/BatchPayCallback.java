/*
 * Handles the server's reply to a batch chapter purchase. It subtracts the spent currency and
 * vouchers from the stored balances, then merges the returned chapter keys into the book's key map
 * and writes that map back. Only after that does it tell the wrapped callback. The manager's
 * isMonthlyActive and UserManager.useAlternateKeyCache decide which of three key stores is used,
 * and the manager's in-memory keys are reloaded through refreshChapterKeys once the write is done.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class BatchPayCallback implements AdCallback
{
  private CartoonChapterManager manager;
  private AdCallback callback;
  private String bookId;
  
  BatchPayCallback(CartoonChapterManager manager, AdCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
    this.bookId = manager.bookId;
  }

  /**
   * Takes the shared CartoonChapterManager singleton and the caller's book id, so keys are filed
   * under that id rather than under the manager's own book.
   */
  BatchPayCallback(DownloadManager2 downloadManager, AdCallback callback, String bookId)
  {
    this.manager = CartoonChapterManager.getInstance();
    this.callback = callback;
    this.bookId = bookId;
  }
  
  public final void onFailure(Object result)
  {
    callback.onFailure(result);
  }
  
  public final void onSuccess(Object result)
  {
    if (result != null)
    {
      BatchPayResponse r = (BatchPayResponse)result;
      int useVoucher = r.getUseVoucher();
      int useCurrency = r.getUseCurrency();
      // Balances are adjusted by plain subtraction: a stored balance of 100 with useCurrency 30
      // becomes 70. A missing preference counts as 0, so the stored result can go below zero.
      int cornBalance = c.getPreference(MyApplication.getInstance(), "user_corn_balance", 0);
      int voucherBalance = c.getPreference(MyApplication.getInstance(), "user_voucher_balance", 0);
      c.putPreference(MyApplication.getInstance(), "user_corn_balance", cornBalance - useCurrency);
      c.putPreference(MyApplication.getInstance(), "user_voucher_balance", voucherBalance - useVoucher);
      Map<Integer, String> cachedKeys = null;
      // The load here and the save below use the same three-way test, so a map read through one
      // variant is written back through the matching one.
      if (manager.isMonthlyActive()) {
        cachedKeys = c.loadMonthlyChapterKeys(bookId);
      } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
        cachedKeys = c.loadNoAdChapterKeys(bookId);
      } else {
        cachedKeys = c.loadChapterKeys(bookId);
      }
      if (cachedKeys == null) {
        cachedKeys = new HashMap<Integer,String>();
      }
      if (r.getChapters() != null) {
        for (BatchPayResponse.ChaptersBean chapter : r.getChapters()) {
          // Empty keys are skipped, so they never overwrite a key already held for that order. A
          // non-empty key replaces any key stored at the same order.
          if (!c.isEmpty(chapter.getKey())) {
            cachedKeys.put(Integer.valueOf(chapter.getOrder()), chapter.getKey());
          }
        }
      }
      try
      {
        if (manager.isMonthlyActive()) {
          c.saveMonthlyChapterKeys(bookId, cachedKeys);
        } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
          c.saveNoAdChapterKeys(bookId, cachedKeys);
        } else {
          c.saveChapterKeys(bookId, cachedKeys);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Runs after the save so the manager's map reflects what was just written. A failed save is
      // only printed; the refresh and the success call still follow.
      manager.refreshChapterKeys();
      callback.onSuccess(null);
    }
    else
    {
      // A null response counts as failure and leaves both balances and keys untouched.
      callback.onFailure(null);
    }
  }
}

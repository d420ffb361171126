/*
 * Handles the reply to buying one chapter. An ok reply subtracts the spent currency and vouchers
 * from the stored balances and adds the returned key at its chapter order to the book's key map.
 * The map is kept in the store picked by the monthly and alternate-cache tests. It then reloads
 * the manager's in-memory keys and reports success with a null result. A null or not-ok reply
 * reports failure with null and changes nothing.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class PurchaseCallback implements AdCallback
{
  private CartoonChapterManager manager;
  private AdCallback callback;
  
  PurchaseCallback(CartoonChapterManager manager, AdCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }
  
  public final void onFailure(Object result)
  {
    this.callback.onFailure(result);
  }
  
  public final void onSuccess(Object result) {
    if (result != null)
    {
      PurchaseChapterResult purchase = (PurchaseChapterResult)result;
      if (purchase.isOk())
      {
        String key = purchase.getKey();
        int order = purchase.getOrder();
        int useCurrency = purchase.getUseCurrency();
        int useVoucher = purchase.getUseVoucher();
        int cornBalance = c.getPreference(MyApplication.getInstance(), "user_corn_balance", 0);
        int voucherBalance = c.getPreference(MyApplication.getInstance(), "user_voucher_balance", 0);
        // Example: a balance of 100 with useCurrency 30 is stored as 70. Missing balances count as
        // 0, so the stored value can go below zero.
        c.putPreference(MyApplication.getInstance(), "user_corn_balance", cornBalance - useCurrency);
        c.putPreference(MyApplication.getInstance(), "user_voucher_balance", voucherBalance - useVoucher);
        Map<Integer, String> cachedKeys = null;
        if (this.manager.isMonthlyActive()) {
          cachedKeys = c.loadMonthlyChapterKeys(this.manager.bookId);
        } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
          cachedKeys = c.loadNoAdChapterKeys(this.manager.bookId);
        } else {
          cachedKeys = c.loadChapterKeys(this.manager.bookId);
        }
        if (cachedKeys == null) {
          cachedKeys = new HashMap();
        }
        // An empty key leaves the map unchanged, but the map is still saved and success is still
        // reported.
        if (!c.isEmpty(key)) {
          cachedKeys.put(Integer.valueOf(order), key);
        }
        try
        {
          if (this.manager.isMonthlyActive()) {
            c.saveMonthlyChapterKeys(this.manager.bookId, cachedKeys);
          } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
            c.saveNoAdChapterKeys(this.manager.bookId, cachedKeys);
          } else {
            c.saveChapterKeys(this.manager.bookId, cachedKeys);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Runs after the save, so the manager's map includes the new key. A failed save is only
        // printed.
        this.manager.refreshChapterKeys();
        this.callback.onSuccess(null);
      }
      else
      {
        this.callback.onFailure(null);
      }
    }
    else
    {
      this.callback.onFailure(null);
    }
  }
}

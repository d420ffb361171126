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
  
  BatchPayCallback(CartoonChapterManager manager, AdCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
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
      int order = r.getChapters().get(0).getOrder();
      String key = r.getChapters().get(0).getKey();
      int useVoucher = r.getUseVoucher();
      int useCurrency = r.getUseCurrency();
      int cornBalance = c.a(MyApplication.getInstance(), "user_corn_balance", 0);
      int voucherBalance = c.a(MyApplication.getInstance(), "user_voucher_balance", 0);
      c.b(MyApplication.getInstance(), "user_corn_balance", cornBalance - useCurrency);
      c.b(MyApplication.getInstance(), "user_voucher_balance", voucherBalance - useVoucher);
      Map<Integer, String> cachedKeys = null;
      if (manager.isMonthlyActive()) {
        cachedKeys = c.S(manager.bookId);
      } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
        cachedKeys = c.U(manager.bookId);
      } else {
        cachedKeys = c.R(manager.bookId);
      }
      if (cachedKeys == null) {
        cachedKeys = new HashMap<Integer,String>();
      }
      if (!c.B(key)) {
        cachedKeys.put(Integer.valueOf(order), key);
      }
      try
      {
        if (manager.isMonthlyActive()) {
          c.c(manager.bookId, cachedKeys);
        } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
          c.e(manager.bookId, cachedKeys);
        } else {
          c.a(manager.bookId, cachedKeys);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      manager.refreshChapterKeys();
      callback.onSuccess(null);
    }
  }
}

/*
 * Click handler for the monthly package offer on a reader page. It calls UserManager.logEvent with
 * "36", the user id and the book id as param1, starts MonthlyPaymentLauncher with source "reader",
 * then logs a second click event. An exception at any step prints its stack trace and skips the
 * steps after it.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class MonthlyPackageClickListener
  implements View.OnClickListener
{
  private PageBinder binder;

  MonthlyPackageClickListener(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  public final void onClick(View paramView)
  {
    try
    {
      HashMap<String, String> localHashMap = new HashMap<>();
      // The cast requires the binder's activity to be a ReaderActivity; otherwise nothing is
      // logged or launched.
      localHashMap.put("param1", ((ReaderActivity)this.binder.activity).bookId);
      UserManager.logEvent(this.binder.activity, "36", UserManager.getUserId(), null, localHashMap);
      new MonthlyPaymentLauncher(this.binder.activity).startPayment("reader");
      EventLogger.logNewOpenMonthCollectClick(this.binder.activity, "阅读页面开通包月");
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

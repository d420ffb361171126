/*
 * For a logged-in user whose gender is set, passes that gender under the key user_gender to two
 * external calls, gated by a date number kept in preferences.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.ConfigInfo;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Calendar;

public final class UserGenderTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    if (UserManager.isLoggedIn())
    {
      Calendar localCalendar = Calendar.getInstance();
      // Calendar fields 1, 2 and 5 are the year, the zero-based month and the day of the month.
      // March 15 of year Y gives Y*10000 + 200 + 15, so the number rises each day.
      int i = localCalendar.get(1) * 10000 + localCalendar.get(2) * 100 + localCalendar.get(5);
      // Report the gender at most once per day
      if (i > com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "KEY_OPEN_TIME", 0))
      {
        String str = UserManager.getAccount().getUser().getGender();
        if (str != null)
        {
          if (str.equals("male"))
          {
            com.xiaomi.mistatistic.sdk.c.a("user_gender", "male");
            com.umeng.a.b_2.a(MyApplication.getInstance(), "user_gender", "male");
          }
          else if (str.equals("female"))
          {
            com.xiaomi.mistatistic.sdk.c.a("user_gender", "female");
            com.umeng.a.b_2.a(MyApplication.getInstance(), "user_gender", "female");
          }
          // Saved for any non-null gender, even one that is neither male nor female. A null gender
          // is tried again on the next run.
          com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), "KEY_OPEN_TIME", i);
        }
      }
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute((ConfigInfo)paramObject);
  }
}

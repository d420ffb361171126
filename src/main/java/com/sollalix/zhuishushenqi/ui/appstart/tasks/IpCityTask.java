/*
 * After a one second pause, asks the server for the IP and city, then on completion saves both
 * into preferences. A failed request or an interrupted pause gives null, and then no preference is
 * written.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.IntentAddressResponse;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;

import java.io.IOException;

public final class IpCityTask extends StartupTask
{
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadAddress();
  }

  @Override
  protected final void onPostExecute(Object localObject)
  {
    IntentAddressResponse localIntentAddressResponse = (IntentAddressResponse)localObject;
    super.onPostExecute(localIntentAddressResponse);
    if (localIntentAddressResponse != null)
    {
      // The IP and the city are checked separately, so a response carrying only one of them still
      // saves that one.
      if ((localIntentAddressResponse.getData() != null) && (localIntentAddressResponse.getData().getIp() != null))
        com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), "dakang_ad_cip", localIntentAddressResponse.getData().getIp());
      if ((localIntentAddressResponse.getData() != null) && (localIntentAddressResponse.getData().getCity() != null))
      {
        // This is a substring test against the three city names run together. A city of 上海市 gives
        // support_city false, and any other city, such as 广州市, gives true.
        if ("北京市上海市深圳市".contains(localIntentAddressResponse.getData().getCity()))
          com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), "support_city", false);
        else
          com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), "support_city", true);
      }
    }
  }

  private IntentAddressResponse loadAddress()
  {
    try
    {
      Thread.sleep(1000L);
      IntentAddressResponse localIntentAddressResponse = ApiClient.getInstance().getIpAddress();
      return localIntentAddressResponse;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    return null;
  }
}

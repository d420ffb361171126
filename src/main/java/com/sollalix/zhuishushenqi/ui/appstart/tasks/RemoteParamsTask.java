/*
 * Fetches a map of remote parameters in the background and writes every entry into one preferences
 * editor. It then stamps the sync time, commits, and posts a ParamsUpdatedEvent. The value's type
 * decides how it is stored: strings under a trimmed key, lists flattened into one string, anything
 * else as it is. A null map from a failed fetch writes nothing and posts no event.
 */
package com.sollalix.zhuishushenqi.ui.appstart.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ParamsUpdatedEvent;
import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RemoteParamsTask extends StartupTask
{
  /**
   * Holds the time of the latest write in this process, as milliseconds in text; it is null until
   * the first write.
   */
  private static String lastSyncTime = null;

  static
  {
    new HashMap<>();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    HashMap<String, Object> localHashMap;
    try
    {
      // The client is initialised before getInstance is used, and an exception from either call
      // yields null.
      ApiClient.init();
      localHashMap = ApiClient.getInstance().getRemoteParams();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localHashMap = null;
    }
    return localHashMap;
  }

  @Override
  protected final void onPostExecute(Object localObject1)
  {
    HashMap localHashMap = (HashMap)localObject1;
    if (localHashMap != null)
    {
      Log.i("kwt_para", "get -----------result = " + localHashMap.size());
      SharedPreferences.Editor localEditor = com.arcsoft.hpay100.b.c.editPreferences((Context)null);
      for (Map.Entry localEntry : (Set<Map.Entry>)localHashMap.entrySet())
      {
        String str = (String)localEntry.getKey();
        Object localObject2 = localEntry.getValue();
        if ("new_user_action_switch".equals(str))
        {
          // The switch turns on only for the exact string "1". Any other value, including a
          // non-string 1, turns it off, and the entry is then stored like any other.
          if ("1".equals(localEntry.getValue()))
            MyApplication.newUserActionSwitch = true;
          else
            MyApplication.newUserActionSwitch = false;
        }
        if ((localObject2 instanceof String))
        {
          // Only string values get a trimmed key; list and other values keep the key as received.
          String localKey = str.trim();
          com.arcsoft.hpay100.b.c.putEditorValue(localEditor, localKey, (Object)(String)localObject2);
          com.arcsoft.hpay100.b.c.getPreferenceValue((Context)null, localKey, (Object)"");
          continue;
        }
        // List values are stored joined by "|"
        if ((localObject2 instanceof ArrayList))
        {
          ArrayList localArrayList = (ArrayList)localObject2;
          StringBuilder localStringBuilder = new StringBuilder();
          int i = 0;
          // Quotes are stripped from each element and "|" goes only between elements. So ["a",
          // "b"] becomes a|b, one element has no separator, and an empty list stores an empty
          // string.
          while (i < localArrayList.size())
          {
            localStringBuilder.append(localArrayList.get(i).toString().replaceAll("\"", ""));
            if (i < localArrayList.size() - 1)
              localStringBuilder.append("|");
            i += 1;
          }
          com.arcsoft.hpay100.b.c.putEditorValue(localEditor, str, (Object)localStringBuilder.toString());
          Log.i("kwt_para", "key = " + str + "  value = " + localStringBuilder.toString());
          continue;
        }
        com.arcsoft.hpay100.b.c.putEditorValue(localEditor, str, localObject2);
        Log.i("kwt_para", "----------value------------ " + localObject2.toString());
      }
      try
      {
        lastSyncTime = String.valueOf(System.currentTimeMillis());
        com.arcsoft.hpay100.b.c.putEditorValue(localEditor, AppConstants.KEY_PARAMS_SYNC_TIME, (Object)lastSyncTime);
        // The sync time is in the same editor, so it is committed together with the parameters
        // before the event is posted.
        localEditor.commit();
        EventBus.getDefault().post(new ParamsUpdatedEvent(EventLogger.getParams(null)));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}

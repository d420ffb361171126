/*
 * Fetches the online configuration, one fetch at a time, and stores it locally. start creates and
 * launches a task only when none is running. The background step calls getOnlineConfig and returns
 * null on any failure. onPostExecute then applies a few keys to live state, writes every entry
 * through a SharedPreferences.Editor, stamps the sync time, commits and posts a
 * GameCenterSwitchEvent. The instance and the fetching flag are cleared at the end of
 * onPostExecute whether or not a result arrived, so a later start can try again.
 */
package com.sollalix.zhuishushenqi.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.httpdns.HostSelector;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GameCenterSwitchEvent;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppConfig extends BaseAsyncTask2
{
	/**
	 * Non-null while a fetch is in flight. Together with fetching, it prevents a second concurrent
	 * fetch.
	 */
	private static AppConfig instance;
	/**
	 * Set to the current time in milliseconds, as a string, after each applied result.
	 */
	public static String lastSyncTime;
	public static String author;
	public static HashMap<String, String> configMap;

	public static void start(Context paramContext)
	{
		// Both guards must be clear. For example, a second call while the first fetch is still
		// running does nothing.
		if ((!fetching) && (instance == null))
		{
			instance = new AppConfig(paramContext);
			instance.launch(new String[0]);
			fetching = true;
		}
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return fetchConfig();
	}

	protected final void onPostExecute(Object result)
	{
		HashMap result2 = (HashMap)result;
		// A null result means the fetch failed. Nothing is written, and only the guards are reset.
		if (result2 != null)
		{
			Log.i("", "get -----------result = " + result2.size());
			SharedPreferences.Editor localEditor;
			localEditor = com.arcsoft.hpay100.b.c.editPreferences(context);
			for (Map.Entry entry : (Set<Map.Entry>) result2.entrySet())
			{
				String localObject = (String)entry.getKey();
				Object localObject2 = entry.getValue();
				if ("new_user_action_switch".equals(localObject))
				{
					// Any value other than the string "1", including a non-string value, turns the
					// switch off.
					if ("1".equals(entry.getValue()))
						MyApplication.newUserActionSwitch = true;
					else
						MyApplication.newUserActionSwitch = false;
				}
				if ("foreign_remoteChapterUrl".equals(localObject))
				{
					// These two keys are expected to hold lists. They also fall through to the
					// generic storage below.
					ArrayList hosts = (ArrayList)entry.getValue();
					HostSelector.getInstance().setOtherHosts(hosts);
				}
				if ("internal_remoteChapterUrl".equals(localObject))
				{
					ArrayList hosts = (ArrayList)entry.getValue();
					HostSelector.getInstance().setCnHosts(hosts);
				}
				if (localObject2 instanceof String)
				{
					// Only string values have their key trimmed. List and other values are stored
					// under the key exactly as received.
					String trimmedKey = localObject.trim();
					com.arcsoft.hpay100.b.c.putEditorValue(localEditor, trimmedKey, (Object) (String)localObject2);
					com.arcsoft.hpay100.b.c.getPreferenceValue(this.context, trimmedKey, (Object) "");
				}
				else if (localObject2 instanceof ArrayList)
				{
					ArrayList list = (ArrayList)localObject2;
					StringBuilder localObject3 = new StringBuilder();
					int i = 0;
					while (i < list.size())
					{
						// Quotes are stripped and the items are joined with "|". For example, a
						// list of "\"a\"" and "b" becomes a|b.
						localObject3.append(list.get(i).toString().replaceAll("\"", ""));
						// No separator is added after the last item.
						if (i < -1 + list.size())
							localObject3.append("|");
						i += 1;
					}
					com.arcsoft.hpay100.b.c.putEditorValue(localEditor, localObject, (Object) localObject3.toString());
					Log.i("", "key = " + localObject + "  value = " + localObject3.toString());
				}
				else
				{
					// Other values, such as numbers or booleans, are handed over unchanged.
					com.arcsoft.hpay100.b.c.putEditorValue(localEditor, localObject, localObject2);
					Log.i("", "----------value------------ " + localObject2.toString());
				}
			}
			lastSyncTime = String.valueOf(System.currentTimeMillis());
			com.arcsoft.hpay100.b.c.putEditorValue(localEditor, AppConstants.KEY_CONFIG_SYNC_TIME, (Object) lastSyncTime);
			// All entries and the sync time are written together in one commit.
			localEditor.commit();
			BusProvider.getInstance().post(new GameCenterSwitchEvent(EventLogger.isGameCenterEnabledForChannel(context)));
		}
		instance = null;
		fetching = false;
	}

	@Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

	private static HashMap<String, Object> fetchConfig()
	{
		HashMap<String, Object> localHashMap = null;
		try
		{
			ApiClient.getInstance();
			localHashMap = ApiClient.getApi().getOnlineConfig();
			return localHashMap;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			// Also cleared here on the worker thread, but instance is reset only in onPostExecute.
			fetching = false;
		}
		return null;
	}

    public AppConfig(Context paramContext)
    {
        super(paramContext);
    }
    static
    {
        instance = null;
        lastSyncTime = null;
        configMap = new HashMap();
    }

    private static boolean fetching = false;


}

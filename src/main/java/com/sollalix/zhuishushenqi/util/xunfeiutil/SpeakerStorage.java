/*
 * Stores the user's speaker list as one JSON object, {"ver":"1","info":[...]}. It is kept in the
 * "speaker_preference" SharedPreferences under "current_speaker" and, for logged-in users with an
 * account, also in the XunFeiCurrent table keyed by User_Id. addSpeaker and removeSpeaker each
 * read the current record, from the database when logged in and from preferences otherwise. They
 * change the "info" array, matching entries by name plus engineType, then write the whole record
 * back. saveCurrentSpeaker chooses between updating an existing row and inserting a new one.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.util.AccountHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class SpeakerStorage
{
  /**
   * Built once when the class loads, from the external storage root, and each ends with a
   * separator.
   */
  public static final String iflytekDir = Environment.getExternalStorageDirectory().toString() + File.separator + "iflytek/";
  public static final String xunFeiLocalDir = Environment.getExternalStorageDirectory().toString() + File.separator + "ZhuiShuShenQi/XunFeiLocal/";

  @SuppressLint({"NewApi"})
  public static boolean addSpeaker(String paramString, Context paramContext)
  {
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("speaker_preference", 0);
    // Empty or null input returns false without reading or writing anything.
    if ((localSharedPreferences != null) && (!TextUtils.isEmpty(paramString)))
    {
      String str1;
      // When logged in, the record comes only from the database row, so preferences left from a
      // logged-out session are ignored.
      if (AccountHelper.isLoggedIn())
      {
        XunFeiCurrentDao.getInstance();
        str1 = com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao.getCurrent(AccountHelper.getUserId());
      }
      else
      {
        str1 = localSharedPreferences.getString("current_speaker", "");
      }
      try
      {
        JSONObject localJSONObject1 = NBSJSONObjectInstrumentation.init(paramString);
        JSONObject localJSONObject2;
        // With no stored record, a fresh object marked "ver":"1" is started, so the first add
        // creates the whole structure.
        if (!TextUtils.isEmpty(str1))
        {
          localJSONObject2 = NBSJSONObjectInstrumentation.init(str1);
        }
        else
        {
          localJSONObject2 = new JSONObject();
          localJSONObject2.put("ver", "1");
        }
        JSONArray localJSONArray1 = localJSONObject2.optJSONArray("info");
        if (localJSONArray1 == null)
        {
          localJSONArray1 = new JSONArray();
          localJSONObject2.put("info", localJSONArray1);
        }
        // A new entry without "name" makes getString throw, which reaches the outer catch and
        // returns false.
        String str2 = localJSONObject1.getString("name");
        int i = 0;
        // Drop any stored entry with the same name and engine type before adding the new one
        try
        {
          while (i < localJSONArray1.length())
          {
            JSONObject localJSONObject3 = localJSONArray1.getJSONObject(i);
            // Name is compared by equals on the raw value, engineType as strings. A stored entry
            // lacking engineType throws here and aborts the add.
            if ((localJSONObject3.get("name").equals(str2)) && (localJSONObject3.getString("engineType").equals(localJSONObject1.getString("engineType"))))
              localJSONArray1.remove(i);
            i++;
          }
        }
        catch (Error localError)
        {
          localError.printStackTrace();
        }
        // The new entry is appended, so it ends up last in "info".
        localJSONArray1.put(localJSONObject1);
        // localJSONObject2 is a non-null JSONObject, so the instrumented toString branch is the
        // one used. The same text goes to the database and to preferences.
        if ((AccountHelper.isLoggedIn()) && (AccountHelper.getAccount() != null))
          saveCurrentSpeaker(!(localJSONObject2 instanceof JSONObject) ? localJSONObject2.toString() : NBSJSONObjectInstrumentation.toString(localJSONObject2));
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("current_speaker", !(localJSONObject2 instanceof JSONObject) ? localJSONObject2.toString() : NBSJSONObjectInstrumentation.toString(localJSONObject2));
        // commit writes synchronously. Its result is ignored, and true is returned regardless.
        localEditor.commit();
        return true;
      }
      catch (Exception localException)
      {
        // Any parse or put failure is printed and ends in false, with nothing written.
        localException.printStackTrace();
      }
    }
    return false;
  }

  @SuppressLint({"NewApi"})
  public static boolean removeSpeaker(String paramString, Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("speaker_preference", 0);
    try
    {
      String str1;
      // Same source choice as addSpeaker: the database when logged in, preferences otherwise.
      if (AccountHelper.isLoggedIn())
      {
        XunFeiCurrentDao.getInstance();
        str1 = com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao.getCurrent(AccountHelper.getUserId());
      }
      else
      {
        str1 = localSharedPreferences.getString("current_speaker", "");
      }
      // No stored record means nothing to remove, so the method returns false.
      if (!TextUtils.isEmpty(str1))
      {
        JSONObject localJSONObject1 = NBSJSONObjectInstrumentation.init(paramString);
        JSONObject localJSONObject3;
        if (!TextUtils.isEmpty(str1))
        {
          localJSONObject3 = NBSJSONObjectInstrumentation.init(str1);
        }
        else
        {
          localJSONObject3 = new JSONObject();
          localJSONObject3.put("ver", "1");
        }
        JSONArray localJSONArray = localJSONObject3.optJSONArray("info");
        if (localJSONArray == null)
        {
          localJSONArray = new JSONArray();
          localJSONObject3.put("info", localJSONArray);
        }
        String str2 = localJSONObject1.getString("name");
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject4 = localJSONArray.getJSONObject(i);
          // Stored entries are read with optString, so a missing engineType compares as "" instead
          // of throwing. The input's engineType is still required.
          if ((localJSONObject4.get("name").equals(str2)) && (localJSONObject4.optString("engineType").equals(localJSONObject1.getString("engineType"))))
            localJSONArray.remove(i);
        }
        // The record is written back and true is returned even when no entry matched.
        if ((AccountHelper.isLoggedIn()) && (AccountHelper.getAccount() != null))
          saveCurrentSpeaker(!(localJSONObject3 instanceof JSONObject) ? localJSONObject3.toString() : NBSJSONObjectInstrumentation.toString(localJSONObject3));
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("current_speaker", !(localJSONObject3 instanceof JSONObject) ? localJSONObject3.toString() : NBSJSONObjectInstrumentation.toString(localJSONObject3));
        localEditor.commit();
        return true;
      }
    }
    catch (JSONException localJSONException)
    {
      // Only JSONException is caught here, so other runtime exceptions reach the caller.
      localJSONException.printStackTrace();
    }
    return false;
  }

  private static void saveCurrentSpeaker(String paramString)
  {
    // The caller checks that the user is logged in; a null id still leads to neither update nor
    // insert.
    String str = AccountHelper.getUserId();
    XunFeiCurrentDao.getInstance();
    Cursor localCursor = DatabaseManager.getInstance().query("XunFeiCurrent", null, "User_Id=?", new String[] { str }, null, null, null, null);
    int i;
    // Check whether this user already has a stored speaker row
    while (true)
    {
      // The cursor is closed on both exits. Rows whose Current is null are passed over, so a user
      // with only such rows takes the insert path.
      if (!localCursor.moveToNext())
      {
        localCursor.close();
        i = 0;
        break;
      }
      if (localCursor.getString(localCursor.getColumnIndex("Current")) != null)
      {
        localCursor.close();
        i = 1;
        break;
      }
    }
    if (i != 0)
    {
      XunFeiCurrentDao.getInstance();
      ContentValues localContentValues2 = new ContentValues();
      localContentValues2.put("Current", paramString);
      String[] arrayOfString2 = new String[1];
      arrayOfString2[0] = str;
      // Replaces Current on every row of this user.
      DatabaseManager.getInstance().update("XunFeiCurrent", localContentValues2, "User_Id=?", arrayOfString2);
    }
    else if (str != null)
    {
      XunFeiCurrentDao.getInstance();
      XunFeiCurrentDao.saveCurrent(str, paramString);
    }
  }
}

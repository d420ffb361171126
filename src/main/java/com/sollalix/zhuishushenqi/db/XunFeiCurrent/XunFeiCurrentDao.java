/*
 * Stores and reads one text value per user id in the XunFeiCurrent table through the shared
 * DatabaseManager. saveCurrent always inserts, and getCurrent returns the first matching row or
 * null.
 */
package com.sollalix.zhuishushenqi.db.XunFeiCurrent;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

public final class XunFeiCurrentDao
{
  private static XunFeiCurrentDao instance;

  private XunFeiCurrentDao()
  {
  }

  public static synchronized XunFeiCurrentDao getInstance()
  {
    if (instance == null)
      instance = new XunFeiCurrentDao();
    return instance;
  }

  /**
   * Each call adds a row rather than replacing one, so repeated saves for a user leave several
   * rows.
   */
  public static void saveCurrent(String userId, String current)
  {
    ContentValues values = new ContentValues();
    values.put("User_Id", userId);
    values.put("Current", current);
    DatabaseManager.getInstance().insert("XunFeiCurrent", null, values);
  }

  /**
   * With several rows for the user, the unordered query does not fix which saved value is
   * returned.
   */
  public static String getCurrent(String userId)
  {
    String current = null;
    Cursor cursor = DatabaseManager.getInstance().query("XunFeiCurrent", null, "User_Id=?", new String[] { userId }, null, null, null, null);
    if (cursor.moveToNext())
    {
      current = cursor.getString(cursor.getColumnIndex("Current"));
      cursor.close();
    }
    else
    {
      cursor.close();
    }
    return current;
  }
}

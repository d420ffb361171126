/*
 * SQLiteOpenHelper for the app database, which DatabaseManager opens once. When the class loads,
 * the static block reads the database name and version from the application's manifest meta-data.
 * It falls back to the built-in defaults when they are absent or unreadable. onCreate and
 * onUpgrade run no SQL.
 */
package com.sollalix.zhuishushenqi.db.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.util.Log;
import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.MyApplication;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  private static int version = 63;
  private static String dbName = "zhuishushenqi.db";
  private SQLiteDatabase database;

  // Name and version may be overridden by the AA_DB_NAME / AA_DB_VERSION manifest meta-data.
  static
  {
    Context context = MyApplication.getInstance();
    try
    {
      // 128 is PackageManager.GET_META_DATA, without which metaData would not be filled.
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
      String configuredName = appInfo.metaData.getString("AA_DB_NAME");
      // Bundle.getInt gives 0 for a missing key, and the check below treats 0 or less as not
      // configured, leaving 63.
      int configuredVersion = appInfo.metaData.getInt("AA_DB_VERSION");
      dbName = FormatUtil.isEmpty(configuredName) ? dbName : configuredName;
      version = configuredVersion <= 0 ? version : configuredVersion;
      Log.e("AAA", dbName);
    }
    catch (Exception e)
    {
    }
  }

  private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int dbVersion)
  {
    // The factory argument is not forwarded; null selects the default cursor factory.
    super(context, name, null, dbVersion);
  }

  public DatabaseHelper(Context context)
  {
    this(context, dbName, null, version);
  }

  @Override
  public final void close()
  {
    if (this.database != null)
      this.database.close();
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    // The handle is kept only when the database file is first created, so close() closes nothing
    // after a plain open.
    this.database = db;
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}

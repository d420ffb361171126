/*
 * Process-wide singleton that opens one writable database through DatabaseHelper when first
 * requested. It offers the insert, query, update, delete and raw SQL calls that the DAO classes
 * use. Each call reads the same database field and passes it to NBSSQLiteInstrumentation. The
 * handle stays open for the life of the instance and is closed only from finalize.
 */
package com.sollalix.zhuishushenqi.db.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.MyApplication;

@NBSInstrumented
public final class DatabaseManager
{
  private static DatabaseManager instance;
  private SQLiteDatabase database;
  /**
   * Field initializers run before the constructor body, so the helper exists when the constructor
   * asks it for a database; that call may create the file.
   */
  private DatabaseHelper helper = new DatabaseHelper(MyApplication.getInstance());

  private DatabaseManager()
  {
    this.database = this.helper.getWritableDatabase();
  }

  private synchronized void closeDatabase()
  {
    // The isOpen check keeps an already closed handle from being closed again.
    if ((this.database != null) && (this.database.isOpen()))
      this.database.close();
  }

  public static synchronized DatabaseManager getInstance()
  {
    if (instance == null)
      instance = new DatabaseManager();
    return instance;
  }

  @Override
  protected final void finalize()
    throws Throwable
  {
    closeDatabase();
    super.finalize();
  }

  // Each operation goes through the NBS instrumentation when the handle is a SQLiteDatabase.
  public final void execSQL(String sql)
    throws SQLException
  {
    SQLiteDatabase db = this.database;
    // The field is typed SQLiteDatabase, so this check passes for any non-null handle and the
    // instrumented call is the one taken.
    if (!(db instanceof SQLiteDatabase))
      db.execSQL(sql);
    else
      NBSSQLiteInstrumentation.execSQL(db, sql);
  }

  public final long insert(String table, String nullColumnHack, ContentValues values)
  {
    SQLiteDatabase db = this.database;
    // nullColumnHack is not forwarded; null is always passed in its place.
    return !(db instanceof SQLiteDatabase) ? db.insert(table, null, values) : NBSSQLiteInstrumentation.insert(db, table, null, values);
  }

  // Only table, selection and ordering are passed on; the other arguments are ignored.
  public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
  {
    SQLiteDatabase db = this.database;
    // The returned cursor belongs to the caller, who must close it, as the DAO methods do.
    return !(db instanceof SQLiteDatabase) ? db.query(table, null, selection, selectionArgs, null, null, orderBy, null) : NBSSQLiteInstrumentation.query(db, table, null, selection, selectionArgs, null, null, orderBy, null);
  }

  public final Cursor rawQuery(String sql, String[] selectionArgs)
  {
    SQLiteDatabase db = this.database;
    return !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
  }

  public final int update(String table, ContentValues values, String whereClause, String[] whereArgs)
  {
    SQLiteDatabase db = this.database;
    // Returns the number of rows changed; 0 means the where clause matched nothing.
    return !(db instanceof SQLiteDatabase) ? db.update(table, values, whereClause, whereArgs) : NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
  }

  public final int delete(String table, String whereClause, String[] whereArgs)
  {
    SQLiteDatabase db = this.database;
    // Returns the number of rows removed.
    return !(db instanceof SQLiteDatabase) ? db.delete(table, whereClause, whereArgs) : NBSSQLiteInstrumentation.delete(db, table, whereClause, whereArgs);
  }
}

/*
 * Reads and writes per-book reading progress in the ReadHistoryInfo table through the shared
 * DatabaseManager. addHistory writes a full row, while updateHistory rewrites only the progress
 * columns of existing rows. hasHistory lets a caller choose between these two calls. getAllHistory
 * and getHistory copy cursor rows into ReadHistoryInfo objects and close each cursor before
 * returning. All operations are static and use the DatabaseManager singleton.
 */
package com.sollalix.zhuishushenqi.db.ReadHistory;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.util.Log;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

import java.util.ArrayList;

public final class ReadHistoryDao
{
  private static ReadHistoryDao instance;

  public static synchronized ReadHistoryDao getInstance()
  {
    if (instance == null)
      instance = new ReadHistoryDao();
    return instance;
  }

  private ReadHistoryDao()
  {
  }

  /**
   * Inserts a new row on every call without looking for an existing row for the same Book_Id.
   */
  public static void addHistory(String bookId, String bookName, String coverUrl, String sourceId, String authorName, String lastChapterTitle, int lastChapter, int lastWordNum, String lastDate, int lastTime)
  {
    ContentValues values = new ContentValues();
    values.put("Book_Id", bookId);
    values.put("Book_Cover_Url", coverUrl);
    values.put("Source_Id", sourceId);
    values.put("Book_Name", bookName);
    values.put("Author_Name", authorName);
    values.put("Last_ChapterTitle", lastChapterTitle);
    // ContentValues stores boxed values, so each int is wrapped before it is put.
    values.put("Last_Chapter", Integer.valueOf(lastChapter));
    values.put("Last_WordNum", Integer.valueOf(lastWordNum));
    values.put("Last_Date", lastDate);
    values.put("Last_Time", Integer.valueOf(lastTime));
    // Logs the value returned by insert, which is the new row id; the method itself returns
    // nothing.
    Log.e("AAA", DatabaseManager.getInstance().insert("ReadHistoryInfo", null, values) + "");
  }

  /**
   * Only the progress and source columns change, so name, cover and author keep their inserted
   * values. Every row with this Book_Id is updated. If none matches, nothing happens, and the
   * affected-row count is discarded.
   */
  public static void updateHistory(String bookId, String sourceId, int lastChapter, int lastWordNum, String lastDate, String lastChapterTitle, int lastTime)
  {
    ContentValues values = new ContentValues();
    values.put("Source_Id", sourceId);
    values.put("Last_Chapter", Integer.valueOf(lastChapter));
    values.put("Last_WordNum", Integer.valueOf(lastWordNum));
    values.put("Last_Date", lastDate);
    values.put("Last_ChapterTitle", lastChapterTitle);
    values.put("Last_Time", Integer.valueOf(lastTime));
    String[] whereArgs = new String[1];
    whereArgs[0] = bookId;
    DatabaseManager.getInstance().update("ReadHistoryInfo", values, "Book_Id=?", whereArgs);
  }

  /**
   * Returns true only when a matching row has a non-null Book_Name. If no row matches, or every
   * match has a null name, the loop ends and false is returned.
   */
  public static boolean hasHistory(String bookId)
  {
    Cursor cursor = DatabaseManager.getInstance().query("ReadHistoryInfo", null, "Book_Id=?", new String[] { bookId }, null, null, null, null);
    while (cursor.moveToNext())
    {
      if (cursor.getString(cursor.getColumnIndex("Book_Name")) != null)
      {
        // The cursor is closed on both exit paths so the early return does not leave it open.
        cursor.close();
        return true;
      }
    }
    cursor.close();
    return false;
  }

  public static ArrayList<ReadHistoryInfo> getAllHistory()
  {
    // Column positions are looked up by name for every row, so the copy does not depend on the
    // table's column order.
    Cursor cursor = DatabaseManager.getInstance().query("ReadHistoryInfo", null, null, null, null, null, "Last_Date desc", null);
    ArrayList<ReadHistoryInfo> list = new ArrayList<ReadHistoryInfo>();
    while (cursor.moveToNext())
    {
      ReadHistoryInfo info = new ReadHistoryInfo();
      info.setBook_Id(cursor.getString(cursor.getColumnIndex("Book_Id")));
      info.setBook_Cover_Url(cursor.getString(cursor.getColumnIndex("Book_Cover_Url")));
      info.setBook_Name(cursor.getString(cursor.getColumnIndex("Book_Name")));
      info.setAuthor_Name(cursor.getString(cursor.getColumnIndex("Author_Name")));
      info.setLast_ChapterTitle(cursor.getString(cursor.getColumnIndex("Last_ChapterTitle")));
      info.setSource_Id(cursor.getString(cursor.getColumnIndex("Source_Id")));
      info.setLast_Chapter(cursor.getInt(cursor.getColumnIndex("Last_Chapter")));
      info.setLast_WordNum(cursor.getInt(cursor.getColumnIndex("Last_WordNum")));
      info.setLast_Date(cursor.getString(cursor.getColumnIndex("Last_Date")));
      info.setLast_Time(cursor.getInt(cursor.getColumnIndex("Last_Time")));
      list.add(info);
    }
    cursor.close();
    return list;
  }

  /**
   * Returns null when no row matches. The query has no ordering, so if several rows share the
   * Book_Id, which one is copied is not fixed by the query.
   */
  public static ReadHistoryInfo getHistory(String bookId)
  {
    ReadHistoryInfo info = null;
    Cursor cursor = DatabaseManager.getInstance().query("ReadHistoryInfo", null, "Book_Id=?", new String[] { bookId }, null, null, null, null);
    if (cursor.moveToNext())
    {
      info = new ReadHistoryInfo();
      info.setBook_Id(cursor.getString(cursor.getColumnIndex("Book_Id")));
      info.setBook_Cover_Url(cursor.getString(cursor.getColumnIndex("Book_Cover_Url")));
      info.setBook_Name(cursor.getString(cursor.getColumnIndex("Book_Name")));
      info.setAuthor_Name(cursor.getString(cursor.getColumnIndex("Author_Name")));
      info.setLast_ChapterTitle(cursor.getString(cursor.getColumnIndex("Last_ChapterTitle")));
      info.setSource_Id(cursor.getString(cursor.getColumnIndex("Source_Id")));
      info.setLast_Chapter(cursor.getInt(cursor.getColumnIndex("Last_Chapter")));
      info.setLast_WordNum(cursor.getInt(cursor.getColumnIndex("Last_WordNum")));
      info.setLast_Date(cursor.getString(cursor.getColumnIndex("Last_Date")));
      info.setLast_Time(cursor.getInt(cursor.getColumnIndex("Last_Time")));
      cursor.close();
    }
    else
    {
      cursor.close();
    }
    return info;
  }
}

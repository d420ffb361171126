/*
 * Adds and removes rows of the BookListRecord table through the shared DatabaseManager, each row
 * pairing a user id with a book list id. Both operations are static, so callers do not need the
 * instance from getInstance.
 */
package com.sollalix.zhuishushenqi.db.BookList;

import android.content.ContentValues;

import com.sollalix.zhuishushenqi.db.core.DatabaseManager;

public final class BookListDao
{
  private static BookListDao instance;

  public static synchronized BookListDao getInstance()
  {
    if (instance == null)
      instance = new BookListDao();
    return instance;
  }

  private BookListDao()
  {
  }

  public static void addRecord(String userId, String bookListId)
  {
    ContentValues values = new ContentValues();
    values.put("userId", userId);
    values.put("booklistId", bookListId);
    DatabaseManager.getInstance().insert("BookListRecord", null, values);
  }

  public static void deleteRecord(String bookListId)
  {
    // The delete matches on booklistId alone, so it removes that list's rows for every user.
    String[] whereArgs = new String[1];
    whereArgs[0] = bookListId;
    DatabaseManager.getInstance().delete("BookListRecord", "booklistId = ?", whereArgs);
  }
}

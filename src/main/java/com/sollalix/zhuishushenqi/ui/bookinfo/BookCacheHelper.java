/*
 * Starts a whole-book cache from the book detail screen by logging analytics, raising a global
 * cache flag and asking the read launcher to open the book. The shelf manager supplies both the
 * activity and the book ID, and setBookInfo must be called first or the request is silently
 * ignored.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.Activity;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

public final class BookCacheHelper {
  private Activity activity;
  private BookInfo bookInfo;
  private UserMembership cacheState;
  private BookInfoReadLauncher cacheListener;
  private BookShelfManager shelf;

  public BookCacheHelper(BookShelfManager shelf, UserMembership cacheState, BookInfoReadLauncher cacheListener) {
    this.shelf = shelf;
    this.cacheState = cacheState;
    this.cacheListener = cacheListener;
    this.activity = shelf.activity;
  }

  public final void setBookInfo(BookInfo bookInfo) {
    this.bookInfo = bookInfo;
  }

  public final void cacheWholeBook() {
    // Nothing happens unless the activity is alive, every collaborator is set and book info has
    // been supplied.
    if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && this.shelf != null && this.cacheState != null && this.cacheListener != null && this.bookInfo != null) {
      EventLogger.logNewBookInfo(this.activity, "全本缓存");
      EventLogger.logRevCacheAllBookClick(this.activity, "书籍详情缓存全本按钮点击");
      HashMap<String, String> params = new HashMap<>();
      params.put("param1", this.shelf.getBookId());
      UserManager.logEvent(this.activity, "29", UserManager.getUserId(), null, params);
      // The global flag is set before openBook(false) runs, so code reached from that call can
      // read it.
      MyApplication.isCacheWholeBook = true;
      this.cacheListener.openBook(false);
    }
  }
}

/*
 * Tracks whether one book is on the user's shelf and toggles it from the detail screen. Removing a
 * book deletes its read record and logs event 31 with param2 "0"; adding one checks the shelf
 * limit, creates the record, logs event 31 with "1" and reports through the detail arguments. The
 * onShelf flag is read from the database once at construction and changes only through setOnShelf.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.Activity;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;

import java.util.Date;
import java.util.HashMap;

public final class BookShelfManager {
  public Activity activity;
  private String bookId;
  private boolean onShelf;

  public BookShelfManager(String bookId, Activity activity) {
    this.activity = activity;
    this.bookId = bookId;
    this.onShelf = BookReadRecord.getOnShelf(bookId) != null;
  }

  public final boolean isOnShelf() {
    return this.onShelf;
  }

  public final void setOnShelf(boolean onShelf) {
    this.onShelf = onShelf;
  }

  public final String getBookId() {
    return this.bookId;
  }

  public final void toggleShelf(BookInfo bookInfo, BookDetailArgs args) {
    // Nothing happens, not even a toast, when the book, activity or args are missing or the
    // activity is closing.
    if (bookInfo != null && this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && args != null) {
      String message;
      if (this.onShelf) {
        BookReadRecord.deleteAndSync(bookInfo.getId());
        com.arcsoft.hpay100.b.c.notifyBookRemoved(this.activity, bookInfo.getId());
        message = String.format(this.activity.getString(R.string.remove_book_event), bookInfo.getTitle());
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", bookInfo.getId());
        params.put("param2", "0");
        UserManager.logEvent(this.activity, "31", UserManager.getUserId(), null, params);
      } else {
        // When the shelf is full no record is created, but the add analytics below still run.
        if (UserManager.isShelfFull()) {
          message = this.activity.getString(R.string.book_add_overflow);
        } else {
          try {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", bookInfo.getId());
            params.put("param2", "1");
            UserManager.logEvent(this.activity, "31", UserManager.getUserId(), null, params);
            BookReadRecord.create(bookInfo);
            com.arcsoft.hpay100.b.c.notifyBookAdded(this.activity, bookInfo.getId());
            com.arcsoft.hpay100.b.c.getPreference(this.activity, "add_update_notify_login", true);
            args.reportReadOrAddShelf(false);
            // A failure while refreshing the read time is only printed, so the add still counts as
            // done.
            try {
              // For logged-in users the new record's read time is set to now and saved, and a
              // shelf-change event is posted.
              if (UserManager.isLoggedIn() && !TextUtils.isEmpty(this.bookId)) {
                BookReadRecord readRecord = BookReadRecord.get(this.bookId);
                if (readRecord != null) {
                  readRecord.readTime = new Date();
                  readRecord.save();
                  EventBus.getDefault().post(new BookShelfChangedEvent());
                }
              }
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          } catch (Exception e) {
            ToastUtil.showToast(this.activity, e.getMessage());
          }
          message = String.format(this.activity.getString(R.string.add_book_event), bookInfo.getTitle());
        }
        EventLogger.logBookInfoAdd(this.activity);
        String contentType = bookInfo.getContentType();
        // The epub and picture content types each log an extra add event; other types log only the
        // general one.
        if (!com.arcsoft.hpay100.b.c.isEmpty(contentType) && contentType.equals("epub")) {
          EventLogger.logEpubAddShelf(this.activity);
        }
        if (!com.arcsoft.hpay100.b.c.isEmpty(contentType) && contentType.equals("picture")) {
          EventLogger.logCartoonAbout(this.activity, "漫画详情添加书架");
          EventLogger.logCartoonAddShelf(this.activity);
        }
        args.trackAddShelf();
      }
      ToastUtil.showToast(this.activity, message);
    }
  }
}

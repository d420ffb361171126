/*
 * Receives the book's table of contents and starts the next step of opening the reader. A fresh
 * result is kept on the manager and saved under the "newtoc" cache id. A failure or null result
 * falls back to readToc and shows a toast. With contents in hand, the cached keys are loaded; a
 * user with an account token or a logged-in session gets a key fetch with refresh, which later
 * calls loadCurrentChapter, while others go to loadCurrentChapter at once. With no contents at
 * all, the reader listener gets onError.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.client.session.SessionManager;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChapterTocCallback implements AdCallback
{
  private CartoonChapterManager manager;
  
  ChapterTocCallback(CartoonChapterManager manager)
  {
    this.manager = manager;
  }
  
  public final void onFailure(Object result)
  {
    this.manager.toc = this.manager.readToc();
    if (this.manager.toc != null)
    {
      this.manager.chapterKeys = this.manager.readCachedKeys();
      if (((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null)) || (SessionManager.getInstance().isLoggedIn())) {
        this.manager.fetchChapterKeys(true);
      } else {
        this.manager.loadCurrentChapter();
      }
    }
    else
    {
      this.manager.readerListener.onError();
    }
    ToastUtil.showForActivity((Activity)this.manager.context, "");
  }
  
  public final void onSuccess(Object result)
  {
    if (result != null)
    {
      this.manager.toc = ((Toc)result);
      if (this.manager.toc != null)
      {
        this.manager.chapterKeys = this.manager.readCachedKeys();
        if (((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null)) || (SessionManager.getInstance().isLoggedIn())) {
          manager.fetchChapterKeys(true);
        } else {
          manager.loadCurrentChapter();
        }
      }
      else
      {
        this.manager.readerListener.onError();
      }
      // Saved after the next step has started, so readToc can return this contents list when a
      // later request fails.
      c.saveCache(this.manager.bookId,this.manager.sourceId, "newtoc", this.manager.toc);
    }
    else
    {
      this.manager.toc = this.manager.readToc();
      if (this.manager.toc != null)
      {
        this.manager.chapterKeys = this.manager.readCachedKeys();
        if (((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null)) || (SessionManager.getInstance().isLoggedIn())) {
          this.manager.fetchChapterKeys(true);
        } else {
          this.manager.loadCurrentChapter();
        }
      }
      else
      {
        this.manager.readerListener.onError();
      }
      ToastUtil.showForActivity((Activity)this.manager.context, "");
    }
  }
}

/*
 * Click handler that starts a fresh LoadChapterTask, with the 加载中... message, for the book and for
 * the chapter order held in params[2].
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

final class LoadChapterClickListener
        implements View.OnClickListener
{
    private PageBinder.LoadChapterTask holder;
    private String[] params;

    LoadChapterClickListener(PageBinder.LoadChapterTask paramLoadChapterTask, String[] paramArrayOfString)
    {
        this.holder = paramLoadChapterTask;
        this.params = paramArrayOfString;
    }

    public final void onClick(View paramView)
    {
        try
        {
            // Activity, account, token, page and page chapter must all be present; if any one is
            // missing, the click does nothing.
            if ((this.holder.binder.activity != null) && (UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null) && (this.holder.binder.page != null) && (this.holder.binder.page.getChapter() != null))
            {
                // The token and bookId are read again at click time and only the order comes from
                // the stored params. params therefore needs at least three entries, or the index
                // error is swallowed by the catch.
                this.holder.binder.new LoadChapterTask(this.holder.binder.activity, "加载中...").start(new String[] {
                        UserManager.getAccount().getToken(), ((ReaderActivity)this.holder.binder.activity).bookId, this.params[2]
                });
            }
        }
        catch (Exception localException)
        {
        }
    }
}

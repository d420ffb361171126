/*
 * Click handler that starts a fresh LoadChapterTask, with the 加载中... message, for the chapter
 * currently shown on the binder's page. Any exception in onClick is caught and ignored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.UserManager;

final class LoadCurrentChapterClickListener
        implements View.OnClickListener
{
    private PageBinder.LoadChapterTask holder;

    LoadCurrentChapterClickListener(PageBinder.LoadChapterTask paramLoadChapterTask)
    {
        this.holder = paramLoadChapterTask;
    }

    public final void onClick(View paramView)
    {
        try
        {
            // Same presence checks as LoadChapterClickListener: with no activity, account, token,
            // page or page chapter, nothing starts.
            if ((this.holder.binder.activity != null) && (UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null) && (this.holder.binder.page != null) && (this.holder.binder.page.getChapter() != null))
            {
                Reader reader = MyApplication.getInstance().getReader();
                // The order is looked up in the application-wide reader from MyApplication at the
                // page's chapter index and converted to a string. That reader's links must cover
                // the index, or the catch ends the click.
                this.holder.binder.new LoadChapterTask(this.holder.binder.activity, "加载中...").start(new String[] {
                        UserManager.getAccount().getToken(), ((ReaderActivity)this.holder.binder.activity).bookId,
                        "" + reader.getChapterLinks()[this.holder.binder.page.getChapterIndex()].getOrder()
                });
            }
        }
        catch (Exception localException)
        {
        }
    }
}

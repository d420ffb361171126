package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;

/**
 * Loads a book's details off the UI thread and hands them to the listener on it; null when the
 * request fails.
 */
public final class BookInfoLoader
{
    public interface BookInfoListener
    {
        void showBookInfo(BookInfo book);
    }

    private Activity activity;
    private BookInfoListener listener;

    public BookInfoLoader(Activity activity, BookInfoListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    public final void load(final String bookId)
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                BookInfo info = null;
                try
                {
                    info = ApiClient.getInstance().getBookInfo(bookId, new ReportCollector[0]);
                }
                catch (Exception e)
                {
                }
                final BookInfo book = info;
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        if (!activity.isFinishing())
                            listener.showBookInfo(book);
                    }
                });
            }
        }).start();
    }
}

/*
 * Fetches a book's details and then its related books on a new thread, and delivers both to the
 * listener on the UI thread unless the activity is finishing. A request that throws leaves its
 * value null, and the listener receives that null. The star rating is derived here: an effective
 * rating gives stars and a formatted score, and anything else gives zero stars and a fixed text.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.RatingBean;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.util.AccountHelper;

/**
 * Loads a book's details and related books off the UI thread and hands them, with the book's star
 * rating, to the listener on it; null when a request fails.
 */
public final class BookInfoLoader
{
    public interface BookInfoListener
    {
        void showBookInfo(BookInfo book);

        void setStarRating(int intMark, String ratingStr);

        void showRelateBooks(RelateBookRoot relateBooks, String[] selectedBooks);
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
                    // Errors are swallowed, so the related-books request still runs when this one
                    // fails.
                    info = ApiClient.getInstance().getBookInfo(bookId, new ReportCollector[0]);
                }
                catch (Exception e)
                {
                }
                RelateBookRoot relate = null;
                try
                {
                    relate = ApiClient.getApi().getRelateBooks(bookId);
                }
                catch (Exception e)
                {
                }
                final BookInfo book = info;
                final RelateBookRoot relateBooks = relate;
                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // When the activity is finishing, none of the three listener calls is
                        // made.
                        if (activity.isFinishing())
                            return;
                        listener.showBookInfo(book);
                        RatingBean rating = book == null ? null : book.getRating();
                        if (rating != null && rating.isIsEffect())
                            listener.setStarRating(Math.round(rating.getScore() / 2.0F), AccountHelper.formatScore(rating.getScore()));
                        else
                            listener.setStarRating(0, "评论人数不足");
                        // An empty array is passed, so no related book is marked as selected.
                        listener.showRelateBooks(relateBooks, new String[0]);
                    }
                });
            }
        }).start();
    }
}

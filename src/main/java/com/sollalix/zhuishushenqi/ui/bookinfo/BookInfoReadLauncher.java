/*
 * Opens a book for reading from its detail screen. openBook checks that the activity is alive and
 * that host and params exist. If params.isFromEpub is set, it finishes the activity; otherwise it
 * opens either the saved read record, when the book is on the shelf, or bookInfo. Either open path
 * then logs stat events and reports the read through params. setBookInfo must be called first,
 * because a null bookInfo makes openBook do nothing except the isFromEpub case.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.Activity;
import android.os.SystemClock;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.BookOpener;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Date;
import java.util.HashMap;

public final class BookInfoReadLauncher
{

    public BookInfoReadLauncher(BookShelfManager host, BookDetailArgs params)
    {
        this.host = host;
        this.params = params;
        activity = host.activity;
    }

    public final void setBookInfo(BookInfo bookInfo)
    {
        this.bookInfo = bookInfo;
    }

    /**
     * skipShelfAdd set to true skips only the read-history step, in the branch used for books
     * without an on-shelf record.
     */
    public final void openBook(boolean skipShelfAdd)
    {
        // If any guard fails, the method returns silently: nothing opens and nothing is reported.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing() && params != null && host != null)
            if(params.isFromEpub)
            {
                activity.finish();
            } else
            if(bookInfo != null)
            {
                try
                {
                    BookReadRecord record = BookReadRecord.get(host.getBookId());
                    // A saved record is reused only when the book is also on the shelf; in every
                    // other case the bookInfo field is opened.
                    if(record != null && host.isOnShelf())
                    {
                        // Failures while patching the record are swallowed, so the book still
                        // opens with the record as it is.
                        try
                        {
                            String contentType = record.getContentType();
                            // A record with no content type, or one marked epub, takes the content
                            // type and major category from bookInfo. A picture record takes the
                            // content type and size type. Other types stay unchanged.
                            if(contentType == null)
                            {
                                record.setContentType(bookInfo.getContentType());
                                record.setMajorCate(bookInfo.getMajorCate());
                                record.save();
                            } else
                            {
                                if("epub".equals(contentType))
                                {
                                    record.setContentType(bookInfo.getContentType());
                                    record.setMajorCate(bookInfo.getMajorCate());
                                    record.save();
                                }
                                if("picture".equals(contentType))
                                {
                                    record.setContentType(bookInfo.getContentType());
                                    record.setSizetype(bookInfo.getSizetype());
                                    record.save();
                                }
                            }
                        }
                        catch(Exception e) { }
                        (new BookOpener(activity, params.fromEndPage, params.isQuestionUser, params.isNoQuestionOrAnswerUser)).open(record);
                        if(params.fromSearchToBookDetail)
                            EventLogger.logNewSearchClick(activity, "\u901a\u8fc7\u641c\u7d22\u8fdb\u5165\u4e66\u7c4d\u9875\u5e76\u9605\u8bfb");
                    } else
                    {
                        if(!skipShelfAdd)
                        {
                            // Uses the application's current book info, not the bookInfo field,
                            // and only when com.arcsoft.hpay100.b.c.hasReadHistory returns false for the host's
                            // book id.
                            BookInfo info = MyApplication.getInstance().getCurrentBookInfo();
                            if(!com.arcsoft.hpay100.b.c.hasReadHistory(host.getBookId()))
                                com.arcsoft.hpay100.b.c.addReadHistory(info.getId(), info.getTitle(), info.getFullCoverLarge(), "", info.getAuthor(), "", 0, 0, DateUtil.formatDate(new Date(System.currentTimeMillis())), (int)(SystemClock.currentThreadTimeMillis() + 3600000L));
                        }
                        // Business type passed to the opener: book list 4, review 1, normal post
                        // 2, H5 book list 3, otherwise 0. The first matching flag wins, so a
                        // request flagged as both book list and review gets 4.
                        int bizTypeId = 0;
                        if(params.isFromBookList)
                            bizTypeId = 4;
                        else
                        if(params.isFromReview)
                            bizTypeId = 1;
                        else
                        if(params.isFromNormalPost)
                            bizTypeId = 2;
                        else
                        if(params.isFromBookListH5)
                            bizTypeId = 3;
                        (new BookOpener(activity, params.fromEndPage, params.isQuestionUser, params.isNoQuestionOrAnswerUser, bizTypeId)).open(bookInfo);
                        if(params.fromSearchToBookDetail)
                            EventLogger.logNewSearchClick(activity, "\u901a\u8fc7\u641c\u7d22\u8fdb\u5165\u4e66\u7c4d\u9875\u5e76\u9605\u8bfb");
                    }
                    // Runs after either branch opens the book. An exception anywhere in the try
                    // block skips these logs and is only printed.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param1", host.getBookId());
                    UserManager.logEvent(activity, "30", UserManager.getUserId(), null, map);
                    EventLogger.logBookInfoSearch(activity);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Sits outside the try block, so the report is made even when opening or logging
                // failed.
                params.reportReadOrAddShelf(true);
            }
    }

    private BookInfo bookInfo;
    private BookShelfManager host;
    private BookDetailArgs params;
    private Activity activity;
}

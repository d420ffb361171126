/*
 * Runs after a chapter load and, when that chapter needs purchase, starts one of three purchase
 * tasks on the page binder. Monthly members get PayChapterTask and subscribe mode gets
 * SubscribeChapterTask. Everyone else passes through com.umeng.a.b_2.a with
 * paying_page_auto_purchase and then gets BuyChapterTask. Every task receives the account token,
 * the book id and the order of the chapter after chapterIndex; the two ReaderActivity tasks also
 * get the TOC id and "1". Any exception inside onResult is caught and ignored, so a failed attempt
 * starts no task.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.util.AnalyticsParams;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AutoBuyChapterCallback implements PageCallback<ReaderChapter>
{
    private Reader reader;
    private PageBinder binder;
    /**
     * Position in reader.getChapterLinks() of the chapter that was loaded; the order handed to the
     * tasks is read from the entry after it.
     */
    private int chapterIndex;

    AutoBuyChapterCallback(PageBinder paramPageBinder, Reader paramReader, int paramInt)
    {
        this.binder = paramPageBinder;
        this.reader = paramReader;
        this.chapterIndex = paramInt;
    }

    @Override
    public final void onResult(ReaderChapter paramReaderChapter)
    {
        try
        {
            // A null result, or a chapter that needsPurchase rejects, leaves onResult without
            // doing anything.
            if ((paramReaderChapter != null) && (this.binder.needsPurchase(paramReaderChapter)))
            {
                // The monthly branch needs three things: a ReaderActivity host,
                // UserManager.isMonthlyMember returning true, and the activity's monthlyDisabled
                // flag clear.
                if (((this.binder.activity instanceof ReaderActivity)) && (UserManager.isMonthlyMember(this.binder.activity)) && (!((ReaderActivity)this.binder.activity).monthlyDisabled))
                {
                    // When no next link exists, the order falls back to the last link. With 10
                    // links and chapterIndex 3 it is links[4].getOrder(); with chapterIndex 9 the
                    // test 10 > 10 fails and links[9].getOrder() is used.
                    this.binder.new PayChapterTask(this.binder.activity).start(new String[] {
                            UserManager.getAccount().getToken(),
                            ((ReaderActivity)this.binder.activity).bookId,
                            ((ReaderActivity)this.binder.activity).getTocId(),
                            new StringBuilder()
                                    .append(this.reader.getChapterLinks().length > 1 + this.chapterIndex
                                            ? this.reader.getChapterLinks()[(1 + this.chapterIndex)].getOrder()
                                            : this.reader.getChapterLinks()[(-1 + this.reader.getChapterLinks().length)].getOrder())
                                    .toString(),
                            "1"
                    });
                }
                else if (((this.binder.activity instanceof ReaderActivity)) && (((ReaderActivity)this.binder.activity).isSubscribeMode()))
                {
                    this.binder.new SubscribeChapterTask(this.binder.activity).start(new String[] {
                            UserManager.getAccount().getToken(),
                            ((ReaderActivity)this.binder.activity).bookId,
                            ((ReaderActivity)this.binder.activity).getTocId(),
                            new StringBuilder()
                                    .append(this.reader.getChapterLinks().length > 1 + this.chapterIndex
                                            ? this.reader.getChapterLinks()[(1 + this.chapterIndex)].getOrder()
                                            : this.reader.getChapterLinks()[(-1 + this.reader.getChapterLinks().length)].getOrder())
                                    .toString(),
                            "1"
                    });
                }
                else
                {
                    com.umeng.a.b_2.a(this.binder.activity, "paying_page_auto_purchase", AnalyticsParams.label);
                    // This branch casts the activity without an instanceof check, so a host that
                    // is not a ReaderActivity throws here and the catch below ends the call.
                    this.binder.new BuyChapterTask(this.binder.activity, paramReaderChapter).start(new String[] {
                            UserManager.getAccount().getToken(),
                            ((ReaderActivity)this.binder.activity).bookId,
                            new StringBuilder()
                                    .append(this.reader.getChapterLinks().length > 1 + this.chapterIndex
                                            ? this.reader.getChapterLinks()[(1 + this.chapterIndex)].getOrder()
                                            : this.reader.getChapterLinks()[(-1 + this.reader.getChapterLinks().length)].getOrder())
                                    .toString()
                    });
                }
            }
        }
        catch (Exception localException)
        {
        }
    }
}

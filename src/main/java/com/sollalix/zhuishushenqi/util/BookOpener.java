/*
 * Turns a read record or book info into an Intent for the matching reader and starts it from the
 * held activity. The flags and bizTypeId given at construction go only into ReaderActivity
 * intents; comic intents carry just the book, source and position.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;

/**
 * Opens a book: a comic ("picture") in CartoonReaderActivity, anything else in ReaderActivity.
 * A saved record resumes at its source and position; book info opens a book not yet read.
 */
public final class BookOpener {
    private Activity activity;
    private boolean fromEndPage;
    private boolean isQuestionUser;
    private boolean isNoQuestionOrAnswerUser;
    private int bizTypeId;

    public BookOpener(Activity activity, boolean fromEndPage, boolean isQuestionUser, boolean isNoQuestionOrAnswerUser) {
        // bizTypeId defaults to 0 with the shorter constructor.
        this(activity, fromEndPage, isQuestionUser, isNoQuestionOrAnswerUser, 0);
    }

    public BookOpener(Activity activity, boolean fromEndPage, boolean isQuestionUser, boolean isNoQuestionOrAnswerUser, int bizTypeId) {
        this.activity = activity;
        this.fromEndPage = fromEndPage;
        this.isQuestionUser = isQuestionUser;
        this.isNoQuestionOrAnswerUser = isNoQuestionOrAnswerUser;
        this.bizTypeId = bizTypeId;
    }

    public final void open(BookReadRecord record) {
        if ("picture".equals(record.getContentType())) {
            // The record's read mode goes in as the source type, and its char index as the page
            // index.
            openCartoon(record.getBookId(), record.getTocId(), record.getReadMode(), record.getChapterIndex(), record.getCharIndex());
        } else {
            // Only the book id, title, saved toc id and read mode come from the record here.
            openReader(record.getBookId(), record.getTitle(), record.getTocId(), record.getReadMode());
        }
    }

    public final void open(BookInfo info) {
        if ("picture".equals(info.getContentType())) {
            // A book not yet read opens as a comic with no source, at chapter 0 and page 0.
            openCartoon(info.getId(), null, 0, 0, 0);
        } else {
            // 9 reads the encrypted "cp" content, 5 the mixed sources.
            openReader(info.getId(), info.getTitle(), null, info.isHasCp() ? 9 : 5);
        }
    }

    /**
     * tocId is null when opening from book info; the reader receives the extra either way.
     */
    private void openReader(String bookId, String title, String tocId, int readMode) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", title);
        intent.putExtra("tocId", tocId);
        intent.putExtra("readMode", readMode);
        intent.putExtra("fromEndPage", fromEndPage);
        intent.putExtra("isQuestionUser", isQuestionUser);
        intent.putExtra("isNoQuestionOrAnswerUser", isNoQuestionOrAnswerUser);
        intent.putExtra("bizTypeId", bizTypeId);
        activity.startActivity(intent);
    }

    /**
     * sourceId is sent under the key tocId, the same key that ReaderActivity intents use.
     */
    private void openCartoon(String bookId, String sourceId, int sourceType, int chapterIndex, int pageIndex) {
        Intent intent = new Intent(activity, CartoonReaderActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocId", sourceId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("chapterIndex", chapterIndex);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }
}

/*
 * Keeps the last reading position for each table-of-contents id: chapter index, character offset,
 * chapter title and host, along with the owning book id. create writes a whole position at once,
 * get reads one back by toc id, and getTocId picks which toc of a book to resume from.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Reading position within one table of contents (one source of a book).
 */
@Table(name = "TocReadRecord")
public class TocReadRecord extends Model {

    @Column(name = "bookId")
    private String bookId;
    /**
     * The column is unique with REPLACE, so create on a tocId that already has a row replaces it,
     * and a toc keeps only its latest position.
     */
    @Column(name = "tocId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String tocId;
    @Column(name = "host")
    private String host;
    @Column(name = "chapterTitle")
    private String chapterTitle;
    @Column(name = "chapterIndex")
    private int chapterIndex;
    @Column(name = "charIndex")
    private int charIndex;

    public static TocReadRecord get(String tocId) {
        return new Select().from(TocReadRecord.class).where("tocId = ?", tocId).executeSingle();
    }

    /**
     * The toc id of a source of the book that keeps a position; the book id when none does.
     */
    public static String getTocId(String bookId) {
        // Skips the row whose tocId equals the bookId, so a record kept under another source wins
        // over one saved under the book id itself; if several rows match, executeSingle returns
        // only one of them.
        TocReadRecord record = new Select().from(TocReadRecord.class).where("bookId = ? AND tocId != ?", bookId, bookId).executeSingle();
        // Example: for book "b1" with rows under tocIds "b1" and "t7", the result is "t7"; with
        // only the "b1" row, or no row at all, it is "b1".
        return record != null ? record.tocId : bookId;
    }

    public static void create(String bookId, String tocId, String host, String chapterTitle, int chapterIndex,
                              int charIndex) {
        // Builds a fresh model instead of loading the old row; the unique tocId column makes the
        // save replace any earlier position for that toc.
        TocReadRecord record = new TocReadRecord();
        record.bookId = bookId;
        record.tocId = tocId;
        record.host = host;
        record.chapterTitle = chapterTitle;
        record.chapterIndex = chapterIndex;
        record.charIndex = charIndex;
        record.save();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }
}

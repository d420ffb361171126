/*
 * ActiveAndroid table of books on the shelf and books that have been read, one row per book_id.
 * Every create overload goes through obtain. obtain loads the existing row or starts a new one
 * marked deleted, refreshes the book's metadata from BookInfo and sets readTime to now. The
 * callers then either shelve the book or store a reading position. Shelf queries keep only rows
 * with deleted = 0 and sort by readTime, so the book opened or shelved most recently comes first.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.model.BookInfo;

import java.util.Date;
import java.util.List;

/**
 * A book on the shelf and where it was last read. Removing a book from the shelf only sets
 * deleted; RecordSyncHelper.sync drops such rows later. A book read without being on the shelf
 * gets a deleted row too, so its position lasts until then.
 */
@Table(name = "BookReadRecord")
public class BookReadRecord extends Model {

    /**
     * Unique with REPLACE, so saving a new object for a book that already has a row would replace
     * that row. obtain avoids this by reusing the row it loaded.
     */
    @Column(name = "book_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String bookId;
    @Column(name = "title")
    private String title;
    @Column(name = "author")
    private String author;
    @Column(name = "cover")
    private String cover;
    @Column(name = "contentType")
    private String contentType;
    @Column(name = "majorCate")
    private String majorCate;
    @Column(name = "sizetype")
    private int sizetype;
    @Column(name = "lastChapter")
    private String lastChapter;
    @Column(name = "updated")
    private Date updated;
    /**
     * Indexed because the shelf list sorts by it. Unlike the other columns it is public.
     */
    @Column(name = "readTime", index = true)
    public Date readTime;
    @Column(name = "tocId")
    private String tocId;
    @Column(name = "host")
    private String host;
    @Column(name = "chapterTitle")
    private String chapterTitle;
    @Column(name = "chapterIndex")
    private int chapterIndex;
    @Column(name = "charIndex")
    private int charIndex;
    @Column(name = "readMode")
    private int readMode;
    @Column(name = "unread")
    private boolean unread;
    @Column(name = "deleted")
    private boolean deleted;

    /**
     * Returns the row whether or not the book is on the shelf; getOnShelf adds the deleted = 0
     * filter.
     */
    public static BookReadRecord get(String bookId) {
        return new Select().from(BookReadRecord.class).where("book_id = ?", bookId).executeSingle();
    }

    public static BookReadRecord getOnShelf(String bookId) {
        return new Select().from(BookReadRecord.class).where("book_id = ? AND deleted = 0", bookId).executeSingle();
    }

    public static List<BookReadRecord> getAll() {
        // The deleted flag is compared with 0 because the boolean is stored as an integer column.
        return new Select().from(BookReadRecord.class).where("deleted = 0").orderBy("readTime DESC").execute();
    }

    public static List<BookReadRecord> getAllNotDeleted() {
        return getAll();
    }

    /**
     * Puts the book on the shelf, keeping the reading position of an earlier record.
     */
    public static void create(BookInfo info) {
        BookReadRecord record = obtain(info);
        // obtain may return a row that has deleted set. Clearing it here is the only place in this
        // class that puts a book on the shelf, and the stored position is left as it was.
        record.deleted = false;
        record.save();
    }

    public static void create(BookInfo info, String tocId, int chapterIndex, int charIndex, int readMode) {
        // This overload stores null for host and chapterTitle, overwriting any values saved
        // earlier.
        create(info, tocId, null, null, chapterIndex, charIndex, readMode);
    }

    public static void create(BookInfo info, String tocId, String host, String chapterTitle, int chapterIndex,
                              int charIndex, int readMode) {
        // Stores the reading position but leaves deleted as obtain set it. An existing shelf row
        // stays on the shelf, while a book seen for the first time gets a deleted row that holds
        // only the position.
        BookReadRecord record = obtain(info);
        record.tocId = tocId;
        record.host = host;
        record.chapterTitle = chapterTitle;
        record.chapterIndex = chapterIndex;
        record.charIndex = charIndex;
        record.readMode = readMode;
        record.unread = false;
        record.save();
    }

    private static BookReadRecord obtain(BookInfo info) {
        BookReadRecord record = get(info.getId());
        if (record == null) {
            record = new BookReadRecord();
            record.bookId = info.getId();
            // A row created here starts off the shelf; only create(BookInfo) clears the flag.
            record.deleted = true;
        }
        record.title = info.getTitle();
        record.author = info.getAuthor();
        record.cover = info.getFullCover();
        record.contentType = info.getContentType();
        record.majorCate = info.getMajorCate();
        record.sizetype = info.getSizetype();
        record.lastChapter = info.getLastChapter();
        record.updated = info.getUpdated();
        // Every create call refreshes readTime, which moves the book to the top of getAll.
        record.readTime = new Date();
        return record;
    }

    public static void deleteAndSync(String bookId) {
        // An unknown bookId does nothing. For a known book the reading position stays in the row.
        BookReadRecord record = get(bookId);
        if (record != null) {
            record.deleted = true;
            record.save();
        }
    }

    public String buildDesc() {
        // Example: author "A" with lastChapter "Ch 9" gives "A | Ch 9". A null lastChapter gives
        // just the author, which may itself be null.
        return lastChapter == null ? author : author + " | " + lastChapter;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getFullCover() {
        return cover;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public int getSizetype() {
        return sizetype;
    }

    public void setSizetype(int sizetype) {
        this.sizetype = sizetype;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getTocId() {
        return tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public String getHost() {
        return host;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public int getReadMode() {
        return readMode;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}

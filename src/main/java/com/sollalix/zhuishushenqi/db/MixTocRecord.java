/*
 * Stores, for each table-of-contents id, the chapter index and character offset where mix-mode
 * reading stopped, with the owning book id kept alongside. get loads a row by toc id, and callers
 * fill a record through the setters and then save it.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Reading position of a book read in mix mode (read mode 5).
 */
@Table(name = "MixTocRecord")
public class MixTocRecord extends Model {

    @Column(name = "bookId")
    private String bookId;
    /**
     * The column is unique with REPLACE, so saving a second row with the same tocId replaces the
     * earlier one and each toc keeps one position.
     */
    @Column(name = "tocId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String tocId;
    @Column(name = "chapterIndex")
    private int chapterIndex;
    @Column(name = "charIndex")
    private int charIndex;

    /**
     * Returns null when no row has this tocId; it does not build a default record the way
     * BookTopicEnterRecord.get does.
     */
    public static MixTocRecord get(String tocId) {
        return new Select().from(MixTocRecord.class).where("tocId = ?", tocId).executeSingle();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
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

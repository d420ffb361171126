/*
 * ActiveAndroid table of the last-played audio books, one row per bookId. saveHistory always
 * inserts a fresh object instead of loading and editing the existing row. findHistory and
 * deleteOneHistory look up and remove rows by bookId. An unknown id gives null or removes nothing.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Where an audio book was last played. fromSource 1 is the album source, else Kuwo.
 */
@Table(name = "AudioReaderHistoryRecord")
public class AudioReaderHistoryRecord extends Model {

    /**
     * Unique with REPLACE: saving a second row for the same bookId removes the first row instead
     * of failing.
     */
    @Column(name = "bookId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String bookId;
    @Column(name = "bookName")
    private String bookName;
    @Column(name = "imgUrl")
    private String imgUrl;
    @Column(name = "chapterName")
    private String chapterName;
    @Column(name = "lastTime")
    private String lastTime;
    @Column(name = "fromSource")
    private int fromSource;

    /**
     * Returns null when the book was never played or its history has been deleted.
     */
    public static AudioReaderHistoryRecord findHistory(String bookId) {
        return new Select().from(AudioReaderHistoryRecord.class).where("bookId = ?", bookId).executeSingle();
    }

    public static void deleteOneHistory(String bookId) {
        new Delete().from(AudioReaderHistoryRecord.class).where("bookId = ?", bookId).execute();
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getFromSource() {
        return fromSource;
    }

    public static void saveHistory(String bookId, String bookName, String imgUrl, String chapterName, String lastTime, int fromSource) {
        // A new row replaces the album's old one (unique bookId), so the newest play has the highest Id.
        AudioReaderHistoryRecord record = new AudioReaderHistoryRecord();
        record.bookId = bookId;
        record.bookName = bookName;
        record.imgUrl = imgUrl;
        record.chapterName = chapterName;
        record.lastTime = lastTime;
        record.fromSource = fromSource;
        record.save();
    }

    // Newest first.
    public static List<AudioReaderHistoryRecord> getAll() {
        // Id is ActiveAndroid's auto-increment key, so a higher Id means the row was saved later.
        return new Select().from(AudioReaderHistoryRecord.class).orderBy("Id DESC").execute();
    }
}

/*
 * ActiveAndroid table of audio albums on the shelf, one row per bookId; isOnShelf only checks
 * whether that row exists. add() creates the row with the update already counted as seen.
 * updateLastTime and updateRecordRead change an existing row and do nothing for an album that is
 * not on the shelf. The instance setters change only the object, and nothing is stored until
 * save() is called on it.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * An audio album on the shelf: when it was last updated and whether that update has been seen.
 */
@Table(name = "AudioRecord")
public class AudioRecord extends Model {

    @Column(name = "bookId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String bookId;
    @Column(name = "lastUpdate")
    private long lastUpdate;
    @Column(name = "updateReaded")
    private boolean updateReaded;

    private static AudioRecord get(String bookId) {
        return new Select().from(AudioRecord.class).where("bookId = ?", bookId).executeSingle();
    }

    public static void updateLastTime(String bookId, long lastUpdate) {
        AudioRecord record = get(bookId);
        // No row means the album is not on the shelf, and the call is ignored rather than creating
        // a row.
        if (record != null) {
            record.lastUpdate = lastUpdate;
            record.save();
        }
    }

    public static void updateRecordRead(String bookId, boolean read) {
        AudioRecord record = get(bookId);
        if (record != null) {
            record.updateReaded = read;
            record.save();
        }
    }

    public String getBookId() {
        return bookId;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUpdateReaded(boolean updateReaded) {
        this.updateReaded = updateReaded;
    }

    public static boolean isOnShelf(String bookId) {
        return get(bookId) != null;
    }

    public static void add(String bookId, long lastUpdate) {
        AudioRecord record = new AudioRecord();
        record.bookId = bookId;
        record.lastUpdate = lastUpdate;
        // A newly added album starts with its current update counted as read.
        record.updateReaded = true;
        record.save();
    }
}

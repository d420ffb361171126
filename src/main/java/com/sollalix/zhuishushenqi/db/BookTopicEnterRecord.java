package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * How many of a book's community topics existed when the user last entered them.
 */
@Table(name = "BookTopicEnterRecord")
public class BookTopicEnterRecord extends Model {

    @Column(name = "bookId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String bookId;
    @Column(name = "visitCount")
    private int visitCount;

    /**
     * Never null: a book not entered yet gives an unsaved record with count 0.
     */
    public static BookTopicEnterRecord get(String bookId) {
        BookTopicEnterRecord record = new Select().from(BookTopicEnterRecord.class).where("bookId = ?", bookId).executeSingle();
        if (record == null) {
            record = new BookTopicEnterRecord();
            record.bookId = bookId;
        }
        return record;
    }

    public static void updateCount(String bookId, int count) {
        BookTopicEnterRecord record = get(bookId);
        record.visitCount = count;
        record.save();
    }

    public int getVisitCount() {
        return visitCount;
    }
}

/*
 * Maps a book id and a source name to the id the book has at that source.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * The id a book has at one named outside source.
 */
@Table(name = "SourceRecord")
public class SourceRecord extends Model {

    @Column(name = "bookId")
    private String bookId;
    @Column(name = "source")
    private String source;
    @Column(name = "sourceId")
    private String sourceId;

    /**
     * Matches on both bookId and source and returns null when no row matches; callers read
     * getSourceId from the result.
     */
    public static SourceRecord get(String bookId, String source) {
        return new Select().from(SourceRecord.class).where("bookId = ? AND source = ?", bookId, source).executeSingle();
    }

    public String getSourceId() {
        return sourceId;
    }
}

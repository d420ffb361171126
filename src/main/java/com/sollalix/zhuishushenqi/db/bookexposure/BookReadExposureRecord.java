/*
 * Holds one book exposure row as an ActiveAndroid model in table BookReadExposureRecord: which
 * book, at what position, and when. Saving and loading go through the inherited Model methods.
 */
package com.sollalix.zhuishushenqi.db.bookexposure;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BookReadExposureRecord")
public class BookReadExposureRecord extends Model{

    @Column(name = "bookId")
    private String bookId;

    @Column(name = "position")
    private int position = -1;

    /**
     * The column name differs from the field name, so raw SQL must use bookExposureTimeStump.
     */
    @Column(name = "bookExposureTimeStump")
    private long exposureTimeStump;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getExposureTimeStump() {
        return exposureTimeStump;
    }

    public void setExposureTimeStump(long exposureTimeStump) {
        this.exposureTimeStump = exposureTimeStump;
    }

    @Override
    public String toString() {
        return "BookReadExposureRecord{" +
                "bookId='" + bookId + '\'' +
                ", position=" + position +
                ", exposureTimeStump=" + exposureTimeStump +
                '}';
    }
}

/*
 * Mutable shelf entry that can hold one of three record kinds: a book read record, an audio record
 * or a text file. It also keeps an int type and a top flag. Every field has a plain getter and
 * setter, and nothing here ties the type value to which record is set, so callers must keep the
 * two consistent.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.AudioRecord;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import java.io.Serializable;

public class BookShelf implements Serializable {
    private int type;
    private boolean top;
    private BookReadRecord bookRecord;
    private AudioRecord album;
    private BookFile txtFile;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public BookReadRecord getBookRecord() {
        return this.bookRecord;
    }

    public void setBookRecord(BookReadRecord bookRecord) {
        this.bookRecord = bookRecord;
    }

    public AudioRecord getAlbum() {
        return this.album;
    }

    public void setAlbum(AudioRecord album) {
        this.album = album;
    }

    public BookFile getTxtFile() {
        return this.txtFile;
    }

    public void setTxtFile(BookFile txtFile) {
        this.txtFile = txtFile;
    }
}

/*
 * ActiveAndroid model for the BookVisitRecord table, storing a book id and a flag for whether it
 * has a group, each in a column of the same name.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BookVisitRecord")
public class BookVisitRecord extends Model
{

    public boolean hasGroup()
    {
        return hasGroup;
    }

    public void setHasGroup(boolean hasMember)
    {
        this.hasGroup = hasMember;
    }

    @Column(name = "bookId")
    private String bookId;
    @Column(name = "hasGroup")
    private boolean hasGroup;


    public BookVisitRecord(String bookId)
    {
        this.bookId = bookId;
    }


    /**
     * ActiveAndroid needs a no-argument constructor to build instances when it loads rows.
     */
    public BookVisitRecord()
    {

    }

    public String getBookId()
    {
        return bookId;
    }

    public void setBookId(String bookId)
    {
        this.bookId = bookId;
    }
}

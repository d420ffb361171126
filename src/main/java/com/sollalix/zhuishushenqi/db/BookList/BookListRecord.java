package com.sollalix.zhuishushenqi.db.BookList;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Declares the BookListRecord table (book lists a user has collected) that BookListDao writes.
 */
@Table(name = "BookListRecord")
public class BookListRecord extends Model {

    @Column(name = "userId")
    private String userId;
    @Column(name = "booklistId")
    private String booklistId;
}

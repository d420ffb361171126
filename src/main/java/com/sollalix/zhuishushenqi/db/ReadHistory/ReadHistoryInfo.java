/*
 * Maps one ReadHistoryInfo row: the book's id, cover URL, source id, name and author, and where
 * reading last stopped as a chapter index and title, a word position, a date and a time. Each
 * column is a private field with the same name as its column, reached only through a getter and
 * setter pair, so the model holds no logic of its own.
 */
package com.sollalix.zhuishushenqi.db.ReadHistory;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A book read without being on the shelf. Rows are written and read by ReadHistoryDao; the model
 * declares the table.
 */
@Table(name = "ReadHistoryInfo")
public class ReadHistoryInfo extends Model {

    @Column(name = "Book_Id")
    private String Book_Id;
    @Column(name = "Book_Cover_Url")
    private String Book_Cover_Url;
    @Column(name = "Source_Id")
    private String Source_Id;
    @Column(name = "Book_Name")
    private String Book_Name;
    @Column(name = "Author_Name")
    private String Author_Name;
    @Column(name = "Last_ChapterTitle")
    private String Last_ChapterTitle;
    /**
     * Unlike the text columns, these int fields start at 0 on a new instance instead of null.
     */
    @Column(name = "Last_Chapter")
    private int Last_Chapter;
    @Column(name = "Last_WordNum")
    private int Last_WordNum;
    /**
     * The date is stored as text while Last_Time is an int, and the model imposes no format on
     * either, so writers and readers must agree on one.
     */
    @Column(name = "Last_Date")
    private String Last_Date;
    @Column(name = "Last_Time")
    private int Last_Time;

    public String getBook_Id() {
        return Book_Id;
    }

    /**
     * The setters take camelCase parameters but assign the underscored fields, and those fields
     * are what the column annotations bind.
     */
    public void setBook_Id(String bookId) {
        this.Book_Id = bookId;
    }

    public String getBook_Cover_Url() {
        return Book_Cover_Url;
    }

    public void setBook_Cover_Url(String bookCoverUrl) {
        this.Book_Cover_Url = bookCoverUrl;
    }

    public String getSource_Id() {
        return Source_Id;
    }

    public void setSource_Id(String sourceId) {
        this.Source_Id = sourceId;
    }

    public String getBook_Name() {
        return Book_Name;
    }

    public void setBook_Name(String bookName) {
        this.Book_Name = bookName;
    }

    public String getAuthor_Name() {
        return Author_Name;
    }

    public void setAuthor_Name(String authorName) {
        this.Author_Name = authorName;
    }

    public String getLast_ChapterTitle() {
        return Last_ChapterTitle;
    }

    public void setLast_ChapterTitle(String lastChapterTitle) {
        this.Last_ChapterTitle = lastChapterTitle;
    }

    public int getLast_Chapter() {
        return Last_Chapter;
    }

    public void setLast_Chapter(int lastChapter) {
        this.Last_Chapter = lastChapter;
    }

    public int getLast_WordNum() {
        return Last_WordNum;
    }

    public void setLast_WordNum(int lastWordNum) {
        this.Last_WordNum = lastWordNum;
    }

    public String getLast_Date() {
        return Last_Date;
    }

    public void setLast_Date(String lastDate) {
        this.Last_Date = lastDate;
    }

    public int getLast_Time() {
        return Last_Time;
    }

    public void setLast_Time(int lastTime) {
        this.Last_Time = lastTime;
    }
}

/*
 * ActiveAndroid model with one column for each of its fields: id, title, display order, gender,
 * URL, state and an edit flag. It has only plain getters and setters; gender and state can be set
 * but have no getter here. No column is declared unique, so rows are not merged by id when saved.
 */
package com.sollalix.zhuishushenqi.db.BookCity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One book-city tab. Rows are written and read by BookCityInfoDao; the model declares the table.
 */
@Table(name = "BookCityInfo")
public class BookCityInfo extends Model {

    /**
     * Column names keep the fields' underscores and capitals, so queries written as SQL strings
     * must spell them exactly this way.
     */
    @Column(name = "BookCity_Id")
    private String BookCity_Id;
    @Column(name = "BookCity_Title")
    private String BookCity_Title;
    @Column(name = "BookCity_Order")
    private int BookCity_Order;
    @Column(name = "BookCity_Gender")
    private String BookCity_Gender;
    @Column(name = "BookCity_Url")
    private String BookCity_Url;
    @Column(name = "BookCity_State")
    private int BookCity_State;
    /**
     * Stored as an int, not a boolean. Callers decide which values it takes.
     */
    @Column(name = "Can_Edit")
    private int Can_Edit;

    public String getBookCity_Id() {
        return BookCity_Id;
    }

    public void setBookCity_Id(String bookCityId) {
        this.BookCity_Id = bookCityId;
    }

    public String getBookCity_Title() {
        return BookCity_Title;
    }

    public void setBookCity_Title(String bookCityTitle) {
        this.BookCity_Title = bookCityTitle;
    }

    public int getBookCity_Order() {
        return BookCity_Order;
    }

    public void setBookCity_Order(int bookCityOrder) {
        this.BookCity_Order = bookCityOrder;
    }

    public void setBookCity_Gender(String bookCityGender) {
        this.BookCity_Gender = bookCityGender;
    }

    public String getBookCity_Url() {
        return BookCity_Url;
    }

    public void setBookCity_Url(String bookCityUrl) {
        this.BookCity_Url = bookCityUrl;
    }

    public void setBookCity_State(int bookCityState) {
        this.BookCity_State = bookCityState;
    }

    public int getCan_Edit() {
        return Can_Edit;
    }

    public void setCan_Edit(int canEdit) {
        this.Can_Edit = canEdit;
    }
}

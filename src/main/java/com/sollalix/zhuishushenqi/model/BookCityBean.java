/*
 * Serializable page entry with an int id, a separate string _id, a title and a url; every field
 * except url has a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookCityBean implements Serializable {
    /**
     * id and _id are independent fields, so setting one leaves the other unchanged.
     */
    private int id;
    private String _id;
    private String title;
    private String url;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }
}

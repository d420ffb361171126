/*
 * Mutable holder for a collection: an id, a title, a description and a list of BookSummary, each
 * with a getter and a setter. Unlike the response classes around it, it does not extend Root.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class UGCNewCollection {
    private List<BookSummary> books;

    public List<BookSummary> getBooks() {
        return this.books;
    }

    private String id;
    private String title;
    private String desc;

    public void setBooks(List<BookSummary> books) {
        this.books = books;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

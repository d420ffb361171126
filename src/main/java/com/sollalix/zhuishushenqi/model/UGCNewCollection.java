package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class UGCNewCollection {
    private List<BookSummary> books;

    public List<BookSummary> getBooks() {
        return this.books;
    }
}

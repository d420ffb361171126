/*
 * Root status plus the list of matching book summaries, null until filled.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchResultRoot extends Root {
    private List<BookSummary> books;

    public List<BookSummary> getBooks() {
        return this.books;
    }
}

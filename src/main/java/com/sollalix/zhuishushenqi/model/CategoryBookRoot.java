/*
 * Root subtype with a stored total and a list of category books; the total is not computed from
 * the list size.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class CategoryBookRoot extends Root {
    private int total;
    private List<CategoryBook> books;

    public int getTotal() {
        return this.total;
    }

    public List<CategoryBook> getBooks() {
        return this.books;
    }
}

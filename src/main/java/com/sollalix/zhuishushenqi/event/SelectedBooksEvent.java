/*
 * Keeps the caller's book-id array itself, and getBookIds returns that same array without copying
 * it.
 */
package com.sollalix.zhuishushenqi.event;

public class SelectedBooksEvent {
    private final String[] bookIds;

    public SelectedBooksEvent(String[] bookIds) {
        this.bookIds = bookIds;
    }

    public String[] getBookIds() {
        return this.bookIds;
    }
}

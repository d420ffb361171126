/*
 * Carries one book id, fixed at construction and read through getBookId.
 */
package com.sollalix.zhuishushenqi.event;

public class BookAddedEvent {
    private final String bookId;

    public BookAddedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}

/*
 * Carries one book id, fixed at construction and read through getBookId.
 */
package com.sollalix.zhuishushenqi.event;

public class BookRemovedEvent {
    private final String bookId;

    public BookRemovedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}

/*
 * Carries a book id, fixed at construction and read through getBookId.
 */
package com.sollalix.zhuishushenqi.event;

public class CartoonProgressEvent {
    private final String bookId;

    public CartoonProgressEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}

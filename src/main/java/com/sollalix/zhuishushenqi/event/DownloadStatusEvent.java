/*
 * Pairs a book id with an int status code; both are set at construction and read back through
 * getters.
 */
package com.sollalix.zhuishushenqi.event;

public class DownloadStatusEvent {
    private final String bookId;
    private final int status;

    public DownloadStatusEvent(String bookId, int status) {
        this.bookId = bookId;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public int getStatus() {
        return status;
    }
}

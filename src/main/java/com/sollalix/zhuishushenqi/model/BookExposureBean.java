/*
 * Immutable, serializable event record describing one book, by id and title, at a position on a
 * page, together with an event id, source and referer. Every field is set once by the constructor
 * and only read after that.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookExposureBean implements Serializable {
    private String eventId;
    private String pageId;
    private String bookId;
    private String bookTitle;
    private String source;
    private String referer;
    private int position;

    /**
     * Arguments are stored in the given order without checks, and null strings stay null.
     */
    public BookExposureBean(String eventId, String pageId, String bookId, String bookTitle, String source, String referer, int position) {
        this.eventId = eventId;
        this.pageId = pageId;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.source = source;
        this.referer = referer;
        this.position = position;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookTitle() {
        return this.bookTitle;
    }

    public String getSource() {
        return this.source;
    }

    public String getReferer() {
        return this.referer;
    }

    public int getPosition() {
        return this.position;
    }
}

/*
 * Carries a BookRankSummary together with a male flag; both are fixed at construction and read
 * back through getters, with the summary returned as the same reference.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BookRankSummary;

public class BookRankClickEvent {
    private final BookRankSummary summary;
    private final boolean male;

    public BookRankClickEvent(BookRankSummary summary, boolean male) {
        this.summary = summary;
        this.male = male;
    }

    public BookRankSummary getSummary() {
        return this.summary;
    }

    public boolean isMale() {
        return this.male;
    }
}

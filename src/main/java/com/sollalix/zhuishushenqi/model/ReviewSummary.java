/*
 * Serializable review summary whose getters expose its id, title, content, book, rating, a vote
 * tally and a state string. Nested Helpful is Serializable too, which Java serialization needs for
 * any non-null non-transient field written along with its owner; without it, writing a summary
 * would throw NotSerializableException.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

public class ReviewSummary implements Serializable {
    private String _id;
    private String title;
    private String content;
    private BookSummary book;
    private int rating;
    private int likeCount;
    private Date updated;
    private Helpful helpful;
    private String state;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public BookSummary getBook() {
        return this.book;
    }

    public int getRating() {
        return this.rating;
    }

    public Helpful getHelpful() {
        return this.helpful;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Vote tally of total, yes and no; nothing here checks that yes plus no equals total, so read
     * each count on its own.
     */
    public static class Helpful implements Serializable {
        private int total;
        private int yes;
        private int no;

        public int getYes() {
            return this.yes;
        }

        public int getNo() {
            return this.no;
        }

        public int getTotal() {
            return this.total;
        }
    }
}

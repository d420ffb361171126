/*
 * Serializable post with an id, title, content, author, type, block, created Date and comment
 * count, plus a share link, an array of Vote options and a voted value. Only voted and each Vote's
 * count have setters, so those are the only values callers can change once an instance exists.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

public class Post implements Serializable {
    private String _id;
    private String title;
    private String content;
    private Author author;
    private String type;
    private String block;
    private Date created;
    private int commentCount;
    private String shareLink;
    private Vote[] votes;
    /**
     * Defaults to -1 rather than 0, so code that indexes votes with it must check for -1 first,
     * since votes[-1] throws ArrayIndexOutOfBoundsException.
     */
    private int voted = -1;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public Author getAuthor() {
        return this.author;
    }

    public String getType() {
        return this.type;
    }

    public String getBlock() {
        return this.block;
    }

    public Date getCreated() {
        return this.created;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getShareLink() {
        return this.shareLink;
    }

    public Vote[] getVotes() {
        return this.votes;
    }

    public int getVoted() {
        return this.voted;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }

    public static class Vote implements Serializable {
        private String content;
        private int count;

        public String getContent() {
            return this.content;
        }

        public int getCount() {
            return this.count;
        }

        /**
         * Replaces the count rather than adding to it, so raising 5 to 6 takes setCount(getCount()
         * + 1).
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}

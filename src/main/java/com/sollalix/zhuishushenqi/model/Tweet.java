/*
 * Post record that can point to another Tweet through refTweet, so posts can form a chain; retween
 * and retweeted are separate fields. Only user and retweeted have setters, so callers can swap the
 * user or change the retweeted value after the rest is filled.
 */
package com.sollalix.zhuishushenqi.model;

public class Tweet {
    private String _id;
    private boolean retween;
    private Tweet refTweet;
    private User user;
    private String content;
    private java.util.Date created;
    private int commentCount;
    private int retweeted;

    public String get_id() {
        return this._id;
    }

    public boolean isRetween() {
        return this.retween;
    }

    public Tweet getRefTweet() {
        return this.refTweet;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return this.content;
    }

    public java.util.Date getCreated() {
        return this.created;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public int getRetweeted() {
        return this.retweeted;
    }

    public void setRetweeted(int retweeted) {
        this.retweeted = retweeted;
    }
}

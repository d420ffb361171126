package com.sollalix.zhuishushenqi.model;

public class Tweet {
    private String _id;
    private boolean retween;
    private Tweet refTweet;
    private User user;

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
}

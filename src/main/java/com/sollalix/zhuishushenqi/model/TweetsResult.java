/*
 * Root status plus a Tweet array and one User, both null until filled.
 */
package com.sollalix.zhuishushenqi.model;

public class TweetsResult extends Root {
    private Tweet[] tweets;
    private User user;

    public Tweet[] getTweets() {
        return this.tweets;
    }

    public User getUser() {
        return this.user;
    }
}

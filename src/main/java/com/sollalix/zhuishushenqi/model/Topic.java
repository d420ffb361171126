/*
 * Root status plus a TopicPost array, a total and a today count; nothing ties either count to the
 * array's length.
 */
package com.sollalix.zhuishushenqi.model;

public class Topic extends Root {
    private TopicPost[] posts;
    private int total;
    private int today;

    public TopicPost[] getPosts() {
        return this.posts;
    }

    public int getTotal() {
        return this.total;
    }

    public int getToday() {
        return this.today;
    }
}

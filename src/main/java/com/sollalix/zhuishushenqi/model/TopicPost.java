package com.sollalix.zhuishushenqi.model;

public class TopicPost {
    private String _id;
    private Author author;

    public String get_id() {
        return this._id;
    }

    public Author getAuthor() {
        return this.author;
    }
}

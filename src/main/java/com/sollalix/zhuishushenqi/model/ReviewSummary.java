package com.sollalix.zhuishushenqi.model;

public class ReviewSummary {
    private String _id;

    public String get_id() {
        return this._id;
    }
}

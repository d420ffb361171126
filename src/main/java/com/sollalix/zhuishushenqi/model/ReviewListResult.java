/*
 * Root status plus an array of review summaries and a total; nothing ties total to the array's
 * length.
 */
package com.sollalix.zhuishushenqi.model;

public class ReviewListResult extends Root {
    private ReviewSummary[] reviews;

    public ReviewSummary[] getReviews() {
        return this.reviews;
    }

    private int total;

    public int getTotal() {
        return this.total;
    }
}

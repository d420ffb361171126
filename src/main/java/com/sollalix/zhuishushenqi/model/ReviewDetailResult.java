/*
 * Root status fields plus a single Review, which stays null until filled.
 */
package com.sollalix.zhuishushenqi.model;

public class ReviewDetailResult extends Root {
    private Review review;

    public Review getReview() {
        return this.review;
    }
}

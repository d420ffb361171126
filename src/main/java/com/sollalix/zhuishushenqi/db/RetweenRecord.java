/*
 * Records each retweet as a pair of user id and tweet id.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A tweet the user has retweeted.
 */
@Table(name = "RetweenRecord")
public class RetweenRecord extends Model {

    @Column(name = "userId")
    private String userId;
    @Column(name = "tweetId")
    private String tweetId;

    /**
     * Always inserts a new row without looking for an existing pair, so repeated calls add more
     * rows for the same pair.
     */
    public static void save2DB(String userId, String tweetId) {
        RetweenRecord record = new RetweenRecord();
        record.userId = userId;
        record.tweetId = tweetId;
        record.save();
    }
}

/*
 * Keeps one vote row per user and post pair, found by matching both ids.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A user's vote on a post or comment; type 0 is no vote, 1 a like.
 */
@Table(name = "PostUsefulRecord")
public class PostUsefulRecord extends Model {

    @Column(name = "account_id")
    private String userId;
    @Column(name = "post_id")
    private String postId;
    @Column(name = "type")
    public int type;

    /**
     * Returns null when this user has no row for the post.
     */
    public static PostUsefulRecord get(String userId, String postId) {
        return new Select().from(PostUsefulRecord.class).where("account_id = ? AND post_id = ?", userId, postId).executeSingle();
    }

    public static void create(String userId, String postId, int type) {
        // The pair is looked up first so that a repeat vote overwrites type on the same row; the
        // table has no unique constraint of its own.
        PostUsefulRecord record = get(userId, postId);
        if (record == null) {
            record = new PostUsefulRecord();
            record.userId = userId;
            record.postId = postId;
        }
        record.type = type;
        record.save();
    }
}

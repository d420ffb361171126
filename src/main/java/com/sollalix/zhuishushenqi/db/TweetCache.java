/*
 * Stores the JSON of a user's tweet list for each list type. The table has no unique constraint,
 * so replacing a cache takes delete followed by save2DB.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

/**
 * A cached tweet list (its JSON) of one user, per list type.
 */
@Table(name = "TweetCache")
public class TweetCache extends Model {

    @Column(name = "userId")
    private String userId;
    @Column(name = "type")
    private int type;
    @Column(name = "content")
    private String content;

    /**
     * Removes every row for this user and type, so the next save2DB leaves exactly one.
     */
    public static void delete(String userId, int type) {
        new Delete().from(TweetCache.class).where("userId = ? AND type = ?", userId, type).execute();
    }

    /**
     * Inserts without checking, so calling it without delete first adds a second row.
     */
    public static void save2DB(String userId, int type, String content) {
        TweetCache cache = new TweetCache();
        cache.userId = userId;
        cache.type = type;
        cache.content = content;
        cache.save();
    }
}

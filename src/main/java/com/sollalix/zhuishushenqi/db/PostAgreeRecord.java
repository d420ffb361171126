/*
 * ActiveAndroid model for the PostAgreeRecord table, pairing an account id with a post id. The add
 * method saves a new row without first checking for an existing pair. The get method returns the
 * first row matching both ids, or null.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "PostAgreeRecord")
public class PostAgreeRecord extends Model
{

    @Column(name = "account_id")
    public String account_id;

    @Column(name = "post_id")
    public String post_id;

    public static PostAgreeRecord get(String userId, String postId)
    {
        // The arguments fill the placeholders in order, so userId is compared with account_id and
        // postId with post_id.
        List<PostAgreeRecord> record = new Select().from(PostAgreeRecord.class).where("account_id = ? AND post_id = ?", userId, postId).execute();
        if (record != null && record.size() > 0)
        {
            return record.get(0);
        }
        return null;
    }

    public static void add(String userId, String postId)
    {
        PostAgreeRecord agreeRecord = new PostAgreeRecord();
        agreeRecord.account_id = userId;
        agreeRecord.post_id = postId;
        agreeRecord.save();
    }


}

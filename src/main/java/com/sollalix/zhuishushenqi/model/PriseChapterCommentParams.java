/*
 * Collects a userid and a long blogid through setters, and initParams serialises the object with
 * Gson, which by default omits an unset userid but writes blogid as 0.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class PriseChapterCommentParams {
    private String userid;
    private long blogid;

    public static String initParams(PriseChapterCommentParams params) {
        return new Gson().toJson(params);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBlogid(long blogid) {
        this.blogid = blogid;
    }
}

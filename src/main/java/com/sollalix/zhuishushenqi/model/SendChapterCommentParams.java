/*
 * Write-only request body: callers fill it through its setters, then pass it to initParams to get
 * a JSON string.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class SendChapterCommentParams {
    private String userid;
    private String bookid;
    private int type;
    private int typevalue;
    private String content;

    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the request; a default
     * Gson also leaves out fields whose value is null.
     */
    public static String initParams(SendChapterCommentParams params) {
        return new Gson().toJson(params);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Request-parameter holder for fetching chapter comments: callers fill the fields through setters
 * and pass the object to initParams to get it back as a JSON string.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterCommentParams {
    private String userid;
    private int type;
    private int typevalue;
    private String bookid;
    private int start;
    private int limit;

    /**
     * Creates a new Gson on every call and serializes params through the instrumentation helper's
     * toJson wrapper. Gson reads fields by reflection, so bookid, start and limit appear in the
     * output even though they have no getters. Gson's default settings leave null string fields
     * out.
     */
    public static String initParams(ChapterCommentParams params) {
        Gson gson = new Gson();
        if (gson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(gson, params);
        }
        return gson.toJson(params);
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypevalue() {
        return this.typevalue;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}

/*
 * Carries a blog id, type, type value and user id, and initParams turns one instance into JSON
 * with each Java field name used as its key.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteChapterCommentParams {
    private long blogid;
    private int type;
    private int typevalue;
    private String userid;

    /**
     * With Gson's defaults a null userid is left out of the JSON, while the three numeric fields
     * are always written, as 0 if never set.
     */
    public static String initParams(DeleteChapterCommentParams params) {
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

    public long getBlogid() {
        return this.blogid;
    }

    public void setBlogid(long blogid) {
        this.blogid = blogid;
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
}

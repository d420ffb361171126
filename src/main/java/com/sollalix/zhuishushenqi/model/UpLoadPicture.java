/*
 * Response to a picture upload that adds one url field to Root, read through getUrl.
 */
package com.sollalix.zhuishushenqi.model;

public class UpLoadPicture extends Root {
    private String url;

    public String getUrl() {
        return this.url;
    }
}

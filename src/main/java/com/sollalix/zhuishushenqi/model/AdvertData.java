/*
 * Mutable, serializable advert payload: id, title, description, image, url and an apk flag, each
 * with a getter and a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class AdvertData implements Serializable {
    private String _id;
    private String title;
    private String desc;
    private String img;
    private String url;
    /**
     * Stays false until it is set, since false is Java's default for a boolean field.
     */
    private boolean apk;

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isApk() {
        return this.apk;
    }

    public void setApk(boolean apk) {
        this.apk = apk;
    }
}

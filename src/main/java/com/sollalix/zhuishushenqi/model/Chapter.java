/*
 * Mutable chapter model with an id, a link, a body, content and a vip flag, each settable through
 * its own setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Chapter implements Serializable {
    private String id;
    private String link;
    private String body;
    private String cpContent;
    private boolean vip;

    public String getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Returns the cpContent field, not body; the two are separate strings written by different
     * setters.
     */
    public String getContent() {
        return this.cpContent;
    }

    public boolean isVip() {
        return this.vip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCpContent(String cpContent) {
        this.cpContent = cpContent;
    }

    /**
     * Writes the vip field that isVip reads back.
     */
    public void setIsVip(boolean vip) {
        this.vip = vip;
    }
}

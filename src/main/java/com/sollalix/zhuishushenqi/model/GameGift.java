/*
 * Read-only gift entry with an id, a title, content, a tag and a remaining count.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameGift implements Serializable {
    private String _id;
    private String title;
    private String content;
    private String tag;
    /**
     * Stored as received; nothing here decrements it or guards against negative values.
     */
    private int remain;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getTag() {
        return this.tag;
    }

    public int getRemain() {
        return this.remain;
    }
}

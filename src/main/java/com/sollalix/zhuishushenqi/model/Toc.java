/*
 * Serializable table of contents: id, host and a ChapterLink array. setChapters replaces the array
 * reference without copying, so later edits to the passed array show here.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Toc implements Serializable {
    private String _id;
    private String host;
    private ChapterLink[] chapters;

    public String get_id() {
        return this._id;
    }

    public String getHost() {
        return this.host;
    }

    public ChapterLink[] getChapters() {
        return this.chapters;
    }

    public void setChapters(ChapterLink[] chapters) {
        this.chapters = chapters;
    }
}

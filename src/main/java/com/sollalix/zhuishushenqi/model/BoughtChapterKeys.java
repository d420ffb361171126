/*
 * Root subtype that carries the bought chapter keys as one unparsed string.
 */
package com.sollalix.zhuishushenqi.model;

public class BoughtChapterKeys extends Root {
    private String keys;

    public String getKeys() {
        return this.keys;
    }
}

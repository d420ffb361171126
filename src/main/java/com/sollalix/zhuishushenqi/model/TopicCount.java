/*
 * Adds a single integer count to Root's status fields.
 */
package com.sollalix.zhuishushenqi.model;

public class TopicCount extends Root {
    private int count;

    public int getCount() {
        return this.count;
    }
}

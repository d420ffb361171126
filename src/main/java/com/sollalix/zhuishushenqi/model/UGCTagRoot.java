/*
 * Response holding tag groups: each TagGroup pairs a group name with its list of tag strings, and
 * data keeps the groups in list order.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class UGCTagRoot extends Root {
    private List<TagGroup> data;

    public List<TagGroup> getData() {
        return this.data;
    }

    public static class TagGroup {
        private String name;
        private List<String> tags;

        public String getName() {
            return this.name;
        }

        public List<String> getTags() {
            return this.tags;
        }
    }
}

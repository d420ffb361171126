/*
 * Extends Root with an array of Tag entries, each holding one name string, a type separate from
 * TagListBean.
 */
package com.sollalix.zhuishushenqi.model;

public class QuestionTag extends Root {
    private Tag[] tags;

    public Tag[] getTags() {
        return this.tags;
    }

    public static class Tag {
        private String name;

        public String getName() {
            return this.name;
        }
    }
}

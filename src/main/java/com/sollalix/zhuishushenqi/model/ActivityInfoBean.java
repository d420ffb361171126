/*
 * Serializable model whose only content is a nested doc. The doc describes a target through its
 * type, its value, a name and an int requireAuth.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    public static class DocBean implements Serializable {
        /**
         * requireAuth is an int rather than a boolean, and this code gives its values no meaning.
         */
        private int requireAuth;
        private String targetType;
        private String target;
        private String name;

        public int getRequireAuth() {
            return this.requireAuth;
        }

        public String getTargetType() {
            return this.targetType;
        }

        public String getTarget() {
            return this.target;
        }

        public String getName() {
            return this.name;
        }
    }

    private DocBean doc;

    public DocBean getDoc() {
        return this.doc;
    }
}

/*
 * Read-only list of editor recommendations, each carrying only a comment string; the list comes
 * back as stored.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class EditorCommendSet implements Serializable {
    private List<EditorCommend> docs;

    public List<EditorCommend> getDocs() {
        return this.docs;
    }

    public static class EditorCommend implements Serializable {
        private String comment;

        public String getComment() {
            return this.comment;
        }
    }
}

/*
 * Root subtype with a list of chapter keys, each an int order and a key string.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class ComicChapterKeysRoot extends Root {
    private List<ChapterKey> keys;

    public List<ChapterKey> getKeys() {
        return this.keys;
    }

    public static class ChapterKey implements Serializable {
        /**
         * Taken as stored; the list is not sorted by this value here and duplicates are not
         * rejected.
         */
        private int order;
        private String key;

        public int getOrder() {
            return this.order;
        }

        public String getKey() {
            return this.key;
        }
    }
}

/*
 * Read-only wrapper around a list of chapter keys, each pairing an int order with a key string.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class ChapterKeysBean implements Serializable {
    private List<KeysBean> keys;

    public List<KeysBean> getKeys() {
        return this.keys;
    }

    public static class KeysBean implements Serializable {
        /**
         * Stored as received; nothing here sorts the list by order or checks orders for
         * duplicates.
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

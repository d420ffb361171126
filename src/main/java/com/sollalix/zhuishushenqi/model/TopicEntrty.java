/*
 * Root status plus an int version and a list of entries, each holding title, icon and block
 * strings. All values are read-only, and the list stays null until filled.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class TopicEntrty extends Root {
    private int version;
    private List<DataBean> data;

    public int getVersion() {
        return this.version;
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public static class DataBean {
        private String title;
        private String icon;
        private String block;

        public String getTitle() {
            return this.title;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getBlock() {
            return this.block;
        }
    }
}

/*
 * Read-only ad response shaped like the other ad bean, except that entries have no info field.
 * Each entry holds a title, an image, a click URL, an int ad type and two URL lists.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class DaKangReadAdBean implements Serializable {
    private List<AdListBean> ad_list;

    public List<AdListBean> getAd_list() {
        return this.ad_list;
    }

    public static class AdListBean implements Serializable {
        private String title;
        private String img;
        private String click_url;
        private int adtype;
        /**
         * Both URL lists are returned as stored, not copied, so edits by a caller show up in this
         * entry; either list may be null.
         */
        private List<String> view_urls;
        private List<String> click_urls;

        public String getTitle() {
            return this.title;
        }

        public String getImg() {
            return this.img;
        }

        public String getClick_url() {
            return this.click_url;
        }

        public int getAdtype() {
            return this.adtype;
        }

        public List<String> getView_urls() {
            return this.view_urls;
        }

        public List<String> getClick_urls() {
            return this.click_urls;
        }
    }
}

/*
 * Root status plus a list of keyword entries, each with read-only id, text, tag, gender,
 * contentType, major and url strings. The list stays null until filled, so check it before
 * iterating.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SuggestCompleteRoot extends Root {
    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return this.keywords;
    }

    /**
     * Every value is a String, including gender and contentType, so compare them with equals
     * rather than ==, which only matches the same instance.
     */
    public static class KeywordsBean {
        private String id;
        private String text;
        private String tag;
        private String gender;
        private String contentType;
        private String major;
        private String url;

        public String getId() {
            return this.id;
        }

        public String getText() {
            return this.text;
        }

        public String getTag() {
            return this.tag;
        }

        public String getGender() {
            return this.gender;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getMajor() {
            return this.major;
        }

        public String getUrl() {
            return this.url;
        }
    }
}

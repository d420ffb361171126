/*
 * Comment-list response model nested three levels deep. The top level holds an int code and an
 * InfoBean, and the InfoBean holds a blog count and a list of BlogBean entries. Everything is
 * read-only except each entry's praise count and praise flag, which have setters so an entry can
 * be updated in place.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class ChapterCommentBean implements Serializable {
    private int code;
    private InfoBean info;

    public int getCode() {
        return this.code;
    }

    public InfoBean getInfo() {
        return this.info;
    }

    public static class InfoBean implements Serializable {
        /**
         * Stored as received; nothing here keeps it equal to the size of bloglist.
         */
        private int blogcount;
        private List<BlogBean> bloglist;

        public int getBlogcount() {
            return this.blogcount;
        }

        public List<BlogBean> getBloglist() {
            return this.bloglist;
        }
    }

    public static class BlogBean implements Serializable {
        private long blogid;
        private String nickname;
        private String avatar;
        private String content;
        private String createtime;
        private int praisecount;
        private boolean ispraise;

        public long getBlogid() {
            return this.blogid;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public String getContent() {
            return this.content;
        }

        public String getCreatetime() {
            return this.createtime;
        }

        public int getPraisecount() {
            return this.praisecount;
        }

        /**
         * The count and the ispraise flag are set independently. Nothing in the class keeps them
         * in step, so a caller that changes one decides whether to change the other.
         */
        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }

        public boolean isPraise() {
            return this.ispraise;
        }

        public void setIspraise(boolean ispraise) {
            this.ispraise = ispraise;
        }
    }
}

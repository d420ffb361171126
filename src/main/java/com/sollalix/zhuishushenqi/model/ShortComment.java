/*
 * Root status plus a total and one page of short comments. Each DocsBean holds an id, author,
 * content, rating, like count, state and update Date. Its AuthorBean can build an avatar image URL
 * from ApiService.IMAGE_BASE_URL. Fields have only getters and are filled reflectively, and total
 * need not match the size of docs.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;
import java.util.List;

public class ShortComment extends Root {
    private int total;
    private List<DocsBean> docs;

    public int getTotal() {
        return this.total;
    }

    public List<DocsBean> getDocs() {
        return this.docs;
    }

    /**
     * One comment entry; author and updated may be null if they were not filled, so check them
     * before dereferencing.
     */
    public static class DocsBean {
        private String _id;
        private AuthorBean author;
        private String content;
        private int rating;
        private int likeCount;
        private String state;
        private Date updated;

        public String get_id() {
            return this._id;
        }

        public AuthorBean getAuthor() {
            return this.author;
        }

        public String getContent() {
            return this.content;
        }

        public int getRating() {
            return this.rating;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public String getState() {
            return this.state;
        }

        public Date getUpdated() {
            return this.updated;
        }

        public static class AuthorBean {
            private String avatar;
            private String nickname;
            private int lv;
            private String gender;
            private String type;

            public String getAvatar() {
                return this.avatar;
            }

            public String getNickname() {
                return this.nickname;
            }

            public int getLv() {
                return this.lv;
            }

            public String getGender() {
                return this.gender;
            }

            public String getType() {
                return this.type;
            }

            /**
             * Concatenates IMAGE_BASE_URL, the stored avatar path and a suffix. Scale 2 picks
             * "-avatarl", and every other value, including 0 or 3, picks "-avatars". For example,
             * avatar "/a/b.png" with scale 2 gives IMAGE_BASE_URL + "/a/b.png-avatarl". A null
             * avatar becomes the text "null" inside the URL instead of throwing.
             */
            public String getScaleAvatar(int scale) {
                return ApiService.IMAGE_BASE_URL + this.avatar + (scale == 2 ? "-avatarl" : "-avatars");
            }
        }
    }
}

/*
 * Extends Root with a list of answers and a next string. Each AnswersBean carries an id, an
 * author, a created string, content, upvote and comment counts, and an upvote flag. Its nested
 * AuthorBean adds an id, avatar, nickname and an int lv. Only getters exist, so all values come
 * from outside.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class NewBookHelpAnswers extends Root {
    /**
     * Returned unchanged by getNext; this class does not interpret it, so null or empty values are
     * for callers to handle.
     */
    private String next;
    private List<AnswersBean> answers;

    public String getNext() {
        return this.next;
    }

    public List<AnswersBean> getAnswers() {
        return this.answers;
    }

    public static class AnswersBean {
        private String id;
        private AuthorBean author;
        /**
         * Kept as a raw string, not a Date, so parsing is left to the caller.
         */
        private String created;
        private String content;
        private int upvoteCount;
        private int commentCount;
        private boolean isUpvote;

        public String getId() {
            return this.id;
        }

        public AuthorBean getAuthor() {
            return this.author;
        }

        public String getCreated() {
            return this.created;
        }

        public String getContent() {
            return this.content;
        }

        public int getUpvoteCount() {
            return this.upvoteCount;
        }

        public int getCommentCount() {
            return this.commentCount;
        }

        /**
         * The getter repeats the field's is prefix, giving isIsUpvote.
         */
        public boolean isIsUpvote() {
            return this.isUpvote;
        }

        public static class AuthorBean {
            private String _id;
            private String avatar;
            private String nickname;
            private int lv;

            public String get_id() {
                return this._id;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getNickname() {
                return this.nickname;
            }

            public int getLv() {
                return this.lv;
            }
        }
    }
}

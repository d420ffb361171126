/*
 * Extends Root with one AnswerBean: an id, a title, a question string, an author, a created
 * string, content, upvote and comment counts, and an upvote flag. Its AuthorBean is its own nested
 * type with an id, avatar, nickname and lv. It is separate from the look-alike author type in
 * NewBookHelpAnswers, so values cannot be passed between the two without copying.
 */
package com.sollalix.zhuishushenqi.model;

public class NewbookHelpAnswerDetail extends Root {
    private AnswerBean answer;

    public AnswerBean getAnswer() {
        return this.answer;
    }

    public static class AnswerBean {
        private String id;
        private String title;
        /**
         * Holds the question as a plain string, not a nested object.
         */
        private String question;
        private AuthorBean author;
        private String created;
        private String content;
        private int upvoteCount;
        private int commentCount;
        private boolean isUpvote;

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getQuestion() {
            return this.question;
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
         * The field is named isUpvote, so its getter reads isIsUpvote.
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

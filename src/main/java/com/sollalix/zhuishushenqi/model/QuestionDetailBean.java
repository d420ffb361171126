/*
 * Extends Root with one QuestionBean holding an id, title, desc, tag list, author, created string,
 * follow and answer counts, a follow flag, a best answer, a share link and a share icon. Its
 * nested TagListBean is also the tag type in NewBookHelpQuestonBean, so edits to it affect both
 * classes.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class QuestionDetailBean extends Root {
    private QuestionBean question;

    public QuestionBean getQuestion() {
        return this.question;
    }

    public static class QuestionBean {
        private String id;
        private String title;
        private String desc;
        /**
         * This class does no defaulting, so getTagList may return null and loops over it need a
         * null check first.
         */
        private List<TagListBean> tagList;
        private AuthorBean author;
        /**
         * A raw string, so any date parsing happens in the caller.
         */
        private String created;
        private int followCount;
        private boolean isFollow;
        private int answerCount;
        private BestAnswerBean bestAnswer;
        private String shareLink;
        private String shareIcon;

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getDesc() {
            return this.desc;
        }

        public List<TagListBean> getTagList() {
            return this.tagList;
        }

        public AuthorBean getAuthor() {
            return this.author;
        }

        public String getCreated() {
            return this.created;
        }

        public int getFollowCount() {
            return this.followCount;
        }

        public boolean isIsFollow() {
            return this.isFollow;
        }

        public int getAnswerCount() {
            return this.answerCount;
        }

        public BestAnswerBean getBestAnswer() {
            return this.bestAnswer;
        }

        public String getShareLink() {
            return this.shareLink;
        }

        public String getShareIcon() {
            return this.shareIcon;
        }

        /**
         * Public and static, so other classes can name it as
         * QuestionDetailBean.QuestionBean.TagListBean, as NewBookHelpQuestonBean does.
         */
        public static class TagListBean {
            private String name;

            public String getName() {
                return this.name;
            }
        }

        public static class AuthorBean {
            private String _id;
            private String avatar;
            private String nickname;

            public String get_id() {
                return this._id;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getNickname() {
                return this.nickname;
            }
        }

        /**
         * Carries only an id and content, with no author, unlike the best-answer type in
         * NewBookHelpQuestonBean.
         */
        public static class BestAnswerBean {
            private String id;
            private String content;

            public String getId() {
                return this.id;
            }

            public String getContent() {
                return this.content;
            }
        }
    }
}

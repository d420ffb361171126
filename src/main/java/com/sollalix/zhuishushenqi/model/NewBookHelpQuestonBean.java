/*
 * Extends Root with a list of questions and a next string. Each QuestionsBean carries an id,
 * title, tag list, highlight, author and best answer, plus follow, read and answer counts and a
 * follow flag. BestAnswerBean reuses the enclosing AuthorBean for its author. Tags use
 * QuestionDetailBean.QuestionBean.TagListBean, so both classes share one tag type.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class NewBookHelpQuestonBean extends Root {
    private String next;
    private List<QuestionsBean> questions;

    public String getNext() {
        return this.next;
    }

    public List<QuestionsBean> getQuestions() {
        return this.questions;
    }

    public static class QuestionsBean {
        private String id;
        private String title;
        /**
         * Because the element type comes from QuestionDetailBean, a list read here can go to code
         * written for question details without conversion, and any change to TagListBean there
         * changes it here too.
         */
        private List<QuestionDetailBean.QuestionBean.TagListBean> tagList;
        /**
         * Its title is a String array, separate from the plain title string above.
         */
        private HighlightBean highlight;
        private AuthorBean author;
        private BestAnswerBean bestAnswer;
        private int followCount;
        private boolean isFollow;
        private int readCount;
        private int answerCount;

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public List<QuestionDetailBean.QuestionBean.TagListBean> getTagList() {
            return this.tagList;
        }

        public HighlightBean getHighlight() {
            return this.highlight;
        }

        public AuthorBean getAuthor() {
            return this.author;
        }

        public BestAnswerBean getBestAnswer() {
            return this.bestAnswer;
        }

        public int getFollowCount() {
            return this.followCount;
        }

        public boolean isIsFollow() {
            return this.isFollow;
        }

        public int getReadCount() {
            return this.readCount;
        }

        public int getAnswerCount() {
            return this.answerCount;
        }

        public static class HighlightBean {
            private String[] title;

            public String[] getTitle() {
                return this.title;
            }
        }

        public static class AuthorBean {
            private String _id;
            private String nickname;

            public String get_id() {
                return this._id;
            }

            public String getNickname() {
                return this.nickname;
            }
        }

        public static class BestAnswerBean {
            private String id;
            /**
             * The simple name resolves to QuestionsBean.AuthorBean, the id-and-nickname type
             * declared above, not to the same-named types in other classes of the package.
             */
            private AuthorBean author;
            private String content;
            private int upvoteCount;
            private boolean isUpvote;

            public String getId() {
                return this.id;
            }

            public AuthorBean getAuthor() {
                return this.author;
            }

            public String getContent() {
                return this.content;
            }

            public int getUpvoteCount() {
                return this.upvoteCount;
            }

            public boolean isIsUpvote() {
                return this.isUpvote;
            }
        }
    }
}

/*
 * Extends Root with one InfoBean holding an intro string and int question and answer counts;
 * getInfo returns null until info is filled from outside the class.
 */
package com.sollalix.zhuishushenqi.model;

public class NewBookHelpFirstBean extends Root {
    private InfoBean info;

    public InfoBean getInfo() {
        return this.info;
    }

    public static class InfoBean {
        private String intro;
        private int questionCount;
        private int answerCount;

        public String getIntro() {
            return this.intro;
        }

        public int getQuestionCount() {
            return this.questionCount;
        }

        public int getAnswerCount() {
            return this.answerCount;
        }
    }
}

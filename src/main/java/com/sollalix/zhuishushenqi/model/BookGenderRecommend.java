/*
 * Serializable response made of an ok flag and a list of RecommendBook entries. Each book carries
 * an id, title, author, short intro, major category, icon, cover, follower count and a nested
 * rating that holds a float score.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BookGenderRecommend implements Serializable {
    /**
     * The nested types are static, so a RecommendBook or BookRating needs no outer instance.
     */
    public static class RecommendBook implements Serializable {
        private String _id;
        private String title;
        private String author;
        private String shortIntro;
        private String majorCate;
        private String icon;
        private String cover;
        private int latelyFollower;
        private BookRating bookRating;

        public String get_id() {
            return this._id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getAuthor() {
            return this.author;
        }

        public String getShortIntro() {
            return this.shortIntro;
        }

        public String getMajorCate() {
            return this.majorCate;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getCover() {
            return this.cover;
        }

        public int getLatelyFollower() {
            return this.latelyFollower;
        }

        public BookRating getBookRating() {
            return this.bookRating;
        }

        /**
         * getBookRating returns null unless the field was filled, so reading the score requires a
         * null check first.
         */
        public static class BookRating implements Serializable {
            private float score;

            public float getScore() {
                return this.score;
            }
        }
    }

    /**
     * ok and books are independent; ok is false until it is filled.
     */
    private boolean ok;
    /**
     * The getter returns the ArrayList type itself, not List.
     */
    private ArrayList<RecommendBook> books;

    public boolean isOk() {
        return this.ok;
    }

    public ArrayList<RecommendBook> getBooks() {
        return this.books;
    }
}

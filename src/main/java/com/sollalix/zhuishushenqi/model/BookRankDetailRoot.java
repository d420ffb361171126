/*
 * Response wrapping one Ranking, which has an id, a title and its list of BookRankDetail books.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookRankDetailRoot extends Root {
    private Ranking ranking;

    public Ranking getRanking() {
        return this.ranking;
    }

    /**
     * Ranking itself is not Serializable; only the BookRankDetail entries inside it are.
     */
    public static class Ranking {
        private String _id;
        private String title;
        private List<BookRankDetail> books;

        public String get_id() {
            return this._id;
        }

        public String getTitle() {
            return this.title;
        }

        public List<BookRankDetail> getBooks() {
            return this.books;
        }
    }
}

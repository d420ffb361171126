/*
 * Response model for a book list: Root status plus a BookListBean holding the list's id, title,
 * description, Author, collector count, update time, share link and a list of UGCBookContainer
 * entries. Each container pairs a comment string with a UGCBookItem for one book, which can build
 * its full cover URL. All values are read-only and filled reflectively. The nested classes are
 * declared before the bookList field but belong to the same tree.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class UGCBookDetail extends Root {

    /**
     * One list entry: the comment attached to a book plus the book itself; either may be null if
     * it was not filled.
     */
    public static class UGCBookContainer {
        private String comment;
        private UGCBookItem book;

        public String getComment() {
            return this.comment;
        }

        public UGCBookItem getBook() {
            return this.book;
        }

        public static class UGCBookItem {
            private String _id;
            private String title;
            private String author;
            private String cover;
            private int latelyFollower;
            /**
             * wordCount is a long while latelyFollower is an int, so only the word count holds
             * values above 2147483647.
             */
            private long wordCount;
            private boolean allowMonthly;
            private String cat;
            private String majorCate;
            private String minorCate;

            public String get_id() {
                return this._id;
            }

            public String getTitle() {
                return this.title;
            }

            public String getAuthor() {
                return this.author;
            }

            public String getCover() {
                return this.cover;
            }

            public int getLatelyFollower() {
                return this.latelyFollower;
            }

            public long getWordCount() {
                return this.wordCount;
            }

            public boolean isAllowMonthly() {
                return this.allowMonthly;
            }

            public String getCat() {
                return this.cat;
            }

            public String getMajorCate() {
                return this.majorCate;
            }

            public String getMinorCate() {
                return this.minorCate;
            }

            /**
             * Appends "-covers" to IMAGE_BASE_URL plus the stored cover path. For example, cover
             * "/c/1.jpg" gives IMAGE_BASE_URL + "/c/1.jpg-covers". A null cover puts the text
             * "null" in the middle rather than throwing.
             */
            public String getFullCover() {
                return ApiService.IMAGE_BASE_URL + this.cover + "-covers";
            }
        }
    }

    /**
     * The one payload beyond Root's status; it stays null until filled.
     */
    private BookListBean bookList;

    public BookListBean getBookList() {
        return this.bookList;
    }

    /**
     * books is returned as stored and stays null until filled, so iterating it without a check
     * throws.
     */
    public static class BookListBean {
        private String _id;
        private String title;
        private String desc;
        private Author author;
        private int collectorCount;
        /**
         * updated is a mutable Date that getUpdated returns by reference.
         */
        private java.util.Date updated;
        private String shareLink;
        private java.util.List<UGCBookContainer> books;

        public String get_id() {
            return this._id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getDesc() {
            return this.desc;
        }

        public Author getAuthor() {
            return this.author;
        }

        public int getCollectorCount() {
            return this.collectorCount;
        }

        public java.util.Date getUpdated() {
            return this.updated;
        }

        public String getShareLink() {
            return this.shareLink;
        }

        public java.util.List<UGCBookContainer> getBooks() {
            return this.books;
        }
    }
}

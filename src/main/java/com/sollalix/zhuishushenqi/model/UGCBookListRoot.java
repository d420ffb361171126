/*
 * Holds a page of user-made book lists: a total count and a list of UGCBook entries, each with a
 * title, author, description, cover path, book and collector counts, a draft flag and an update
 * time. Only getters read the fields, and getFullCover turns the stored cover path into a full
 * image address.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;

public class UGCBookListRoot extends Root {

    public static class UGCBook {
        private String _id;
        private String title;
        private String author;
        private String desc;
        private String cover;
        private int bookCount;
        private int collectorCount;
        private boolean draft;
        private Date updated;

        public String get_id() {
            return this._id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getAuthor() {
            return this.author;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getCover() {
            return this.cover;
        }

        public int getBookCount() {
            return this.bookCount;
        }

        public int getCollectorCount() {
            return this.collectorCount;
        }

        public boolean isDraft() {
            return this.draft;
        }

        public Date getUpdated() {
            return this.updated;
        }

        /**
         * Prefix, cover path and suffix are joined as is, so a cover of "/c/1.jpg" gives
         * IMAGE_BASE_URL + "/c/1.jpg-covers". A null cover puts the text "null" in the middle.
         */
        public String getFullCover() {
            return ApiService.IMAGE_BASE_URL + this.cover + "-covers";
        }
    }

    private int total;
    private java.util.List<UGCBook> bookLists;

    public int getTotal() {
        return this.total;
    }

    public java.util.List<UGCBook> getBookLists() {
        return this.bookLists;
    }
}

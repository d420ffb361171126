/*
 * Extends Root with an array of RecommendUGC entries, each with an id, title, author, desc, cover,
 * and book and collector counts. The cover is exposed only through getFullCover, joined to
 * ApiService.IMAGE_BASE_URL.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class RecommendUgcRoot extends Root {
    private RecommendUGC[] booklists;

    public RecommendUGC[] getBooklists() {
        return this.booklists;
    }

    public static class RecommendUGC {
        private String _id;
        private String title;
        private String author;
        private String desc;
        private String cover;
        private int bookCount;
        private int collectorCount;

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

        /**
         * Null cover gives null. Otherwise this is plain concatenation with no separator added, so
         * a cover of /a.jpg yields IMAGE_BASE_URL followed directly by /a.jpg.
         */
        public String getFullCover() {
            return this.cover == null ? null : ApiService.IMAGE_BASE_URL + this.cover;
        }

        public int getBookCount() {
            return this.bookCount;
        }

        public int getCollectorCount() {
            return this.collectorCount;
        }
    }
}

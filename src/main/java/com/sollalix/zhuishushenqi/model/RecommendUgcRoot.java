package com.sollalix.zhuishushenqi.model;

public class RecommendUgcRoot extends Root {
    private RecommendUGC[] booklists;

    public RecommendUGC[] getBooklists() {
        return this.booklists;
    }

    public static class RecommendUGC {
        private String _id;

        public String get_id() {
            return this._id;
        }
    }
}

package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype exposing one array of topic summaries.
 */
public class GirlTopicListResult extends Root {
    private GirlTopicSummary[] posts;

    public GirlTopicSummary[] getPosts() {
        return this.posts;
    }
}

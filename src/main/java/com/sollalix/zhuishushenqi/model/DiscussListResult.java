/*
 * Root subtype exposing one array of discussion summaries.
 */
package com.sollalix.zhuishushenqi.model;

public class DiscussListResult extends Root {
    private DiscussSummary[] posts;

    public DiscussSummary[] getPosts() {
        return this.posts;
    }
}

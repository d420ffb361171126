package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype holding the followings array, with Follower reused for each entry.
 */
public class FollowingsResult extends Root {
    private Follower[] followings;

    public Follower[] getFollowings() {
        return this.followings;
    }
}

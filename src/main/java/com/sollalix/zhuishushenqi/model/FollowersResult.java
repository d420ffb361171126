package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype holding the follower array, which is returned as stored.
 */
public class FollowersResult extends Root {
    private Follower[] followers;

    public Follower[] getFollowers() {
        return this.followers;
    }
}

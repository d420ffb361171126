/*
 * Read-only user profile with an id, a nickname, an avatar path and three counts.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class Follower implements Serializable {
    private String _id;
    private String nickname;
    private String avatar;
    private int tweets;
    private int followings;
    private int followers;

    /**
     * Prefixes the shared image base URL to the relative avatar path; a null avatar is appended as
     * the text "null", so the result is never null.
     */
    public String getFullAvatar() {
        return ApiService.IMAGE_BASE_URL + this.avatar;
    }

    public String get_id() {
        return this._id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getTweets() {
        return this.tweets;
    }

    public int getFollowings() {
        return this.followings;
    }

    public int getFollowers() {
        return this.followers;
    }
}

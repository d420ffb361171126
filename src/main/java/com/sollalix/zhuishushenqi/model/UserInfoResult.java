/*
 * Root response with a user's avatar path, follower and following counts, and the doyan and
 * official flags. UserInfo extends it with the remaining profile fields.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class UserInfoResult extends Root {
    private String avatar;
    private int followers;
    private int followings;
    private boolean doyan;
    private boolean official;

    public String getAvatar() {
        return this.avatar;
    }

    public int getFollowers() {
        return this.followers;
    }

    public int getFollowings() {
        return this.followings;
    }

    public boolean isDoyan() {
        return this.doyan;
    }

    public boolean isOfficial() {
        return this.official;
    }

    /**
     * Base URL plus the avatar path with no size suffix, unlike UserInfo.getScaleAvatar.
     */
    public String getFullAvatar() {
        return ApiService.IMAGE_BASE_URL + this.avatar;
    }
}

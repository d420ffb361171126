/*
 * Profile response that adds nickname, gender, level, lastDay, phone and nickname change time to
 * UserInfoResult, and builds sized avatar addresses from the inherited avatar path.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;

public class UserInfo extends UserInfoResult {
    private String nickname;
    private String gender;
    private int lv;
    private int lastDay;
    private long mobile;
    private Date nicknameUpdated;

    public String getNickname() {
        return this.nickname;
    }

    public String getGender() {
        return this.gender;
    }

    public int getLv() {
        return this.lv;
    }

    public int getLastDay() {
        return this.lastDay;
    }

    public long getMobile() {
        return this.mobile;
    }

    public Date getNicknameUpdated() {
        return this.nicknameUpdated;
    }

    /**
     * Reads the path through getAvatar because the parent field is private. Scale 2 appends
     * "-avatarl" and any other value appends "-avatars", so "/a.png" with scale 1 gives
     * IMAGE_BASE_URL + "/a.png-avatars".
     */
    public String getScaleAvatar(int scale) {
        return ApiService.IMAGE_BASE_URL + getAvatar() + (scale == 2 ? "-avatarl" : "-avatars");
    }
}

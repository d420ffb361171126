/*
 * Serializable user profile: an id, a nickname, an avatar path, a level, a gender, a phone number
 * stored as a long, two flags, liked categories and an array of blockManager strings. Nickname,
 * avatar, lv, gender and mobile have setters, while the rest are read-only here. getFullAvatar
 * joins the image base URL to the avatar path with no suffix.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String nickname;
    private String avatar;
    private int lv;
    private String gender;
    private long mobile;
    private boolean doyan;
    private boolean official;
    /**
     * Serializing a User also writes this object, so a non-null likeCate must be serializable or
     * the write fails with NotSerializableException.
     */
    private LikeCate likeCate;
    private String[] blockManager;

    public String getId() {
        return this.id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLv() {
        return this.lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getMobile() {
        return this.mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public boolean isDoyan() {
        return this.doyan;
    }

    public boolean isOfficial() {
        return this.official;
    }

    public LikeCate getLikeCate() {
        return this.likeCate;
    }

    /**
     * Returns the array itself, so changes a caller makes to it show up in this User.
     */
    public String[] getBlockManager() {
        return this.blockManager;
    }

    public String getFullAvatar() {
        return ApiService.IMAGE_BASE_URL + this.avatar;
    }
}

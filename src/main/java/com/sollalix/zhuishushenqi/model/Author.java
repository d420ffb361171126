/*
 * Serializable user profile with an id, avatar path, nickname, level, gender and type. It also has
 * a helper that builds a full avatar address.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class Author implements Serializable {
    private String _id;
    private String avatar;
    private String nickname;
    private int lv;
    private String gender;
    private String type;

    /**
     * Concatenates IMAGE_BASE_URL, the stored avatar path and the suffix -avatars. For example, an
     * avatar of /a/1 gives IMAGE_BASE_URL followed by /a/1-avatars, while getAvatar still returns
     * the bare path.
     */
    public String getScaleAvatar() {
        return ApiService.IMAGE_BASE_URL + this.avatar + "-avatars";
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLv() {
        return this.lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    /**
     * gender and type have getters but no setters, unlike the other profile fields.
     */
    public String getGender() {
        return this.gender;
    }

    public String getType() {
        return this.type;
    }

}

/*
 * Holds a new user's sex and liked categories plus two post flags, and reports whether the sex or
 * the liked categories still need setting.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import java.io.Serializable;

public class NewUserAttribute implements Serializable {
    private LikeCate likeCate;
    private boolean postGender;
    private boolean postLikeCate;
    private String sex;

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public LikeCate getLikeCate() {
        return this.likeCate;
    }

    public void setLikeCate(LikeCate likeCate) {
        this.likeCate = likeCate;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either counts as unset.
     */
    public boolean needSettingSex() {
        return TextUtils.isEmpty(this.sex);
    }

    /**
     * Returns true when likeCate is null or when all four category arrays are empty; a single
     * non-empty array, for example female with one entry, gives false. Each array must be
     * non-null, since reading length on null throws NullPointerException.
     */
    public boolean needSettingLikeCate() {
        if (this.likeCate == null) {
            return true;
        }
        String[] female = this.likeCate.getFemale();
        String[] male = this.likeCate.getMale();
        String[] picture = this.likeCate.getPicture();
        String[] press = this.likeCate.getPress();
        if (female.length > 0 || male.length > 0 || picture.length > 0 || press.length > 0) {
            return false;
        }
        return true;
    }

    public boolean isPostGender() {
        return this.postGender;
    }

    public void setPostGender(boolean postGender) {
        this.postGender = postGender;
    }

    public boolean isPostLikeCate() {
        return this.postLikeCate;
    }

    public void setPostLikeCate(boolean postLikeCate) {
        this.postLikeCate = postLikeCate;
    }
}

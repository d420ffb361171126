/*
 * Holds four string arrays, male, female, picture and press, each with a plain getter and setter.
 * The setters store the caller's array reference rather than a copy, so later writes to that array
 * show through the getters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class LikeCate implements Serializable {
    private String[] male;
    private String[] female;
    private String[] picture;
    private String[] press;

    public String[] getMale() {
        return this.male;
    }

    public void setMale(String[] male) {
        this.male = male;
    }

    public String[] getFemale() {
        return this.female;
    }

    public void setFemale(String[] female) {
        this.female = female;
    }

    public String[] getPicture() {
        return this.picture;
    }

    public void setPicture(String[] picture) {
        this.picture = picture;
    }

    public String[] getPress() {
        return this.press;
    }

    public void setPress(String[] press) {
        this.press = press;
    }
}

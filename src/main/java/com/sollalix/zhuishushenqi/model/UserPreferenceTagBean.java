/*
 * Immutable tag choice. Type and gender are always set, while name and major category are set only
 * by the four-argument constructor.
 */
package com.sollalix.zhuishushenqi.model;

public class UserPreferenceTagBean {
    private int type;
    private String gender;
    private String name;
    private String majorCate;

    /**
     * Leaves name and majorCate null.
     */
    public UserPreferenceTagBean(int type, String gender) {
        this.type = type;
        this.gender = gender;
    }

    /**
     * Hands type and gender to the two-argument constructor before setting the other two fields.
     */
    public UserPreferenceTagBean(int type, String gender, String name, String majorCate) {
        this(type, gender);
        this.name = name;
        this.majorCate = majorCate;
    }

    public int getType() {
        return this.type;
    }

    public String getGender() {
        return this.gender;
    }

    public String getName() {
        return this.name;
    }

    public String getMajorCate() {
        return this.majorCate;
    }
}

/*
 * Home topic entry built from a name, an icon string, a male flag and a block string; none of its
 * fields has a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class HomeTopicBean implements Serializable {
    private String name;
    /**
     * Held as a String despite its name, unlike localIconRes, which is an int.
     */
    private String iconRes;
    private boolean male;
    private String block;
    private int localIconRes;

    public HomeTopicBean(String name, String iconRes, boolean male, String block) {
        this.name = name;
        this.iconRes = iconRes;
        this.male = male;
        this.block = block;
    }

    public String getName() {
        return this.name;
    }

    public String getIconRes() {
        return this.iconRes;
    }

    public boolean isMale() {
        return this.male;
    }

    public String getBlock() {
        return this.block;
    }

    public int getLocalIconRes() {
        return this.localIconRes;
    }
}

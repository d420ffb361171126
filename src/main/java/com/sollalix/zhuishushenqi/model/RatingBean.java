/*
 * Serializable rating with a float score, an int count and an isEffect flag whose getter is named
 * isIsEffect, after the field.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class RatingBean implements Serializable {
    private float score;
    private int count;
    private boolean isEffect;

    public float getScore() {
        return this.score;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isIsEffect() {
        return this.isEffect;
    }
}

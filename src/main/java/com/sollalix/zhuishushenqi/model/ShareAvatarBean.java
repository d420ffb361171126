/*
 * Mutable holder for an avatar Bitmap together with an integer width, height, x and y, all set and
 * read through plain accessors with no checks. The Bitmap is stored by reference, so recycling or
 * changing it elsewhere affects what this holder hands out.
 */
package com.sollalix.zhuishushenqi.model;

import android.graphics.Bitmap;

public class ShareAvatarBean {
    private Bitmap avatarBitmap;
    private int width;
    private int height;
    private int x;
    private int y;

    public Bitmap getAvatarBitmap() {
        return this.avatarBitmap;
    }

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }
}

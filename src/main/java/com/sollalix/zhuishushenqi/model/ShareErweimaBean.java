/*
 * Mutable holder for an image URL string with float scale factors and an integer width, height and
 * position. Each setter stores its argument as given.
 */
package com.sollalix.zhuishushenqi.model;

public class ShareErweimaBean {
    private String erweimaUrl;
    /**
     * Scales are float here, while ShareContent's PositionBean holds doubles, so values copied
     * from there need a cast.
     */
    private float scaleX;
    private float scaleY;
    /**
     * No check ties width and height to the scale factors, and the setters accept any int,
     * including zero or negative values.
     */
    private int width;
    private int height;
    private int x;
    private int y;

    public String getErweimaUrl() {
        return this.erweimaUrl;
    }

    public void setErweimaUrl(String erweimaUrl) {
        this.erweimaUrl = erweimaUrl;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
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

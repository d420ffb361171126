/*
 * Mutable holder for a text to draw plus its layout and style: float scales, an integer box and
 * position, line spacing, size, a color string and an int bold value. Every setter stores its
 * argument unchecked, so zero or negative sizes and a null content or color pass straight through
 * to whatever reads this bean.
 */
package com.sollalix.zhuishushenqi.model;

public class ShareTextBean {
    private String content;
    /**
     * Scales are float, while ShareContent's PositionBean uses double, so copying from there needs
     * an explicit cast.
     */
    private float scaleX;
    private float scaleY;
    private int width;
    private int height;
    private int x;
    private int y;
    private int lineSpacing;
    private int size;
    /**
     * Color is kept as a string, so turning it into a color value is left to the code that reads
     * this bean.
     */
    private String color;
    /**
     * bold is an int rather than a boolean; this class attaches no meaning to particular values.
     */
    private int bold;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getBold() {
        return this.bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }
}

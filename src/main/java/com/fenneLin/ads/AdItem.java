/*
 * Plain data holder for one ad record, filled through setters and read by the ad classes.
 */
package com.fenneLin.ads;

/**
 * One ad as the ad server describes it: picture, texts, landing action and tracking URLs.
 */
public class AdItem {
    private String actionType;
    private String actionParam;
    /**
     * AdManager.AdInfo exposes this value as getActionTitle().
     */
    private String actionType2;
    /**
     * Not read by any shown code.
     */
    private String actionParam2;
    /**
     * Image URL: AdManager downloads it into the banner cache, and the MD5 of this string is the
     * cache file name.
     */
    private String picUrl;
    private String imageUrl;
    /**
     * Impression tracking URLs; AdManager.onAdShown requests each non-empty one.
     */
    private String[] showUrls;
    /**
     * Click tracking URLs, sent the same way by AdManager.onAdClicked.
     */
    private String[] clickUrls;
    private double rate;
    private long interval;
    /**
     * AdManager.AdInfo returns this as getLayoutType().
     */
    private int weight;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getActionType2() {
        return actionType2;
    }

    public void setActionType2(String actionType2) {
        this.actionType2 = actionType2;
    }

    public String getActionParam2() {
        return actionParam2;
    }

    public void setActionParam2(String actionParam2) {
        this.actionParam2 = actionParam2;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String[] getShowUrls() {
        return showUrls;
    }

    public void setShowUrls(String[] showUrls) {
        this.showUrls = showUrls;
    }

    public String[] getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(String[] clickUrls) {
        this.clickUrls = clickUrls;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}

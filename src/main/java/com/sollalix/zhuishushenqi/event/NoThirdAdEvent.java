/*
 * Carries an ad position string; getAdPosition and getPageType both return that same value.
 */
package com.sollalix.zhuishushenqi.event;

public class NoThirdAdEvent {
    private final String adPosition;

    public NoThirdAdEvent(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getPageType() {
        return adPosition;
    }
}

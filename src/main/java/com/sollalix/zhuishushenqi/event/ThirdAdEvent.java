/*
 * Pairs an Advert with a position string; getPosition and getPageType both return that same
 * position, so either name gives the same value.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Advert;

public class ThirdAdEvent {
    private final Advert advert;
    private final String position;

    public ThirdAdEvent(Advert advert, String position) {
        this.advert = advert;
        this.position = position;
    }

    public Advert getAdvert() {
        return advert;
    }

    public String getPosition() {
        return position;
    }

    public String getPageType() {
        return position;
    }
}

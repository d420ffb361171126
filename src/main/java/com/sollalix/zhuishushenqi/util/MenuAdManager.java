/*
 * Lazily created singleton that holds the current menu ads and a counter for handing them out in
 * turn.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.MenuAd;

import java.util.ArrayList;
import java.util.List;

public class MenuAdManager {
    private static MenuAdManager instance;
    private List<MenuAd> ads = new ArrayList<>();
    private int next;

    public static synchronized MenuAdManager getInstance() {
        if (instance == null) {
            instance = new MenuAdManager();
        }
        return instance;
    }

    public void setAds(List<MenuAd> ads) {
        this.ads = ads;
    }

    // Hands the ads out in turn.
    public MenuAd pickAd() {
        if (ads.isEmpty()) {
            return null;
        }
        // next is not reset by setAds. With 3 ads, picks go to index 0, 1, 2, 0. An empty list
        // returns null and leaves next unchanged.
        MenuAd ad = ads.get(next % ads.size());
        next++;
        return ad;
    }
}

package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype with a tag array and a gift array, each returned independently as stored.
 */
public class GameGiftRoot extends Root {
    private String[] tags;
    private GameGift[] gifts;

    public String[] getTags() {
        return this.tags;
    }

    public GameGift[] getGifts() {
        return this.gifts;
    }
}

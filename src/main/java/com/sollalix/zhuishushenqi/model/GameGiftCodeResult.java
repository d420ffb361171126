package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype carrying one gift code string.
 */
public class GameGiftCodeResult extends Root {
    private String giftCode;

    public String getGiftCode() {
        return this.giftCode;
    }
}

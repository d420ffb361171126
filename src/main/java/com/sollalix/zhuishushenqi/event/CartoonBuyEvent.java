/*
 * Carries a chapter id, fixed at construction and read through getChapterId.
 */
package com.sollalix.zhuishushenqi.event;

public class CartoonBuyEvent {
    private final String chapterId;

    public CartoonBuyEvent(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }
}

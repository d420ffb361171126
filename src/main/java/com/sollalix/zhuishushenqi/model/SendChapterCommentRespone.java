/*
 * Carries one integer code; it does not extend Root, so it has no ok or msg.
 */
package com.sollalix.zhuishushenqi.model;

public class SendChapterCommentRespone {
    private int code;

    public int getCode() {
        return this.code;
    }
}

/*
 * Wraps one int position, set once at construction.
 */
package com.sollalix.zhuishushenqi.event;

public class FontDownloadFinishEvent {
    private final int position;

    public FontDownloadFinishEvent(int position) {
        this.position = position;
    }
}

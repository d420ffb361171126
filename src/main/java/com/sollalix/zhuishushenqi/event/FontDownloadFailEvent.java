/*
 * Wraps one int position, set once at construction.
 */
package com.sollalix.zhuishushenqi.event;

public class FontDownloadFailEvent {
    private final int position;

    public FontDownloadFailEvent(int position) {
        this.position = position;
    }
}

/*
 * Carries a progress value and an item position; only progress has a getter.
 */
package com.sollalix.zhuishushenqi.event;

public class FontDownloadProgressEvent {
    private final int progress;
    private final int position;

    public FontDownloadProgressEvent(int progress, int position) {
        this.progress = progress;
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }
}

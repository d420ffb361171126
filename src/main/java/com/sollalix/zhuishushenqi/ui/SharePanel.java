/*
 * Holds the callback a share panel uses to report the chosen platform as an int.
 */
package com.sollalix.zhuishushenqi.ui;

public final class SharePanel {

    public interface OnPlatformSelectedListener {
        void onPlatformSelected(int platform);
    }
}

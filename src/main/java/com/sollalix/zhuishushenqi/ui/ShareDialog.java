/*
 * Holds the callback a share menu uses to report the chosen channel as an int.
 */
package com.sollalix.zhuishushenqi.ui;

public final class ShareDialog {

    public interface ShareChannelListener {
        void onShareSelected(int channel);
    }
}

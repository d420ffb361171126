// Stand-in for the Ximalaya open SDK: the newest track of an album.
package com.ximalaya.ting.android.opensdk.model.album;

public class LastUpTrack {
    private long updatedAt;

    public long getUpdatedAt() {
        return updatedAt;
    }
}

// Stand-in for the Ximalaya open SDK: an audio track.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel {
    private String trackTitle;
    private SubordinatedAlbum album;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    // In seconds.
    public int getDuration() {
        return duration;
    }
}

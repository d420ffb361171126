// Stand-in for the Ximalaya open SDK: an audio album.
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {
    private long id;
    private String albumTitle;
    private String albumTags;
    private String albumIntro;
    private String coverUrlLarge;
    private long includeTrackCount;
    private long playCount;
    private long updatedAt;
    private LastUpTrack lastUptrack;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public LastUpTrack getLastUptrack() {
        return lastUptrack;
    }
}

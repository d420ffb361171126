/*
 * Copies an album's id and its included-track count at construction, giving a serializable
 * snapshot. Later changes to the Album are not reflected in it.
 */
package com.sollalix.zhuishushenqi.model;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import java.io.Serializable;

public class AlbumSerialized implements Serializable {
    private long id;
    private long totalCount;

    public AlbumSerialized(Album album) {
        this.id = album.getId();
        this.totalCount = album.getIncludeTrackCount();
    }

    public long getId() {
        return this.id;
    }

    public long getTotalCount() {
        return this.totalCount;
    }
}

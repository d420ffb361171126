/*
 * Handles the result of an album batch request for the play fragment. On success it wraps the
 * first album returned, stores it on the fragment, reports it through onAlbumLoaded and starts
 * loading that album's tracks, using the album's total count as the number to collect. On failure
 * it stops the player, clears the play list and shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.model.AlbumSerialized;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

//处理专辑加载回调
final class AlbumLoadCallback implements IDataCallBack {
    private AudioReaderBookPlayFragment fragment;

    AlbumLoadCallback(AudioReaderBookPlayFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        //专辑加载成功
        BatchAlbumList resultList = (BatchAlbumList) o;
        // An empty album list leaves the fragment unchanged, and no track loading starts.
        if (resultList.getAlbums().size() > 0) {
            fragment.album = new AlbumSerialized(resultList.getAlbums().get(0));
            int trackCount = (int)fragment.album.getTotalCount();
            fragment.onAlbumLoaded(fragment.album);
            // The total count passed here becomes the target that TrackLoadCallback compares
            // against when it decides whether to request another page.
            fragment.loadTracks(fragment.album.getId(), true, trackCount);
        }
    }

    @Override
    public final void onError(int i, String s) {
        // The player is stopped and its list cleared, so nothing from an earlier album keeps
        // playing after the failure.
        AudioPlayerManager.stop();
        AudioPlayerManager.clearPlayList();
        //专辑加载失败
        ToastUtil.show(fragment.getActivity(), "");
    }
}

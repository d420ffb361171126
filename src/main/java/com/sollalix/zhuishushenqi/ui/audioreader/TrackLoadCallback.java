/*
 * Receives one page of tracks for an album and appends it to the fragment's shared tracks list.
 * While the page was not empty and fewer than total tracks have been collected, it advances the
 * fragment's pageIndex and calls loadTracks again with the same album, autoPlay flag and total.
 * Pages are therefore requested one at a time until a stop condition is met, and then
 * onTracksLoaded receives the whole list. A failure stops and clears the player, ends the loading
 * state and shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

final class TrackLoadCallback implements IDataCallBack {
    //AudioReaderBookPlayFragment是当前播放的fragment
    private AudioReaderBookPlayFragment fragment;
    private int total;
    //专辑id
    private int albumId;
    private boolean autoPlay;

    //初始化
    TrackLoadCallback(AudioReaderBookPlayFragment fragment, int total, int albumId, boolean autoPlay) {
        this.fragment = fragment;
        this.total = total;
        this.albumId = albumId;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onSuccess(Object o) {
        //加载一页Track成功
        List<Track> tracks = ((TrackList) o).getTracks();
        // Tracks are appended, so the fragment's list must be empty when the first page of a new
        // album arrives.
        fragment.tracks.addAll(tracks);
        // For example, with a total of 45 and pages of 20, the count goes 20, then 40, then 45 and
        // stops. An empty page also stops the chain even if the total was never reached, which
        // prevents endless requests.
        if (!tracks.isEmpty() && fragment.tracks.size() < total) {
            //继续加载更多的Track；空页说明已没有更多
            fragment.pageIndex++;
            // pageIndex is advanced before this call, and the same total and autoPlay values are
            // passed on to each following request.
            fragment.loadTracks(albumId, autoPlay, total);
        } else {
            //全部Track加载完成
            fragment.onTracksLoaded(fragment.tracks);
        }
    }

    @Override
    public final void onError(int i, String s) {
        // Tracks already added from earlier pages stay in the fragment's list; only the player's
        // list is cleared.
        AudioPlayerManager.stop();
        AudioPlayerManager.clearPlayList();
        fragment.setLoading(false);
        //加载track失败
        ToastUtil.show(fragment.getActivity(), "");
    }
}

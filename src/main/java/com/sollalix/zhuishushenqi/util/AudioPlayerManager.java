/*
 * Thin wrapper over the Ximalaya SDK player. Most methods are static and fetch the XmPlayerManager
 * for the application context on each call, so no player reference is cached here. The singleton
 * instance only carries currentAlbumId and the isPlaying and stopPlay calls. init initializes
 * CommonRequest and then the player.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

public class AudioPlayerManager {
    private static AudioPlayerManager instance;
    /**
     * Callers set and read this field; nothing in this class uses it.
     */
    public String currentAlbumId;

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    private static XmPlayerManager player() {
        return XmPlayerManager.getInstance(MyApplication.getAppContext());
    }

    public static void init() {
        CommonRequest.getInstance().init(MyApplication.getAppContext(), "");
        player().init();
    }

    public static CommonRequest getCommonRequest() {
        return CommonRequest.getInstance();
    }

    // Called before each player query; it only makes sure the player exists and does not stop playback.
    public static XmPlayerManager stop() {
        return player();
    }

    public static void clearPlayList() {
        player().clearPlayCache();
    }

    public static int getPlayStatus() {
        return player().getPlayerStatus();
    }

    public static void setPlayMode(XmPlayListControl.PlayMode mode) {
        player().setPlayMode(mode);
    }

    public static int getCurrentIndex() {
        return player().getCurrentIndex();
    }

    public static Track getCurrentTrack() {
        // getCurrSound is cast to Track, so a current sound of another type throws a
        // ClassCastException.
        return (Track) player().getCurrSound();
    }

    /**
     * isPlaying and stopPlay are instance methods only in form; they read no instance state.
     */
    public boolean isPlaying() {
        return player().isPlaying();
    }

    public void stopPlay() {
        player().stop();
    }

    public static void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        player().addPlayerStatusListener(listener);
    }

    public static void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        player().removePlayerStatusListener(listener);
    }

    /**
     * startIndex picks the first track to play from the list handed to the player.
     */
    public static void playList(List<Track> tracks, int startIndex) {
        player().playList(tracks, startIndex);
    }

    public static List<Track> getPlayList() {
        return player().getPlayList();
    }

    public static void play(int index) {
        player().play(index);
    }

    public static void play() {
        player().play();
    }

    public static void pause() {
        player().pause();
    }

    public static void playNext() {
        player().playNext();
    }

    public static void playPre() {
        player().playPre();
    }

    /**
     * positionMs goes to the player unchanged; this method does no clamping to the duration.
     */
    public static void seekTo(int positionMs) {
        player().seekTo(positionMs);
    }

    public static int getDuration() {
        return player().getDuration();
    }

    public static int getPosition() {
        return player().getPlayCurrPositon();
    }
}

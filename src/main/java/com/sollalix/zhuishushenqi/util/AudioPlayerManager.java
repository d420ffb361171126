package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public class AudioPlayerManager {
    private static AudioPlayerManager instance;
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
        return (Track) player().getCurrSound();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public void stopPlay() {
        player().stop();
    }
}

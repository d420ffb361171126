// Stand-in for the Ximalaya open SDK: a player that plays nothing and is never playing.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

public class XmPlayerManager {
    private static final int STATE_IDLE = 0;
    private static final XmPlayerManager INSTANCE = new XmPlayerManager();

    public static XmPlayerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init() {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
    }

    public void playList(List<Track> tracks, int startIndex) {
    }

    public void stop() {
    }

    public void clearPlayCache() {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getPlayerStatus() {
        return STATE_IDLE;
    }

    public PlayableModel getCurrSound() {
        return null;
    }

    public int getCurrentIndex() {
        return -1;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
    }
}

// Stand-in for the Ximalaya open SDK: a player that plays no sound; a main-looper timer advances the current track's position and reports to the status listeners.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int TICK_MS = 1000;
    private static final XmPlayerManager INSTANCE = new XmPlayerManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private List<Track> playList = new ArrayList<>();
    private int index = -1;
    private int position;
    private int status = STATE_IDLE;
    private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;

    /**
     * Progress moves only by this one-second timer on the main looper, and this stub never calls
     * onBufferingStart, onBufferingStop, onBufferProgress or onError, unlike the SDK player, which
     * streams the audio and reports buffering and failures through those callbacks.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + TICK_MS, getDuration());
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                l.onPlayProgress(position, getDuration());
            }
            if (position >= getDuration()) {
                complete();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public static XmPlayerManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here, and getInstance ignores its context, unlike the SDK, whose init starts
     * and binds the player service that does the actual playing.
     */
    public void init() {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void playList(List<Track> tracks, int startIndex) {
        playList = new ArrayList<>(tracks);
        index = -1;
        play(startIndex);
    }

    public void play(int newIndex) {
        if (newIndex < 0 || newIndex >= playList.size()) {
            return;
        }
        handler.removeCallbacks(tick);
        PlayableModel last = getCurrSound();
        index = newIndex;
        position = 0;
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onSoundSwitch(last, getCurrSound());
            l.onSoundPrepared();
        }
        start();
    }

    public void play() {
        if (index < 0 || status == STATE_STARTED) {
            return;
        }
        if (status == STATE_COMPLETED) {
            position = 0;
        }
        start();
    }

    public void pause() {
        if (status != STATE_STARTED) {
            return;
        }
        handler.removeCallbacks(tick);
        status = STATE_PAUSED;
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onPlayPause();
        }
    }

    public void playNext() {
        play(index + 1);
    }

    public void playPre() {
        play(index - 1);
    }

    public void seekTo(int positionMs) {
        if (index < 0) {
            return;
        }
        position = Math.max(0, Math.min(positionMs, getDuration()));
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onPlayProgress(position, getDuration());
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (status == STATE_STARTED || status == STATE_PAUSED) {
            status = STATE_STOPPED;
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                l.onPlayStop();
            }
        }
    }

    public void clearPlayCache() {
        stop();
        playList = new ArrayList<>();
        index = -1;
        position = 0;
        status = STATE_IDLE;
    }

    public boolean isPlaying() {
        return status == STATE_STARTED;
    }

    public int getPlayerStatus() {
        return status;
    }

    public PlayableModel getCurrSound() {
        return index < 0 ? null : playList.get(index);
    }

    public int getCurrentIndex() {
        return index;
    }

    public List<Track> getPlayList() {
        return playList;
    }

    // In milliseconds, as the progress callbacks.
    public int getDuration() {
        return index < 0 ? 0 : playList.get(index).getDuration() * 1000;
    }

    public int getPlayCurrPositon() {
        return position;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        playMode = mode;
    }

    private void start() {
        status = STATE_STARTED;
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onPlayStart();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void complete() {
        int next;
        switch (playMode) {
            case PLAY_MODEL_SINGLE_LOOP:
                next = index;
                break;
            case PLAY_MODEL_LIST:
                next = index + 1 < playList.size() ? index + 1 : -1;
                break;
            case PLAY_MODEL_LIST_LOOP:
                next = (index + 1) % playList.size();
                break;
            case PLAY_MODEL_RANDOM:
                next = random.nextInt(playList.size());
                break;
            default:
                next = -1;
                break;
        }
        status = next < 0 ? STATE_COMPLETED : STATE_STOPPED;
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onSoundPlayComplete();
        }
        if (next >= 0 && status == STATE_STOPPED) {
            play(next);
        }
    }
}

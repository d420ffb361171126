/*
 * Forwards player status events from the audio SDK to the play fragment. Start, pause and stop
 * update the play button. A track switch refreshes the title, the chapter list selection and the
 * fragment state. Progress ticks update the time text and the progress bar. When a track completes
 * and the player reports status 6, the UI is reset and list mode is restored. Buffering start
 * shows a toast, and errors are left to the SDK by returning false.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.adapter.ChapterListAdapter;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

final class PlayerStatusListener implements IXmPlayerStatusListener {
    //当前的播放页面
    private AudioReaderBookPlayFragment fragment;

    PlayerStatusListener(AudioReaderBookPlayFragment fragment) {
        this.fragment = fragment;
    }

    //播放开始
    @Override
    public final void onPlayStart() {
        // updatePlayButton takes false on start, and true on pause and stop.
        fragment.updatePlayButton(false);
    }

    //播放暂停
    @Override
    public final void onPlayPause() {
        fragment.updatePlayButton(true);
    }

    @Override
    public final void onPlayStop() {
        fragment.updatePlayButton(true);
    }

    /**
     * stop is called before the status is read, and the reset branch runs only when that status
     * equals 6.
     */
    @Override
    //一首播放结束，状态为6时重置界面并恢复列表播放模式
    public final void onSoundPlayComplete() {
        AudioPlayerManager.stop();
        if (AudioPlayerManager.getPlayStatus() == 6) {
            fragment.updatePlayButton(true);
            fragment.resetPlayUi(true);
            AudioPlayerManager.stop();
            // The fragment's UI is reset first, then the player goes back to list mode.
            AudioPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
        }
    }

    @Override
    //准备播放
    public final void onSoundPrepared() {
    }

    //切换音轨的时候处理
    @Override
    public final void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {
        try {
            // If newModel is not a Track, the cast throws and the catch below swallows it, which
            // skips the list update and refreshState.
            Track track = (Track) newModel;
            if (track != null) {
                fragment.setTrackTitle(track.getTrackTitle());
            }
            // The chapter list is updated only while its dialog is showing. The selected row
            // follows the player's current index.
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                ChapterListAdapter adapter = fragment.chapterAdapter;
                AudioPlayerManager.stop();
                adapter.setSelectedIndex(AudioPlayerManager.getCurrentIndex());
                fragment.chapterAdapter.notifyDataSetChanged();
                // The list is scrolled only when userSelecting is not set, so the list position is
                // left alone in that case.
                if (!fragment.userSelecting) {
                    fragment.chapterListView.setSelection(fragment.getSelectedChapterIndex());
                }
            }
            fragment.refreshState(false);
        } catch (Exception e) {

        }
    }

    //缓冲开始
    @Override
    public final void onBufferingStart() {
        ToastUtil.show(fragment.getActivity(), "");
    }

    @Override
    //缓冲停止
    public final void onBufferingStop() {
    }

    @Override
    //缓冲进度
    public final void onBufferProgress(int i) {
    }

    @Override
    //显示正在播放的进度信息
    public final void onPlayProgress(int currentPosInMs, int durationInMs) {
        // The time display is updated on every tick, even when the bar is disabled.
        fragment.updateProgress(currentPosInMs, durationInMs);
        if (fragment.progressEnabled && durationInMs != 0) {
            // The percentage is computed only when progressEnabled is set, and a zero duration is
            // skipped to avoid dividing by zero. For example, 30000 ms of 120000 gives 3000000 /
            // 120000 = 25.
            fragment.progressBar.setProgress((int) ((float) (currentPosInMs * 100) / durationInMs));
        }
    }

    @Override
    //播放错误不做处理
    public final boolean onError(XmPlayerException e) {
        // Returning false means the error is not marked as handled here.
        return false;
    }
}

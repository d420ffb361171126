/*
 * Clears the shelf's current-audio state: it stops any playback, sets the player manager's album
 * id to "-1" and asks the fragment to redraw its audio bar.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AudioPlayerManager;

final class ClearShelfRecordClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    ClearShelfRecordClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        if (AudioPlayerManager.getInstance() != null) {
            if (AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.getInstance().stopPlay();
            }
            // "-1" is stored rather than null; a null id would make AudioPlayClickListener fall
            // back to the current track's album.
            AudioPlayerManager.getInstance().currentAlbumId = "-1";
            fragment.updateAudioBar();
        }
    }
}

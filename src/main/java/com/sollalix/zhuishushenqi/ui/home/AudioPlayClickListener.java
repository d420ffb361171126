/*
 * Opens the audio player screen from the shelf's audio bar. The album extras come from the
 * fragment's playingAudio when it is set. Otherwise they come from the saved listening history of
 * the album the player manager knows about. The activity is started even when no extras are found.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

final class AudioPlayClickListener implements View.OnClickListener {
    private HomeShelfFragment fragment;

    AudioPlayClickListener(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(fragment.getActivity(), AudioReaderBookPlayActivity.class);
            // With no playingAudio, the album id is the manager's currentAlbumId, or the current
            // track's album id when that is null; it stays empty if neither exists.
            if (fragment.playingAudio == null) {
                String bookId = "";
                if (AudioPlayerManager.getInstance().currentAlbumId == null) {
                    AudioPlayerManager.getInstance();
                    Track track = AudioPlayerManager.getCurrentTrack();
                    if (track != null) {
                        SubordinatedAlbum album = track.getAlbum();
                        if (album != null) {
                            // Concatenating onto the empty string turns the album id into text
                            // before the history lookup.
                            bookId = bookId + album.getAlbumId();
                        }
                    }
                } else {
                    bookId = AudioPlayerManager.getInstance().currentAlbumId;
                }
                AudioReaderHistoryRecord record = AudioReaderHistoryRecord.findHistory(bookId);
                if (record != null) {
                    intent.putExtra("album_id", record.getBookId());
                    // A fromSource of 1 selects the first tag; every other value falls back to the
                    // second.
                    intent.putExtra("album_tag",
                        record.getFromSource() == 1 ? "audiobook_info_source" : "AUDIOBOOK_TAG_KUWO");
                    intent.putExtra("url_middle", record.getImgUrl());
                    intent.putExtra("album_title", record.getBookName());
                    intent.putExtra("shelf_flag", 1);
                }
            } else {
                intent.putExtra("album_id", fragment.playingAudio.getAlbumId());
                intent.putExtra("album_tag", fragment.playingAudio.getAlbumTag());
                intent.putExtra("url_middle", fragment.playingAudio.getCoverUrl());
                intent.putExtra("album_title", fragment.playingAudio.getAlbumTitle());
                intent.putExtra("shelf_flag", 1);
            }
            // Any exception while building or starting the intent is caught and ignored, so the
            // tap then does nothing.
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }
}

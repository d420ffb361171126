/*
 * Runs the player for one album against the app-wide AudioPlayerManager. onCreateView reads the
 * album id, title, cover and shelf state, registers a status listener and starts an asynchronous
 * album request through CommonRequest. Package-private methods such as onAlbumLoaded, loadTracks,
 * onTracksLoaded, updateProgress and refreshState are the hooks the callback and listener objects
 * use. Because the player is shared, isCurrentAlbum decides whether the playing track belongs to
 * this album, and the controls and history writes act only in that case.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ChapterListAdapter;
import com.sollalix.zhuishushenqi.adapter.ReadHistoryAdapter2;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.db.AudioRecord;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.AlbumSerialized;
import com.sollalix.zhuishushenqi.ui.CornerImageView;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.NumberFormats;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the album and all its tracks, plays them and shows the progress; keeps the play history
 * and adds the album to the shelf.
 */
public class AudioReaderBookPlayFragment extends Fragment implements View.OnClickListener {
    /**
     * Tracks requested per page in loadTracks.
     */
    private static final int TRACK_PAGE_SIZE = 20;
    /**
     * Source code stored in history records written here; showHistory turns it back into the
     * album-source tag.
     */
    private static final int FROM_ALBUM_SOURCE = 1;
    /**
     * Labels for the timed-close dialog: stop after the current sound, or after 15, 30, 60 or 90
     * minutes.
     */
    private static final String[] TIMER_OPTIONS = {"播完当前声音", "15分钟", "30分钟", "60分钟", "90分钟"};

    AlbumSerialized album;
    /**
     * Queue handed to the player by playFrom and shown by the chapter dialog; while it is empty,
     * the toggle button cannot start this album.
     */
    List<Track> tracks = new ArrayList<>();
    /**
     * One-based page number sent with each track request.
     */
    int pageIndex = 1;
    Dialog dialog;
    ChapterListAdapter chapterAdapter;
    ListView chapterListView;
    /**
     * True while the chapter list is moving (its scroll state is not idle).
     */
    boolean userSelecting;
    /**
     * Cleared while the user drags the seek bar and set again on release.
     */
    boolean progressEnabled = true;
    SeekBar progressBar;

    private String albumId;
    private String albumTitle;
    private String coverUrl;
    private boolean onShelf;
    /**
     * Kept so the same instance can be removed from the player in onDestroyView.
     */
    private PlayerStatusListener statusListener;
    private View loadingView;
    private TextView trackTitleView;
    private TextView trackCountView;
    private TextView positionView;
    private TextView durationView;
    private ImageView toggleButton;
    private View addShelfButton;

    static AudioReaderBookPlayFragment newInstance(Bundle extras) {
        AudioReaderBookPlayFragment fragment = new AudioReaderBookPlayFragment();
        // A null extras bundle becomes an empty one, so getArguments in onCreateView is never
        // null.
        fragment.setArguments(extras == null ? new Bundle() : extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        albumId = args.getString("album_id");
        albumTitle = args.getString("album_title");
        coverUrl = args.getString("url_middle");
        // A shelf_flag of 1 wins; otherwise the local shelf record is checked, which is skipped
        // when there is no album id.
        onShelf = args.getInt("shelf_flag") == 1 || (albumId != null && AudioRecord.isOnShelf(albumId));

        View view = inflater.inflate(R.layout.fragment_audio_reader_book_play, container, false);
        ((CornerImageView) view.findViewById(R.id.audio_play_cover)).setImageUrl(coverUrl, R.drawable.cover_default_audio);
        loadingView = view.findViewById(R.id.audio_play_loading);
        trackTitleView = (TextView) view.findViewById(R.id.audio_play_track_title);
        trackCountView = (TextView) view.findViewById(R.id.audio_play_track_count);
        positionView = (TextView) view.findViewById(R.id.audio_play_position);
        durationView = (TextView) view.findViewById(R.id.audio_play_duration);
        progressBar = (SeekBar) view.findViewById(R.id.audio_play_seekbar);
        progressBar.setOnSeekBarChangeListener(new SeekListener());
        toggleButton = (ImageView) view.findViewById(R.id.audio_play_toggle);
        toggleButton.setOnClickListener(this);
        view.findViewById(R.id.audio_play_prev).setOnClickListener(this);
        view.findViewById(R.id.audio_play_next).setOnClickListener(this);
        view.findViewById(R.id.audio_play_chapters).setOnClickListener(this);
        view.findViewById(R.id.audio_play_timer).setOnClickListener(this);
        view.findViewById(R.id.audio_play_history).setOnClickListener(this);
        addShelfButton = view.findViewById(R.id.audio_play_add_shelf);
        addShelfButton.setOnClickListener(this);
        // The add-to-shelf button only shows for albums not yet on the shelf.
        addShelfButton.setVisibility(onShelf ? View.GONE : View.VISIBLE);

        statusListener = new PlayerStatusListener(this);
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // the view.
        AudioPlayerManager.addPlayerStatusListener(statusListener);
        loadAlbum();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records progress whenever the screen leaves the foreground; saveHistory returns early if
        // another album is playing.
        saveHistory();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the views go away, so player events no longer reach
        // destroyed views; the last chapter dialog is dismissed so it does not outlive the
        // fragment.
        AudioPlayerManager.removePlayerStatusListener(statusListener);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    private void loadAlbum() {
        // Only albums of the album source can be loaded; Kuwo ids have no source here.
        if (albumId == null || albumId.startsWith("AUDIOBOOK_TAG_KUWO")) {
            // No request is made: the spinner is hidden and a load-failure toast is shown.
            setLoading(false);
            ToastUtil.show(getActivity(), R.string.load_failed_tips);
            return;
        }
        setLoading(true);
        Map<String, String> params = new HashMap<>();
        params.put("ids", albumId);
        // The album id goes under the "ids" key; AlbumLoadCallback receives the result
        // asynchronously.
        CommonRequest.getBatch(params, new AlbumLoadCallback(this));
    }

    void onAlbumLoaded(AlbumSerialized album) {
        // Shows the total episode count, for example a total of 120 becomes "共120集".
        trackCountView.setText("共" + album.getTotalCount() + "集");
    }

    /**
     * Requests page pageIndex of the album's tracks in ascending order, TRACK_PAGE_SIZE at a time;
     * for example, page 1 asks for tracks 1 to 20. The id is narrowed to int for
     * TrackLoadCallback.
     */
    void loadTracks(long id, boolean autoPlay, int total) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", String.valueOf(id));
        params.put("sort", "asc");
        params.put("page", String.valueOf(pageIndex));
        params.put("count", String.valueOf(TRACK_PAGE_SIZE));
        CommonRequest.getTracks(params, new TrackLoadCallback(this, total, (int) id, autoPlay));
    }

    void onTracksLoaded(List<Track> tracks) {
        setLoading(false);
        // When the player already holds this album, only the UI is synced to the playing track,
        // and nothing restarts; the list argument is then not used.
        if (isCurrentAlbum()) {
            Track track = AudioPlayerManager.getCurrentTrack();
            setTrackTitle(track.getTrackTitle());
            // The button shows "play" when the player is not playing.
            updatePlayButton(!AudioPlayerManager.getInstance().isPlaying());
            updateProgress(AudioPlayerManager.getPosition(), AudioPlayerManager.getDuration());
            return;
        }
        // An empty page leaves playback alone.
        if (tracks.isEmpty()) {
            return;
        }
        // Resume where the history says this album was left.
        int start = 0;
        int position = 0;
        AudioReaderHistoryRecord history = AudioReaderHistoryRecord.findHistory(albumId);
        if (history != null) {
            // The first track whose title equals the saved chapter name is the resume point; with
            // no history or no match, playback starts at index 0 from the beginning.
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getTrackTitle().equals(history.getChapterName())) {
                    start = i;
                    // For example, a saved time of "02:05" gives 125000 ms.
                    position = parseTime(history.getLastTime());
                    break;
                }
            }
        }
        playFrom(start);
        // The seek happens after playFrom has started the track; a position of 0 needs no seek.
        if (position > 0) {
            AudioPlayerManager.seekTo(position);
        }
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    void updatePlayButton(boolean paused) {
        toggleButton.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    void resetPlayUi(boolean paused) {
        updatePlayButton(paused);
        // Puts both the bar and the position text back to zero, so the text reads "00:00".
        progressBar.setProgress(0);
        positionView.setText(formatTime(0));
    }

    void setTrackTitle(String title) {
        trackTitleView.setText(title);
    }

    int getSelectedChapterIndex() {
        // A negative index from the player is clamped to 0, so the chapter list's setSelection
        // always gets a valid row.
        return Math.max(AudioPlayerManager.getCurrentIndex(), 0);
    }

    void refreshState(boolean paused) {
        // Shows "play" when asked to pause or when the player has stopped, then records progress.
        updatePlayButton(paused || !AudioPlayerManager.getInstance().isPlaying());
        saveHistory();
    }

    /**
     * Both values are in milliseconds; for example 125000 becomes "02:05".
     */
    void updateProgress(int positionMs, int durationMs) {
        positionView.setText(formatTime(positionMs));
        durationView.setText(formatTime(durationMs));
    }

    private boolean isCurrentAlbum() {
        Track track = AudioPlayerManager.getCurrentTrack();
        // The playing track's album id is compared as a string with this fragment's id; it is
        // false when nothing is playing or the track has no album.
        return track != null && track.getAlbum() != null && String.valueOf(track.getAlbum().getAlbumId()).equals(albumId);
    }

    private void playFrom(int index) {
        // The player's current album id is set before playback starts.
        AudioPlayerManager.getInstance().currentAlbumId = albumId;
        // If the player already holds this album, only the index changes; otherwise the whole
        // track list replaces the player's queue, starting at index.
        if (isCurrentAlbum()) {
            AudioPlayerManager.play(index);
        } else {
            AudioPlayerManager.playList(tracks, index);
        }
    }

    private void saveHistory() {
        // Only this album's progress is written, so pausing this screen while another album plays
        // never overwrites its record.
        if (!isCurrentAlbum()) {
            return;
        }
        Track track = AudioPlayerManager.getCurrentTrack();
        // Falls back to the playing track's album title when no title was passed in.
        String title = albumTitle == null ? track.getAlbum().getAlbumTitle() : albumTitle;
        // Position is stored as "mm:ss", so fractions of a second are lost; onTracksLoaded parses
        // it back to resume.
        AudioReaderHistoryRecord.saveHistory(albumId, title, coverUrl, track.getTrackTitle(),
                formatTime(AudioPlayerManager.getPosition()), FROM_ALBUM_SOURCE);
    }

    private static String formatTime(int ms) {
        // Integer division drops the milliseconds: 125999 ms gives 125 s, so 2 minutes and 5
        // seconds, "02:05".
        int seconds = ms / 1000;
        return NumberFormats.TimeFormat.padTwoDigits(seconds / 60) + ":" + NumberFormats.TimeFormat.padTwoDigits(seconds % 60);
    }

    // "mm:ss" to milliseconds
    private static int parseTime(String time) {
        // A null value or one with no colon gives 0, so onTracksLoaded does no seek.
        if (time == null || !time.contains(":")) {
            return 0;
        }
        String[] parts = time.split(":");
        // For example "05:30" gives (5 * 60 + 30) * 1000 = 330000 ms.
        return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 1000;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_play_toggle) {
            // Pauses if anything is playing. Otherwise it resumes this album if it is loaded, or
            // starts it from the first track once the tracks have arrived.
            if (AudioPlayerManager.getInstance().isPlaying()) {
                AudioPlayerManager.pause();
            } else if (isCurrentAlbum()) {
                AudioPlayerManager.play();
            } else if (!tracks.isEmpty()) {
                playFrom(0);
            }
        } else if (id == R.id.audio_play_prev) {
            // Previous and next act only when this album is in the player, so they never skip
            // tracks of another album.
            if (isCurrentAlbum()) {
                AudioPlayerManager.playPre();
            }
        } else if (id == R.id.audio_play_next) {
            if (isCurrentAlbum()) {
                AudioPlayerManager.playNext();
            }
        } else if (id == R.id.audio_play_chapters) {
            showChapters();
        } else if (id == R.id.audio_play_timer) {
            // The dialog preselects NumberFormats.TimeFormat.index, and the choice goes to
            // PlayModeChangeListener.
            new ReportDialogBuilder(getActivity(), "定时关闭", TIMER_OPTIONS, NumberFormats.TimeFormat.index,
                    new PlayModeChangeListener(this)).createDialog().show();
        } else if (id == R.id.audio_play_history) {
            showHistory();
        } else if (id == R.id.audio_play_add_shelf) {
            addToShelf();
        }
    }

    private void showChapters() {
        // A new dialog and adapter are built on each open from the current tracks; the field keeps
        // the latest so onDestroyView can dismiss it.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_audio_list);
        chapterListView = (ListView) dialog.findViewById(R.id.audio_dialog_list);
        chapterAdapter = new ChapterListAdapter(getActivity(), tracks);
        // A row is highlighted only when this album is playing; -1 highlights none.
        chapterAdapter.setSelectedIndex(isCurrentAlbum() ? AudioPlayerManager.getCurrentIndex() : -1);
        chapterListView.setAdapter(chapterAdapter);
        chapterListView.setSelection(getSelectedChapterIndex());
        chapterListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userSelecting = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row plays that track of this album and closes the list.
                playFrom(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showHistory() {
        final List<AudioReaderHistoryRecord> records = AudioReaderHistoryRecord.getAll();
        final Dialog historyDialog = new Dialog(getActivity());
        historyDialog.setContentView(R.layout.dialog_audio_list);
        ListView listView = (ListView) historyDialog.findViewById(R.id.audio_dialog_list);
        listView.setAdapter(new ReadHistoryAdapter2(getActivity(), records));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioReaderHistoryRecord record = records.get(position);
                historyDialog.dismiss();
                // Picking the album already shown just closes the dialog. Another album opens a
                // new player screen and this activity finishes, so player screens do not stack.
                if (record.getBookId().equals(albumId)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AudioReaderBookPlayActivity.class);
                intent.putExtra("album_id", record.getBookId());
                // The album tag is rebuilt from the stored source: FROM_ALBUM_SOURCE gives the
                // album-source tag, and any other value gives the Kuwo tag.
                intent.putExtra("album_tag", record.getFromSource() == FROM_ALBUM_SOURCE ? "audiobook_info_source" : "AUDIOBOOK_TAG_KUWO");
                intent.putExtra("url_middle", record.getImgUrl());
                intent.putExtra("album_title", record.getBookName());
                startActivity(intent);
                getActivity().finish();
            }
        });
        historyDialog.show();
    }

    private void addToShelf() {
        // The shelf record is stamped with the current time, and a history record is written
        // before the change event is posted, so listeners see both.
        AudioRecord.add(albumId, System.currentTimeMillis());
        onShelf = true;
        addShelfButton.setVisibility(View.GONE);
        saveHistory();
        EventBus.getDefault().post(new BookShelfChangedEvent());
        String title = albumTitle == null ? "" : albumTitle;
        ToastUtil.show(getActivity(), getString(R.string.add_book_event, title));
    }

    private final class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks the bar as being dragged so progress updates can leave the thumb alone.
            progressEnabled = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            progressEnabled = true;
            if (isCurrentAlbum()) {
                // Progress is treated as a percentage of the duration, multiplied before dividing
                // to keep integer precision: 50 on a 300000 ms track seeks to 150000 ms.
                AudioPlayerManager.seekTo(seekBar.getProgress() * AudioPlayerManager.getDuration() / 100);
            }
        }
    }
}

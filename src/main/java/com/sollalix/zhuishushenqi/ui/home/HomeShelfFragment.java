/*
 * Runs the shelf tab: it lists the shelf entries from BookShelfManager sorted by read time and
 * opens, edits, pins or removes them. loadShelf(true) also starts an update check, a background
 * task for books and a batch request for audio albums. loadShelf(false) only redisplays local data
 * and runs on resume, on shelf change events and after each edit. Edit mode is a flag shared by
 * the adapter, the edit bar and the pull-to-refresh mode, which enterEditing and exitEditing
 * switch together. The audio bar shows the album last played and stores it in playingAudio for the
 * bar's click listener.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ad.gdt.GdtNativeAd;
import com.sollalix.zhuishushenqi.adapter.HomeShelfAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.ui.WifiActivity;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.GoldTask;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.BookOpener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.f.BookShelfManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.squareup.otto.Subscribe;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelf tab: the books, audio albums and uploaded txt books on the shelf, pull to check for
 * updates, batch edit (pin, remove), the audio bar of the album last played, and the way to the
 * book city when empty.
 */
public class HomeShelfFragment extends HomeFragment {
    Activity activity;
    GdtNativeAd nativeAd;
    HomeShelfAdapter shelfAdapter;
    /**
     * Null whenever the audio bar is hidden; updateAudioBar keeps the two in step.
     */
    PlayingAudio playingAudio;

    private BookShelfManager shelfManager;
    private PullToRefreshListView listView;
    private View editButton;
    private View editBar;
    private View audioBar;
    private CoverView audioCover;
    private TextView audioTitle;
    private TextView audioChapter;
    /**
     * While true, row clicks toggle selection instead of opening the entry.
     */
    private boolean editing;

    @Override
    public String getPageName() {
        return "userShelf";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        shelfManager = new BookShelfManager(activity);
        // Registered in onCreate and unregistered in onDestroy, so shelf change events can arrive
        // before the view exists; onBookShelfChanged checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shelf, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.shelf_list);
        listView.setOnRefreshListener(new ShelfPullRefreshListener(this));
        ListView list = listView.getRefreshableView();
        new com.sollalix.zhuishushenqi.util.f.ShelfAdHeader(activity, list, 0);
        new com.sollalix.zhuishushenqi.util.f.ShelfAdHeader(activity, list, 8);
        View footer = inflater.inflate(R.layout.footer_home_shelf, list, false);
        footer.setOnClickListener(new ShelfActivityClickListener(this));
        list.addFooterView(footer);
        shelfAdapter = new HomeShelfAdapter(activity);
        list.setAdapter(shelfAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Header and footer rows give items that are not BookShelf, so only real shelf
                // entries reach onBookClick.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof BookShelf) {
                    onBookClick((BookShelf) item);
                }
            }
        });
        View emptyView = view.findViewById(R.id.shelf_empty);
        emptyView.findViewById(R.id.shelf_empty_go_city).setOnClickListener(new ShelfHomeClickListener(this));
        // The empty view, with its way to the book city, is shown whenever the adapter has no
        // entries.
        listView.setEmptyView(emptyView);

        editButton = view.findViewById(R.id.shelf_edit);
        editButton.setOnClickListener(new ShelfEditClickListener(this));
        editBar = view.findViewById(R.id.shelf_edit_bar);
        editBar.setOnTouchListener(new TouchConsumeListener(this));
        view.findViewById(R.id.shelf_edit_cancel).setOnClickListener(new CancelBatchClickListener(this));
        view.findViewById(R.id.shelf_edit_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shelfAdapter.selectAll();
            }
        });
        view.findViewById(R.id.shelf_edit_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinSelected();
            }
        });
        view.findViewById(R.id.shelf_edit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelected();
            }
        });

        view.findViewById(R.id.shelf_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WifiActivity.class));
            }
        });
        view.findViewById(R.id.shelf_ad).setOnClickListener(new AdClickListener(this));

        audioBar = view.findViewById(R.id.shelf_audio_bar);
        audioBar.setOnClickListener(new AudioPlayClickListener(this));
        audioCover = (CoverView) view.findViewById(R.id.shelf_audio_cover);
        audioTitle = (TextView) view.findViewById(R.id.shelf_audio_title);
        audioChapter = (TextView) view.findViewById(R.id.shelf_audio_chapter);
        view.findViewById(R.id.shelf_audio_close).setOnClickListener(new ClearShelfRecordClickListener(this));

        // The first load also checks for updates; later resumes only reload local data.
        loadShelf(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadShelf(false);
        updateAudioBar();
        if (UserManager.isLoggedIn()) {
            // The gold balance is fetched only for a logged-in user.
            new GoldTask().execute(new EmptyGoldBalanceCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onBookShelfChanged(BookShelfChangedEvent event) {
        // The adapter exists only after onCreateView, so events that arrive earlier are ignored.
        if (shelfAdapter != null) {
            loadShelf(false);
        }
    }

    void refreshShelf() {
        loadShelf(true);
    }

    void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    void onAlbumListLoaded() {
        // Posting to the list runs the reload on the UI thread through the list's message queue.
        listView.post(new ShelfLoadRunnable(this));
    }

    boolean isEditing() {
        return editing;
    }

    void exitEditing() {
        editing = false;
        shelfAdapter.setEditing(false);
        editBar.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        // Pull-to-refresh is restored here after being turned off during editing.
        listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
    }

    private void enterEditing() {
        // Editing an empty shelf is refused, so the edit bar never shows without entries.
        if (shelfAdapter.getCount() == 0) {
            return;
        }
        editing = true;
        shelfAdapter.setEditing(true);
        editBar.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        listView.setMode(PullToRefreshListView.Mode.DISABLED);
    }

    void updateAudioBar() {
        // The player's album id comes first; the current track's album is only a fallback when it
        // is null.
        String albumId = AudioPlayerManager.getInstance().currentAlbumId;
        if (albumId == null) {
            Track track = AudioPlayerManager.getCurrentTrack();
            if (track != null && track.getAlbum() != null) {
                albumId = String.valueOf(track.getAlbum().getAlbumId());
            }
        }
        // A null id or "-1" counts as nothing playing, and so does an album with no history
        // record; each of these hides the bar.
        AudioReaderHistoryRecord record = albumId == null || "-1".equals(albumId) ? null : AudioReaderHistoryRecord.findHistory(albumId);
        if (record == null) {
            playingAudio = null;
            audioBar.setVisibility(View.GONE);
            return;
        }
        playingAudio = new PlayingAudio(record.getBookId(),
                record.getFromSource() == 1 ? "audiobook_info_source" : "AUDIOBOOK_TAG_KUWO",
                record.getImgUrl(), record.getBookName());
        audioCover.setImageUrl(record.getImgUrl(), R.drawable.cover_default);
        audioTitle.setText(record.getBookName());
        audioChapter.setText(record.getChapterName());
        audioBar.setVisibility(View.VISIBLE);
    }

    private void loadShelf(boolean checkUpdates) {
        // The adapter is refreshed before any update check, so local changes show at once.
        List<BookShelf> books = shelfManager.getShelfBooks(BookShelfManager.SORT_READ_TIME);
        shelfAdapter.setBookShelfList(books);
        if (checkUpdates) {
            List<BookReadRecord> records = new ArrayList<>();
            List<String> albumIds = new ArrayList<>();
            for (BookShelf shelf : books) {
                // Txt entries are not checked. For a shelf of two books, one album whose id starts
                // with AUDIOBOOK_TAG_KUWO and one other album, the task gets 2 records and the
                // batch request gets 1 id.
                if (shelf.getType() == BookShelfManager.TYPE_AUDIO) {
                    if (!shelf.getAlbum().getBookId().startsWith("AUDIOBOOK_TAG_KUWO")) {
                        albumIds.add(shelf.getAlbum().getBookId());
                    }
                } else if (shelf.getType() == BookShelfManager.TYPE_BOOK) {
                    records.add(shelf.getBookRecord());
                }
            }
            // Runs even with no records; the task then answers 0.
            new UpdateCheckTask().execute(records.toArray(new BookReadRecord[records.size()]));
            checkAlbumUpdates(albumIds);
        }
    }

    private void checkAlbumUpdates(List<String> albumIds) {
        // With no album ids, no batch request is made.
        if (albumIds.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Album ids are sent as one comma-joined value, such as "12,34".
        params.put("ids", TextUtils.join(",", albumIds));
        CommonRequest.getBatch(params, new AudioAlbumUpdateCallback(this));
    }

    private void onBookClick(BookShelf shelf) {
        if (editing) {
            // In edit mode a click only toggles the entry's selection.
            shelfAdapter.toggleSelected(shelf);
        } else if (shelf.getType() == BookShelfManager.TYPE_AUDIO) {
            String albumId = shelf.getAlbum().getBookId();
            AudioReaderHistoryRecord history = AudioReaderHistoryRecord.findHistory(albumId);
            Intent intent = new Intent(activity, AudioReaderBookPlayActivity.class);
            intent.putExtra("album_id", albumId);
            // The tag is chosen from the id's prefix here, while updateAudioBar chooses it from
            // the history record's source.
            intent.putExtra("album_tag", albumId.startsWith("AUDIOBOOK_TAG_KUWO") ? "AUDIOBOOK_TAG_KUWO" : "audiobook_info_source");
            // Cover and title extras are added only when a play history exists for the album.
            if (history != null) {
                intent.putExtra("url_middle", history.getImgUrl());
                intent.putExtra("album_title", history.getBookName());
            }
            intent.putExtra("shelf_flag", 1);
            startActivity(intent);
        } else if (shelf.getType() == BookShelfManager.TYPE_TXT) {
            WifiActivity.openBook(activity, shelf.getTxtFile());
        } else {
            BookReadRecord record = shelf.getBookRecord();
            if (record.isUnread()) {
                // The unread mark set by the update check is cleared and saved before the book
                // opens, so the shelf drops it on the next load.
                record.setUnread(false);
                record.save();
            }
            new BookOpener(activity, false, false, false).open(record);
        }
    }

    private void pinSelected() {
        List<BookShelf> selected = shelfAdapter.getSelected();
        boolean allTop = true;
        for (BookShelf shelf : selected) {
            // allTop stays true only if every selected entry is already pinned.
            allTop &= shelf.isTop();
        }
        // If all are pinned they are unpinned, otherwise all are pinned; with one pinned and one
        // unpinned entry selected, both end up pinned.
        shelfManager.setTop(selected, !allTop);
        exitEditing();
        loadShelf(false);
    }

    private void removeSelected() {
        // Each type is removed from its own store: audio albums and txt files locally, books
        // through deleteAndSync and a further removal call.
        for (BookShelf shelf : shelfAdapter.getSelected()) {
            if (shelf.getType() == BookShelfManager.TYPE_AUDIO) {
                shelf.getAlbum().delete();
            } else if (shelf.getType() == BookShelfManager.TYPE_TXT) {
                TxtFileObject.remove(shelf.getTxtFile());
            } else {
                String bookId = shelf.getBookRecord().getBookId();
                BookReadRecord.deleteAndSync(bookId);
                com.arcsoft.hpay100.b.c.notifyBookRemoved(activity, bookId);
            }
        }
        // Edit mode is left and the list reloaded, so removed entries vanish and the selection is
        // dropped.
        exitEditing();
        loadShelf(false);
    }

    /**
     * Static entry points let the helper listeners in this package reload the shelf or start
     * editing without reaching the private methods.
     */
    static void reloadShelf(HomeShelfFragment fragment, boolean checkUpdates) {
        fragment.loadShelf(checkUpdates);
    }

    static void startEditing(HomeShelfFragment fragment) {
        fragment.enterEditing();
    }

    /**
     * Asks the server for each book's info and marks the books whose update time moved on as
     * unread. Answers the number of books marked.
     */
    final class UpdateCheckTask extends AsyncTask<BookReadRecord, Void, Integer> {
        @Override
        protected Integer doInBackground(BookReadRecord... records) {
            // count holds books marked as updated and failed holds requests that threw; a missing
            // info or date counts as neither.
            int count = 0;
            int failed = 0;
            for (BookReadRecord record : records) {
                try {
                    BookInfo info = ApiClient.getInstance().getBookInfo(record.getBookId(), new ReportCollector[0]);
                    Date updated = info == null ? null : info.getUpdated();
                    // A book counts as updated when the server has a date and the stored one is
                    // missing or earlier.
                    if (updated != null && (record.getUpdated() == null || updated.after(record.getUpdated()))) {
                        // create rebuilds the stored record from the server info, so the old
                        // readTime is kept and restored to preserve the shelf's read-time order.
                        Date readTime = record.readTime;
                        BookReadRecord.create(info);
                        BookReadRecord saved = BookReadRecord.get(record.getBookId());
                        saved.readTime = readTime;
                        saved.setUnread(true);
                        saved.save();
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed++;
                }
            }
            // -1 means every request failed, for example 3 of 3; with 2 failures and 1 update out
            // of 3 the answer is 1, and no records at all gives 0.
            return failed > 0 && failed == records.length ? -1 : count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            // A detached fragment has no views to update, so the answer is dropped.
            if (!isAdded()) {
                return;
            }
            loadShelf(false);
            // The toast shows only for a pull refresh, and the shared flag is reset so later
            // checks stay silent.
            if (HomeShelfAdapter.isPullRefreshing) {
                HomeShelfAdapter.isPullRefreshing = false;
                onRefreshComplete();
                ToastUtil.showToast(activity, count < 0 ? "检查更新失败，请检查网络" : count > 0 ? count + "本书有更新" : "暂无更新");
            }
        }
    }

    /**
     * The album shown on the audio bar, with its id, tag, cover and title for reopening it.
     */
    static final class PlayingAudio {
        private String albumId;
        private String albumTag;
        private String coverUrl;
        private String albumTitle;

        PlayingAudio(String albumId, String albumTag, String coverUrl, String albumTitle) {
            this.albumId = albumId;
            this.albumTag = albumTag;
            this.coverUrl = coverUrl;
            this.albumTitle = albumTitle;
        }

        String getAlbumId() {
            return albumId;
        }

        String getAlbumTag() {
            return albumTag;
        }

        String getCoverUrl() {
            return coverUrl;
        }

        String getAlbumTitle() {
            return albumTitle;
        }
    }
}

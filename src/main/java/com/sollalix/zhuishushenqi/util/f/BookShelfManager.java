/*
 * Reads the pinned ids from the default SharedPreferences and wraps each stored record in a
 * BookShelf flagged as pinned or not. It then sorts the list with a BookShelfComparator built from
 * this manager and the sort key. getShelfBooks rebuilds the whole list from storage on every call,
 * and setTop writes the pinned set back. getShelfSortValue exposes the private sort value to the
 * rest of the package.
 */
package com.sollalix.zhuishushenqi.util.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.db.AudioRecord;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.TxtFileObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the shelf: the books of BookReadRecord, the audio albums of AudioRecord and the txt books
 * of TxtFileObject, pinned ones first, then by read time (SORT_READ_TIME) or by update time
 * (SORT_UPDATE_TIME), newest first; a txt book counts its file's time for both.
 */
public final class BookShelfManager {
    public static final int TYPE_BOOK = 0;
    public static final int TYPE_TXT = 1;
    public static final int TYPE_AUDIO = 4;
    public static final int SORT_READ_TIME = 0;
    public static final int SORT_UPDATE_TIME = 1;

    /**
     * All pins share one string set: a book or an album is keyed by its book id, and a txt book by
     * its file path.
     */
    private static final String TOP_KEY = "shelf_top_books";

    private SharedPreferences prefs;

    public BookShelfManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final List<BookShelf> getShelfBooks(int sortKey) {
        // Only read here, so the stored set is used as it is; a missing key yields an empty set,
        // and then nothing is pinned.
        Set<String> topIds = prefs.getStringSet(TOP_KEY, new HashSet<String>());
        List<BookShelf> list = new ArrayList<>();
        for (BookReadRecord record : BookReadRecord.getAll()) {
            BookShelf shelf = new BookShelf();
            shelf.setType(TYPE_BOOK);
            shelf.setBookRecord(record);
            shelf.setTop(topIds.contains(record.getBookId()));
            list.add(shelf);
        }
        List<AudioRecord> albums = new Select().from(AudioRecord.class).execute();
        for (AudioRecord album : albums) {
            BookShelf shelf = new BookShelf();
            shelf.setType(TYPE_AUDIO);
            shelf.setAlbum(album);
            shelf.setTop(topIds.contains(album.getBookId()));
            list.add(shelf);
        }
        for (BookFile file : TxtFileObject.getFiles()) {
            BookShelf shelf = new BookShelf();
            shelf.setType(TYPE_TXT);
            shelf.setTxtFile(file);
            shelf.setTop(topIds.contains(file.getPath()));
            list.add(shelf);
        }
        Collections.sort(list, new BookShelfComparator(this, sortKey));
        return list;
    }

    public final void setTop(List<BookShelf> books, boolean top) {
        // Copied because SharedPreferences does not allow changing the set that getStringSet
        // returns; adding an id already present, or removing one that is absent, leaves the set as
        // it was.
        Set<String> topIds = new HashSet<>(prefs.getStringSet(TOP_KEY, new HashSet<String>()));
        for (BookShelf shelf : books) {
            // The id must be chosen the same way as in getShelfBooks, or the pin would not match
            // on the next load.
            String id = shelf.getType() == TYPE_AUDIO ? shelf.getAlbum().getBookId()
                    : shelf.getType() == TYPE_TXT ? shelf.getTxtFile().getPath() : shelf.getBookRecord().getBookId();
            if (top) {
                topIds.add(id);
            } else {
                topIds.remove(id);
            }
        }
        prefs.edit().putStringSet(TOP_KEY, topIds).apply();
    }

    /**
     * Only books depend on sortKey: an album always gives its last update and a txt book its
     * file's modification time, which File.lastModified reports as 0 for a missing file.
     */
    private long getSortValue(BookShelf shelf, int sortKey) {
        if (shelf.getType() == TYPE_AUDIO) {
            return shelf.getAlbum().getLastUpdate();
        }
        if (shelf.getType() == TYPE_TXT) {
            return new File(shelf.getTxtFile().getPath()).lastModified();
        }
        BookReadRecord record = shelf.getBookRecord();
        if (sortKey == SORT_UPDATE_TIME) {
            // A null date counts as 0, the earliest possible time.
            return record.getUpdated() == null ? 0 : record.getUpdated().getTime();
        }
        return record.readTime == null ? 0 : record.readTime.getTime();
    }

    /**
     * Package-level bridge to the private getSortValue that takes the manager explicitly.
     */
    static long getShelfSortValue(BookShelfManager manager, BookShelf shelf, int sortKey) {
        return manager.getSortValue(shelf, sortKey);
    }
}

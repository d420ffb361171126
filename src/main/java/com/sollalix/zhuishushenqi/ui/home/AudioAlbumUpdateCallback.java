package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.db.AudioRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.util.List;

final class AudioAlbumUpdateCallback implements IDataCallBack {
    private HomeShelfFragment fragment;

    AudioAlbumUpdateCallback(HomeShelfFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onError(int errorCode, String msg) {
    }

    @Override
    public final void onSuccess(Object object) {
        BatchAlbumList bal = (BatchAlbumList) object;
        // This is called before the adapter check, so it runs even when there is no adapter.
        fragment.onAlbumListLoaded();
        if (fragment.shelfAdapter != null) {
            List<BookShelf> list = fragment.shelfAdapter.getBookShelfList();
            boolean b = false;
            List<Album> listAlbum = bal.getAlbums();
            for (BookShelf shelfBook : list) {
                // Only type-4 entries are compared. Ids starting with "AUDIOBOOK_TAG_KUWO" are
                // skipped before parseLong, which would throw on them.
                if (shelfBook.getType() == 4) {
                    for (Album a : listAlbum) {
                        if (!shelfBook.getAlbum().getBookId().startsWith("AUDIOBOOK_TAG_KUWO") && a.getId() == Long.parseLong(shelfBook.getAlbum().getBookId())) {
                            // The check uses the album's updatedAt, but lastUpdate is set from the
                            // last track's updatedAt.
                            if (a.getUpdatedAt() > shelfBook.getAlbum().getLastUpdate()) {
                                shelfBook.getAlbum().setUpdateReaded(false);
                                shelfBook.getAlbum().setLastUpdate(a.getLastUptrack().getUpdatedAt());
                                AudioRecord.updateLastTime(shelfBook.getAlbum().getBookId(), shelfBook.getAlbum().getLastUpdate());
                                AudioRecord.updateRecordRead(shelfBook.getAlbum().getBookId(), false);
                                b = true;
                            }
                        }
                    }
                }
            }
            // The shelf is refreshed once, and only if at least one album was marked updated.
            if (b) {
                HomeShelfFragment.reloadShelf(fragment, false);
            }
        }
    }
}

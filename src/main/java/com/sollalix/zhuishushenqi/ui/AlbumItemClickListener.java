/*
 * Click handler for the audiobook category list that opens the tapped album with
 * AudiobookCategoryListActivity.openAlbum. Positions at or past the adapter's count are ignored,
 * so a row shown after the adapter's items does nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.opensdk.model.album.Album;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private AudiobookCategoryListActivity activity;

    AlbumItemClickListener(AudiobookCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loading footer is the last row and has no album.
        if (position < activity.adapter.getCount()) {
            AudiobookCategoryListActivity.openAlbum(activity, (Album) activity.adapter.getItem(position));
        }
    }
}

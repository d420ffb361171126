package com.sollalix.zhuishushenqi.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.SmartImageView;

public class BookRankAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<BookRankAdapter.ViewHolder> {
    /**
     * Fills the holder from the row view. Both ids are required, so a row layout lacking either
     * fails here.
     */
    public void inject(ButterKnife.Finder finder, BookRankAdapter.ViewHolder target, Object source) {
        target.cover = (SmartImageView) finder.findRequiredView(source, R.id.list_item_book_rank_cover, "field 'cover'");
        target.title = (TextView) finder.findRequiredView(source, R.id.list_item_book_rank_title, "field 'title'");
    }

    /**
     * Clears both references so the holder no longer keeps the views.
     */
    public void reset(BookRankAdapter.ViewHolder target) {
        target.cover = null;
        target.title = null;
    }
}

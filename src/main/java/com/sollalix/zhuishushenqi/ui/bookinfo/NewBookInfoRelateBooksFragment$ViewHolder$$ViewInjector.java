package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * Binds the four views of one related-book row. The string names the field in the error raised
 * when a view is missing.
 */
public class NewBookInfoRelateBooksFragment$ViewHolder$$ViewInjector implements ButterKnife.Injector<NewBookInfoRelateBooksFragment.ViewHolder>
{
    public void inject(ButterKnife.Finder finder, NewBookInfoRelateBooksFragment.ViewHolder viewholder, Object obj)
    {
        viewholder.mBook = (CoverView)finder.findRequiredView(obj, R.id.book, "field 'mBook'");
        viewholder.mTitle = (TextView)finder.findRequiredView(obj, R.id.title, "field 'mTitle'");
        viewholder.mOther = (TextView)finder.findRequiredView(obj, R.id.other_read, "field 'mOther'");
        viewholder.mContainer = finder.findRequiredView(obj, R.id.container, "field 'mContainer'");
    }

    /**
     * Clears the same four fields that inject sets, so the holder keeps no views.
     */
    public void reset(NewBookInfoRelateBooksFragment.ViewHolder viewholder)
    {
        viewholder.mBook = null;
        viewholder.mTitle = null;
        viewholder.mOther = null;
        viewholder.mContainer = null;
    }
}

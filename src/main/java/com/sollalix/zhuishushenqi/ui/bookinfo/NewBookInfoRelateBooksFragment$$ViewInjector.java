package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

/**
 * Binds the view fields of NewBookInfoRelateBooksFragment. findRequiredView throws when an id is
 * absent from the layout, so every id here must exist in the inflated view.
 */
public class NewBookInfoRelateBooksFragment$$ViewInjector implements ButterKnife.Injector<NewBookInfoRelateBooksFragment>
{
    public void inject(ButterKnife.Finder finder, NewBookInfoRelateBooksFragment newbookinforelatebooksfragment, Object obj)
    {
        newbookinforelatebooksfragment.mBookContainer = (LinearLayout)finder.findRequiredView(obj, R.id.books, "field 'mBookContainer'");
        newbookinforelatebooksfragment.mRelateBookRoot = (LinearLayout)finder.findRequiredView(obj, R.id.relate_book_root, "field 'mRelateBookRoot'");
        newbookinforelatebooksfragment.mMore = (TextView)finder.findRequiredView(obj, R.id.more, "field 'mMore'");
        newbookinforelatebooksfragment.mline = finder.findRequiredView(obj, R.id.more_line, "field 'mline'");
    }

    /**
     * Clears exactly the fields that inject sets. A field added to one must also be added to the
     * other.
     */
    public void reset(NewBookInfoRelateBooksFragment newbookinforelatebooksfragment)
    {
        newbookinforelatebooksfragment.mBookContainer = null;
        newbookinforelatebooksfragment.mRelateBookRoot = null;
        newbookinforelatebooksfragment.mMore = null;
        newbookinforelatebooksfragment.mline = null;
    }
}

/*
 * Base for the post lists in BookPostTabActivity. It supplies the shared layout, binds listView
 * and emptyText in onCreateView, and starts in the loading state. loadData is routed to the
 * subclass's refresh. Subclasses set sort and call hideLoading or showEmptyState as results
 * arrive. getBookId casts the host to BookPostTabActivity, so the fragment must be attached to
 * one.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseLoadingFragment;

/**
 * A list page of BookPostTabActivity: the list of one kind of post on the book, sorted by sort.
 */
public abstract class BookPostListFragment extends BaseLoadingFragment {

    protected ListView listView;
    protected TextView emptyText;
    protected String sort;

    public abstract void refresh();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_post_list;
    }

    @Override
    protected void loadData() {
        showLoading();
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) root.findViewById(R.id.book_post_list);
        emptyText = (TextView) root.findViewById(R.id.load_empty);
        showLoading();
        return root;
    }

    protected final String getBookId() {
        return ((BookPostTabActivity) getActivity()).getBookId();
    }

    public void hideLoading() {
        // This makes the list visible again, because a subclass may have hidden it while showing
        // the empty state.
        listView.setVisibility(View.VISIBLE);
        showContent();
    }

    public void showEmptyState() {
        showEmpty();
    }
}

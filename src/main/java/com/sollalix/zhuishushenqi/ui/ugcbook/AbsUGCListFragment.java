/*
 * Subclasses supply load, which fetches one page starting at an offset, and onItemClick; arrange
 * can reorder a first page. onCreateView builds the list and its footer, then starts LoadTask.
 * onResume starts RefreshTask once a first page has been shown and the initial load has finished.
 * Each task fetches in the background and updates views in onPostExecute only while the fragment
 * is added. loaded and hasMore carry state from the first page to later pages.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.UgcBookListAdapter;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.List;

/**
 * The signed-in user's book lists of one kind, pulled to refresh and paged at the bottom.
 */
public abstract class AbsUGCListFragment extends Fragment {
    /**
     * The page size sent to load. A page holding at least LIMIT items is taken as a sign that more
     * may follow.
     */
    static final int LIMIT = 20;

    View loadingView;
    View contentView;
    View loadMoreView;
    LoadTask loadTask;
    LoadMoreTask loadMoreTask;
    RefreshTask refreshTask;
    PullToRefreshListView pullToRefresh;
    ListView listView;
    UgcBookListAdapter adapter;
    private TextView emptyView;
    private boolean loaded;
    /**
     * Set from the size of the latest page; while it is false, LoadMoreTask does not fetch.
     */
    private boolean hasMore;

    protected abstract UGCBookListRoot load(String token, int start) throws IOException;

    protected abstract void onItemClick(UGCBookListRoot.UGCBook book);

    /**
     * The default keeps the server's order. It is applied only to first pages, never to pages
     * appended by LoadMoreTask.
     */
    protected List<UGCBookListRoot.UGCBook> arrange(List<UGCBookListRoot.UGCBook> books) {
        return books;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ugc_list, container, false);
        this.pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.ugc_list);
        this.contentView = this.pullToRefresh;
        this.listView = this.pullToRefresh.getRefreshableView();
        this.loadingView = view.findViewById(R.id.ugc_loading);
        this.emptyView = (TextView) view.findViewById(R.id.ugc_empty);
        View footer = inflater.inflate(R.layout.list_footer_ugc_loading, this.listView, false);
        this.loadMoreView = footer.findViewById(R.id.ugc_footer_loading);
        this.listView.addFooterView(footer, null, false);
        this.adapter = new UgcBookListAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        this.pullToRefresh.setOnRefreshListener(new AbsUGCRefreshListener(this));
        this.pullToRefresh.setOnPullEventListener(new ManualRefreshListener(new AbsUGCRefreshListener(this)));
        this.pullToRefresh.setOnLastItemVisibleListener(new UGCListRefreshListener(this));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions count list headers, and the footer lies past the adapter, so the index
                // is shifted and bounds-checked before the cast.
                int index = position - AbsUGCListFragment.this.listView.getHeaderViewsCount();
                if (index >= 0 && index < AbsUGCListFragment.this.adapter.getCount()) {
                    AbsUGCListFragment.this.onItemClick((UGCBookListRoot.UGCBook) AbsUGCListFragment.this.adapter.getItem(index));
                }
            }
        });
        this.loadTask = new LoadTask((byte) 0);
        this.loadTask.start(new String[0]);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until a first page has loaded and while the initial LoadTask is still running.
        // This avoids two concurrent first-page fetches.
        if (this.loaded && (this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            this.refreshTask = new RefreshTask();
            this.refreshTask.start(new String[0]);
        }
    }

    /**
     * Runs on the background thread. It returns null when no account is signed in or load throws
     * IOException, and callers treat null as a failure.
     */
    private UGCBookListRoot fetch(int start) {
        Account account = UserManager.getAccount();
        if (account == null) {
            return null;
        }
        try {
            return load(account.getToken(), start);
        } catch (IOException e) {
            return null;
        }
    }

    private void showFirstPage(UGCBookListRoot root) {
        this.loadingView.setVisibility(View.GONE);
        // Ends any pull-to-refresh indicator, whether or not the page loaded.
        this.pullToRefresh.onRefreshComplete();
        // On failure the adapter keeps its old items and loaded stays as it was, so onResume does
        // not start refreshing until some load has succeeded.
        if (root == null || !root.isOk() || root.getBookLists() == null) {
            this.emptyView.setText("加载失败，请下拉重试");
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.loaded = true;
        List<UGCBookListRoot.UGCBook> books = root.getBookLists();
        // Example: 20 lists returned means more may exist; 7 means this was the last page.
        this.hasMore = books.size() >= LIMIT;
        // Replaces the whole list with page one, so a refresh drops any pages appended by
        // LoadMoreTask.
        this.adapter.setItems(arrange(books));
        this.emptyView.setText("暂无书单");
        this.emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final class LoadTask extends BaseAsyncTask2<String, Void, UGCBookListRoot> {
        LoadTask(byte unused) {
        }

        @Override
        protected UGCBookListRoot doInBackground(String... params) {
            return fetch(0);
        }

        @Override
        protected void onPostExecute(UGCBookListRoot root) {
            if (isAdded()) {
                showFirstPage(root);
            }
        }
    }

    final class RefreshTask extends BaseAsyncTask2<String, Void, UGCBookListRoot> {
        @Override
        protected UGCBookListRoot doInBackground(String... params) {
            return fetch(0);
        }

        @Override
        protected void onPostExecute(UGCBookListRoot root) {
            // A null result, from a network error or no account, is ignored. A failed background
            // refresh therefore keeps the shown list and shows no error text.
            if (isAdded() && root != null) {
                showFirstPage(root);
            }
        }
    }

    final class LoadMoreTask extends BaseAsyncTask2<String, Void, UGCBookListRoot> {
        private int start;

        @Override
        protected void onPreExecute() {
            // Read on the main thread before the background step. The offset is the number of
            // items already shown, for example 40 after two full pages.
            this.start = adapter.getCount();
        }

        @Override
        protected UGCBookListRoot doInBackground(String... params) {
            // With no more pages it fetches nothing and returns null, which only hides the footer.
            return hasMore ? fetch(this.start) : null;
        }

        @Override
        protected void onPostExecute(UGCBookListRoot root) {
            if (!isAdded()) {
                return;
            }
            loadMoreView.setVisibility(View.GONE);
            if (root != null && root.isOk() && root.getBookLists() != null) {
                // Appends the new page to the adapter's current items and hands the combined list
                // back to the adapter.
                List<Object> items = adapter.getItems();
                items.addAll(root.getBookLists());
                adapter.setItems(items);
                // Example: a page of 12 sets this false, so the next load-more fetches nothing.
                hasMore = root.getBookLists().size() >= LIMIT;
            }
        }
    }
}

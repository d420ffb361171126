/*
 * One pager tab of user-made book lists for a fixed sort and duration, filtered by the tag in
 * UGCMainActivity.currentTag. LoadTask fetches the first page of LIMIT items and replaces the
 * list. RefreshTask appends the next page, starting at the adapter's current count, while hasMore
 * is set. reload cancels both tasks before starting a fresh first load. Each task reads the tag on
 * the UI thread before its background fetch, and results that arrive after the fragment is
 * detached are dropped.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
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
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;

import java.io.IOException;
import java.util.List;

public class UGCMainListFragment extends Fragment {
    /**
     * Page size; a page with fewer items than this ends paging.
     */
    private static final int LIMIT = 20;

    TextView contentView;
    View loadingBar;
    LoadTask loadTask;
    RefreshTask refreshTask;
    private PullToRefreshListView pullToRefresh;
    private ListView listView;
    private View loadingView;
    private UgcBookListAdapter adapter;
    /**
     * True when the last page was full, for example 20 items, so more may exist. A page of 13
     * items clears it, and later next-page tasks then fetch nothing.
     */
    private boolean hasMore;

    static UGCMainListFragment newInstance(String sort, String duration) {
        UGCMainListFragment fragment = new UGCMainListFragment();
        Bundle args = new Bundle();
        args.putString("sort", sort);
        args.putString("duration", duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ugc_list, container, false);
        this.pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.ugc_list);
        this.listView = this.pullToRefresh.getRefreshableView();
        this.loadingView = view.findViewById(R.id.ugc_loading);
        this.contentView = (TextView) view.findViewById(R.id.ugc_empty);
        View footer = inflater.inflate(R.layout.list_footer_ugc_loading, this.listView, false);
        this.loadingBar = footer.findViewById(R.id.ugc_footer_loading);
        // The loading footer is not selectable, so item clicks come only from book rows.
        this.listView.addFooterView(footer, null, false);
        this.adapter = new UgcBookListAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        this.pullToRefresh.setOnRefreshListener(new FragmentRefreshListener(this));
        this.pullToRefresh.setOnLastItemVisibleListener(new RefreshStartListener(this));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions count header views, so they are shifted to adapter indexes; the bound
                // check drops the footer and anything out of range.
                int index = position - UGCMainListFragment.this.listView.getHeaderViewsCount();
                if (index >= 0 && index < UGCMainListFragment.this.adapter.getCount()) {
                    UGCBookListRoot.UGCBook book = (UGCBookListRoot.UGCBook) UGCMainListFragment.this.adapter.getItem(index);
                    Intent intent = new Intent(getActivity(), UGCDetailActivity.class);
                    intent.putExtra("book_id", book.get_id());
                    startActivity(intent);
                }
            }
        });
        // The first page loads as soon as the view exists, using the activity's tag at that
        // moment.
        this.loadTask = new LoadTask((byte) 0);
        this.loadTask.start(new String[0]);
        return view;
    }

    final void reload() {
        // Without a view there is nothing to clear, and onCreateView will load with the current
        // tag anyway.
        if (getView() == null) {
            return;
        }
        // Running tasks are cancelled so that a late answer for the old tag cannot land in the
        // cleared list.
        if (this.refreshTask != null && this.refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.refreshTask.cancel(true);
        }
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
        // The list is emptied and the full-screen loading view shown, as on the first load.
        this.adapter.setItems(new Object[0]);
        this.contentView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadTask = new LoadTask((byte) 0);
        this.loadTask.start(new String[0]);
    }

    private String currentTag() {
        String tag = ((UGCMainActivity) getActivity()).currentTag;
        // The empty string is passed on as null, meaning no tag filter.
        return tag.length() == 0 ? null : tag;
    }

    private UGCBookListRoot fetch(String tag, int start) {
        try {
            // A network error becomes null, which both tasks treat as a failed load.
            return ApiClient.getInstance().getUGCBookLists(getArguments().getString("sort"), getArguments().getString("duration"), tag, start, LIMIT);
        } catch (IOException e) {
            return null;
        }
    }

    final class LoadTask extends BaseAsyncTask2<String, Void, UGCBookListRoot> {
        private String tag;

        LoadTask(byte unused) {
        }

        @Override
        protected void onPreExecute() {
            // Read here on the UI thread, before the background fetch starts.
            this.tag = currentTag();
        }

        @Override
        protected UGCBookListRoot doInBackground(String... params) {
            return fetch(this.tag, 0);
        }

        @Override
        protected void onPostExecute(UGCBookListRoot root) {
            if (!isAdded()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            pullToRefresh.onRefreshComplete();
            // A failed answer shows a retry message, and the list keeps whatever it held.
            if (root == null || !root.isOk() || root.getBookLists() == null) {
                contentView.setText("加载失败，请下拉重试");
                contentView.setVisibility(View.VISIBLE);
                return;
            }
            List<UGCBookListRoot.UGCBook> books = root.getBookLists();
            adapter.setItems(books);
            hasMore = books.size() >= LIMIT;
            contentView.setText("暂无书单");
            // The empty message is set even when hidden, so it is ready whenever the list is
            // empty.
            contentView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    final class RefreshTask extends BaseAsyncTask2<String, Void, UGCBookListRoot> {
        private String tag;
        private int start;

        RefreshTask(byte unused) {
        }

        @Override
        protected void onPreExecute() {
            this.tag = currentTag();
            // The next page starts at the number of items already shown, for example 20 after one
            // full page.
            this.start = adapter.getCount();
        }

        @Override
        protected UGCBookListRoot doInBackground(String... params) {
            // With no more pages nothing is fetched, and onPostExecute only hides the footer.
            return hasMore ? fetch(this.tag, this.start) : null;
        }

        @Override
        protected void onPostExecute(UGCBookListRoot root) {
            if (!isAdded()) {
                return;
            }
            loadingBar.setVisibility(View.GONE);
            if (root != null && root.isOk() && root.getBookLists() != null) {
                // New books are appended to the existing items rather than replacing them.
                List<Object> items = adapter.getItems();
                items.addAll(root.getBookLists());
                adapter.setItems(items);
                hasMore = root.getBookLists().size() >= LIMIT;
            }
        }
    }
}

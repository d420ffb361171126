/*
 * Lists topics for the signed-in user, twenty per page. The first page loads on creation and again
 * on pull-to-refresh; later pages load when the last row shows and the previous page was full.
 * LoadTask fetches in the background through the overridable load, and showPage replaces or
 * appends the items. The loading flag keeps only one request in flight.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TopicPostAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The topics the signed-in user posted, pulled to refresh and paged at the bottom.
 */
public class MyTopicFragment extends Fragment {
    /**
     * Page size. A page with fewer posts than this is taken as the last one.
     */
    static final int LIMIT = 20;

    private PullToRefreshListView pullToRefresh;
    private ListView listView;
    private View loadingView;
    private TextView emptyView;
    private TopicPostAdapter adapter;
    /**
     * True from loadPage until showPage; a request asked for meanwhile is dropped.
     */
    private boolean loading;
    /**
     * False until a full page arrives, so scrolling to the end does nothing before the first load.
     */
    private boolean hasMore;

    /**
     * Subclasses override this and emptyText to show another topic list with the same paging.
     */
    protected Topic load(String token, int start) throws IOException {
        return ApiClient.getApi().getMyTopics(token, start, LIMIT);
    }

    protected String emptyText() {
        return "还没有发布过话题";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ugc_list, container, false);
        pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.ugc_list);
        listView = pullToRefresh.getRefreshableView();
        loadingView = view.findViewById(R.id.ugc_loading);
        emptyView = (TextView) view.findViewById(R.id.ugc_empty);
        adapter = new TopicPostAdapter(inflater);
        listView.setAdapter(adapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(0);
            }
        });
        pullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    // The offset is the count of items already shown. For example, after two full
                    // pages it is 40.
                    loadPage(adapter.getCount());
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Subtracts the pull-to-refresh header rows, so a tap on a header is ignored by
                // the range check.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    TopicPost post = (TopicPost) adapter.getItem(index);
                    String authorId = post.getAuthor() != null ? post.getAuthor().get_id() : null;
                    startActivity(PostDetailActivity.createIntent(getActivity(), post.get_id(), post.getType(), authorId));
                }
            }
        });
        loadPage(0);
        return view;
    }

    /**
     * Ends the refresh animation even when the request is dropped, so a pull during a load does
     * not leave the spinner running.
     */
    private void loadPage(int start) {
        if (loading) {
            pullToRefresh.onRefreshComplete();
            return;
        }
        loading = true;
        new LoadTask(start).start();
    }

    private void showPage(int start, Topic topic) {
        loading = false;
        loadingView.setVisibility(View.GONE);
        pullToRefresh.onRefreshComplete();
        // A failed first page shows the retry text only if the list is empty. A failed later page
        // is ignored, and hasMore keeps its old value, so reaching the end again retries.
        if (topic == null || !topic.isOk() || topic.getPosts() == null) {
            if (start == 0) {
                emptyView.setText("加载失败，请下拉重试");
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
            return;
        }
        List<TopicPost> posts = Arrays.asList(topic.getPosts());
        // For example, 20 posts leave paging on, while 7 turn it off.
        hasMore = posts.size() >= LIMIT;
        if (start == 0) {
            adapter.setItems(posts);
        } else {
            // Appends to the adapter's current items; the first page instead replaces them.
            List<Object> items = adapter.getItems();
            items.addAll(posts);
            adapter.setItems(items);
        }
        emptyView.setText(emptyText());
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    final class LoadTask extends BaseAsyncTask2<Void, Void, Topic> {
        private final int start;

        LoadTask(int start) {
            this.start = start;
        }

        @Override
        protected Topic doInBackground(Void... params) {
            // No signed-in account is handled like a failed load.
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

        @Override
        protected void onPostExecute(Topic topic) {
            // Skips the update if the fragment was detached while loading, because showPage
            // touches its views.
            if (isAdded()) {
                showPage(start, topic);
            }
        }
    }
}

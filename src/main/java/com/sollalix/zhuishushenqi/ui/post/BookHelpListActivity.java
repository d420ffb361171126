/*
 * Pages through a forum block's posts. loadData shows loading and starts a reset load from offset
 * 0. BookHelpLoadMoreListener asks for the next page at offset posts.size() when the list reaches
 * its end. Each PageTask fetches PAGE_SIZE posts of the block sorted by "created". On success it
 * replaces or extends posts and hands them to the adapter. hasMore and pageTask are shared with
 * the load-more listener so that only one further page is requested at a time.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.DiscussListResult;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The posts of the book-help block ("post_block", "help" when absent), newest first; the title bar
 * action writes a new one.
 */
public class BookHelpListActivity extends BaseLoadingActivity {
    /**
     * A page shorter than this marks the end: 20 posts back means more may follow, and 19 means
     * none.
     */
    static final int PAGE_SIZE = 20;

    String block;
    ScrollLoadListView listView;
    PostSummaryAdapter adapter;
    List<DiscussSummary> posts = new ArrayList<DiscussSummary>();
    boolean hasMore;
    PageTask pageTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_book_help_list);
        block = getIntent().getStringExtra("post_block");
        if (block == null) {
            block = "help";
        }
        setCustomActionBar("书荒互助", "发布", new BookHelpAddListener(this));
        listView = (ScrollLoadListView) findViewById(R.id.book_help_list);
        adapter = new PostSummaryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookHelpItemClickListener(this));
        listView.setOnLastItemListener(new BookHelpLoadMoreListener(this));
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This reloads from offset 0 with the block read in onCreate; the new intent's extras are
        // not read.
        loadData();
    }

    @Override
    protected void loadData() {
        showLoading();
        loadPage(true);
    }

    final void loadPage(boolean reset) {
        pageTask = new PageTask(reset);
        // A reset starts at 0. A follow-up page starts after the posts already held, so the third
        // page starts at 40.
        pageTask.start(reset ? 0 : posts.size());
    }

    final class PageTask extends BaseAsyncTask2<Integer, Void, DiscussListResult> {
        private boolean reset;

        PageTask(boolean reset) {
            this.reset = reset;
        }

        @Override
        protected DiscussListResult doInBackground(Integer... start) {
            try {
                return ApiClient.getApi().getBlockPosts(block, "all", "created", start[0], PAGE_SIZE, false);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(DiscussListResult result) {
            if (result == null || result.getPosts() == null) {
                // A failed first page shows the error view. A failed later page is dropped
                // quietly, so the posts already shown stay.
                if (reset) {
                    showError();
                }
                return;
            }
            if (reset) {
                // The list is cleared only after a successful reset, so old rows stay visible
                // until their replacement arrives.
                posts.clear();
            }
            posts.addAll(Arrays.asList(result.getPosts()));
            hasMore = result.getPosts().length >= PAGE_SIZE;
            adapter.setItems(posts);
            // An empty result on a reset shows the empty view; otherwise the content view is
            // shown.
            if (posts.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }
}

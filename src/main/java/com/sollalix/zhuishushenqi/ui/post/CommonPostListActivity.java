/*
 * Shows a paged list of discussion posts for one block, taken from the intent's "post_block"
 * extra, with a sort popup, an all/essence filter popup and an options panel that restores
 * defaults. PageTask fetches the first page and replaces the list. RefreshTask fetches from the
 * current list size and appends. Both go through fetch with category and sortMode as their two
 * parameters. The static helpers read and write the activity's fields on behalf of the package's
 * listener classes, and the reset helpers hand the reload to the pull-to-refresh listener by
 * calling setRefreshing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.DiscussListResult;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonPostListActivity extends BaseActivity {
    /**
     * Number of posts requested for each page.
     */
    private static final int PAGE_SIZE = 20;

    PullToRefreshListView refreshView;
    ListView listView;
    ImageView sortArrow;
    ImageView filterArrow;
    TextView sortLabel;
    TextView filterLabel;
    View loadingView;
    View refreshProgress;
    View optionsToggle;
    private View optionsPanel;
    private TextView emptyView;
    private PostSummaryAdapter adapter;
    boolean optionsExpanded;
    /**
     * Shared by both tasks; its size is the start offset of the next appended page.
     */
    List<DiscussSummary> discussions = new ArrayList<DiscussSummary>();
    String postType;
    /**
     * category and sortMode are passed to fetch as params[0] and params[1]; "all" and "updated"
     * are the defaults that the reset helpers restore.
     */
    String category = "all";
    String sortMode = "updated";
    boolean onlyEssence;
    String sectionName;
    String userId;
    String eventSource;
    RefreshTask refreshTask;
    PageTask pageTask;

    /**
     * The two extras are read back in onCreate as the block and the title.
     */
    public static Intent createIntent(Context context, String block, String title) {
        Intent intent = new Intent(context, CommonPostListActivity.class);
        intent.putExtra("post_block", block);
        intent.putExtra("post_title", title);
        return intent;
    }

    static void collapseOptions(CommonPostListActivity activity) {
        activity.optionsPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the option labels from the current sort and filter labels, for example
     * "恢复默认排序（当前：最新发布）".
     */
    static void prepareOptions(CommonPostListActivity activity) {
        ((TextView) activity.findViewById(R.id.post_list_options_sort)).setText("恢复默认排序（当前：" + activity.sortLabel.getText() + "）");
        ((TextView) activity.findViewById(R.id.post_list_options_filter)).setText("显示全部帖子（当前：" + activity.filterLabel.getText() + "）");
    }

    static void showOptions(CommonPostListActivity activity) {
        activity.optionsPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the default sort and relabels it. setRefreshing then passes the reload to the
     * pull-to-refresh listener.
     */
    static void clearSortState(CommonPostListActivity activity) {
        activity.sortMode = "updated";
        activity.sortLabel.setText("默认排序");
        activity.refreshView.setRefreshing();
    }

    /**
     * Both the essence flag and the category are reset, because a filter choice may have changed
     * either of them.
     */
    static void clearFilterState(CommonPostListActivity activity) {
        activity.onlyEssence = false;
        activity.category = "all";
        activity.filterLabel.setText("全部");
        activity.refreshView.setRefreshing();
    }

    /**
     * A which of 1 builds the sort popup, and any other value builds the filter popup. Each item
     * is marked as checked when it matches the current setting. Dismissing the popup resets the
     * arrows.
     */
    static PopupWindow createSortPopup(CommonPostListActivity activity, int which) {
        PopupWindow popupWindow = PostListPopup.create(activity);
        if (which == 1) {
            PostListPopup.addItem(popupWindow, "默认排序", "updated".equals(activity.sortMode), new DefaultSortClickListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, "最新发布", "created".equals(activity.sortMode), new NewestSortClickListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, "最多评论", "comment-count".equals(activity.sortMode), new PostSortItemClickListener(activity, popupWindow));
        } else {
            PostListPopup.addItem(popupWindow, "全部", !activity.onlyEssence, new PostFilterClickListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, "精品", activity.onlyEssence, new CategoryFilterClickListener(activity, popupWindow));
        }
        popupWindow.setOnDismissListener(new ArrowResetOnDismissListener(activity));
        popupWindow.setTouchInterceptor(new PopupDismissTouchListener(activity, popupWindow));
        return popupWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        postType = getIntent().getStringExtra("post_block");
        // A missing block becomes an empty string, so fetch never passes null as the block.
        if (postType == null) {
            postType = "";
        }
        sectionName = getIntent().getStringExtra("post_title");
        setCustomTitle(sectionName != null ? sectionName : "");
        userId = UserManager.getUserId();
        eventSource = getIntent().getStringExtra("referrer");
        optionsToggle = findViewById(R.id.post_list_category);
        ((TextView) findViewById(R.id.post_list_category_text)).setText("选项");
        optionsToggle.setOnClickListener(new ToggleOptionsClickListener(this));
        optionsPanel = findViewById(R.id.post_list_options);
        optionsPanel.setOnClickListener(new CollapseOnClickListener(this));
        findViewById(R.id.post_list_options_sort).setOnClickListener(new CollapseOptionsClickListener(this));
        findViewById(R.id.post_list_options_filter).setOnClickListener(new CollapseFilterClickListener(this));
        sortLabel = (TextView) findViewById(R.id.post_list_sort_text);
        filterLabel = (TextView) findViewById(R.id.post_list_filter_text);
        sortArrow = (ImageView) findViewById(R.id.post_list_sort_arrow);
        filterArrow = (ImageView) findViewById(R.id.post_list_filter_arrow);
        // Calling the dismiss listener directly puts both arrows into their closed state at
        // start-up.
        new ArrowResetOnDismissListener(this).onDismiss();
        findViewById(R.id.post_list_sort).setOnClickListener(new ShowSortPopupClickListener(this, sortArrow));
        findViewById(R.id.post_list_filter).setOnClickListener(new ShowFilterPopupClickListener(this));
        refreshProgress = findViewById(R.id.post_list_progress);
        emptyView = (TextView) findViewById(R.id.post_list_empty);
        refreshView = (PullToRefreshListView) findViewById(R.id.post_list_view);
        DelayedPostRefreshListener refreshListener = new DelayedPostRefreshListener(this);
        refreshView.setOnRefreshListener(refreshListener);
        // The pull listener wraps the same refresh listener, so a manual pull and setRefreshing
        // end in the same reload.
        refreshView.setOnPullEventListener(new ManualRefreshListener(refreshListener));
        // Reaching the last row is handled by PostListRefreshListener.
        refreshView.setOnLastItemVisibleListener(new PostListRefreshListener(this));
        listView = refreshView.getRefreshableView();
        loadingView = LayoutInflater.from(this).inflate(R.layout.post_list_loading_footer, null);
        listView.addFooterView(loadingView);
        // The paging footer stays hidden until a next-page load shows it.
        loadingView.setVisibility(View.GONE);
        adapter = new PostSummaryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PostItemClickListener(this));
        // The first page is fetched directly rather than through setRefreshing, with the current
        // category and sort as parameters.
        pageTask = new PageTask((byte) 0);
        pageTask.start(category, sortMode);
    }

    /**
     * Returns null on any exception; both tasks treat null, or a result without posts, as a failed
     * load.
     */
    private DiscussListResult fetch(String[] params, int start) {
        try {
            return ApiClient.getApi().getBlockPosts(postType, params[0], params[1], start, PAGE_SIZE, onlyEssence);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the first page, offset 0, and replaces the list with it.
     */
    final class PageTask extends BaseAsyncTask2<String, Void, DiscussListResult> {

        PageTask(byte unused) {
        }

        @Override
        protected DiscussListResult doInBackground(String... params) {
            return fetch(params, 0);
        }

        @Override
        protected void onPostExecute(DiscussListResult result) {
            // The refresh animation ends and the loading views are hidden whether the load worked
            // or not.
            refreshView.onRefreshComplete();
            new HideLoadingViewsRunnable(CommonPostListActivity.this).run();
            // The list is cleared before the result is checked, so a failure leaves it empty. For
            // example, with a null result the list is empty and emptyView shows "加载失败，下拉重试"; with
            // zero posts it shows "这里还没有帖子".
            discussions.clear();
            if (result != null && result.getPosts() != null) {
                discussions.addAll(Arrays.asList(result.getPosts()));
                emptyView.setText("这里还没有帖子");
            } else {
                emptyView.setText("加载失败，下拉重试");
            }
            adapter.setItems(discussions);
            emptyView.setVisibility(discussions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends the next page, starting at the number of posts already held. For example, with 40
     * held it asks for start 40 and up to 20 more. A failed or cancelled load only hides the
     * footer.
     */
    final class RefreshTask extends BaseAsyncTask2<String, Void, DiscussListResult> {

        RefreshTask(byte unused) {
        }

        @Override
        protected DiscussListResult doInBackground(String... params) {
            return fetch(params, discussions.size());
        }

        @Override
        protected void onPostExecute(DiscussListResult result) {
            loadingView.setVisibility(View.GONE);
            if (!isCancelled() && result != null && result.getPosts() != null) {
                discussions.addAll(Arrays.asList(result.getPosts()));
                adapter.setItems(discussions);
            }
        }
    }
}

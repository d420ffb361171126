/*
 * Lists book reviews under three bars for category, sort order and quality filter, each opening a
 * dropdown built by createPopupWindow. Choices change the type, sort or essence fields;
 * selectCategory, for example, stores the code and sets the list refreshing. RefreshTask replaces
 * the list from offset 0 and LoadMoreTask appends from the current item count. Both go through
 * fetch, so they send the same filters. The empty view serves as both the failure and the
 * empty-state message.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.ReviewListResult;
import com.sollalix.zhuishushenqi.model.ReviewSummary;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviewListActivity extends BaseActivity {
    /**
     * Parallel arrays: CATEGORIES[i] is the code passed to the API and CATEGORY_NAMES[i] is its
     * label. Both have 13 entries, so a new category must be added to both at the same position.
     */
    static final String[] CATEGORIES = {"all", "xhqh", "wxxx", "dsyn", "lsjs", "yxjj", "khly", "cyjk", "hmzc",
            "xdyq", "gdyq", "hxyq", "dmtr"};
    private static final String[] CATEGORY_NAMES = {"全部类型", "玄幻奇幻", "武侠仙侠", "都市异能", "历史军事", "游戏竞技",
            "科幻灵异", "穿越架空", "豪门总裁", "现代言情", "古代言情", "幻想言情", "耽美同人"};
    private static final int PAGE_SIZE = 20;

    PullToRefreshListView refreshView;
    ListView listView;
    TextView emptyView;
    View footerView;
    private ProgressBar progressBar;
    private PostSummaryAdapter adapter;
    ImageView leftArrow;
    ImageView centerArrow;
    ImageView rightArrow;
    private TextView categoryText;
    TextView sortText;
    TextView filterTextView;
    List<ReviewSummary> reviews = new ArrayList<ReviewSummary>();
    RefreshTask refreshTask;
    LoadMoreTask loadMoreTask;
    /**
     * Current filter state, read by every request; a refresh must follow any change for the list
     * to match.
     */
    String filterType = "all";
    String type = CATEGORIES[0];
    String sort = "updated";
    boolean essence;
    String userId;
    String referrer;

    /**
     * index must be valid in both arrays; the popup is dismissed before the list is set refreshing
     * with the new code.
     */
    static void selectCategory(ReviewListActivity activity, PopupWindow popupWindow, int index) {
        popupWindow.dismiss();
        activity.type = CATEGORIES[index];
        activity.categoryText.setText(CATEGORY_NAMES[index]);
        activity.refreshView.setRefreshing();
    }

    /**
     * Hides any earlier failure text, shows the progress bar and starts a first-page load; the
     * three arguments reach fetch as params[0], params[1] and params[2].
     */
    static void loadReviewList(ReviewListActivity activity) {
        activity.emptyView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshTask = activity.new RefreshTask();
        activity.refreshTask.start(activity.filterType, activity.type, activity.sort);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setCustomTitle("书评区");
        userId = UserManager.getUserId();
        referrer = getIntent().getStringExtra("referrer");
        categoryText = (TextView) findViewById(R.id.post_list_category_text);
        sortText = (TextView) findViewById(R.id.post_list_sort_text);
        filterTextView = (TextView) findViewById(R.id.post_list_filter_text);
        leftArrow = (ImageView) findViewById(R.id.post_list_category_arrow);
        centerArrow = (ImageView) findViewById(R.id.post_list_sort_arrow);
        rightArrow = (ImageView) findViewById(R.id.post_list_filter_arrow);
        findViewById(R.id.post_list_category).setOnClickListener(new OpenCategoryPopupClickListener(this));
        findViewById(R.id.post_list_sort).setOnClickListener(new OpenFirstPopupClickListener(this));
        findViewById(R.id.post_list_filter).setOnClickListener(new OpenSecondPopupClickListener(this));
        // Runs the same handler that each popup later uses on dismiss, so the bar starts in the
        // state it returns to after a popup closes.
        new SortPopupDismissListener(this).onDismiss();
        progressBar = (ProgressBar) findViewById(R.id.post_list_progress);
        emptyView = (TextView) findViewById(R.id.post_list_empty);
        emptyView.setOnClickListener(new ReviewListRetryClickListener(this));
        refreshView = (PullToRefreshListView) findViewById(R.id.post_list_view);
        ReviewListPullListener refreshListener = new ReviewListPullListener(this);
        refreshView.setOnRefreshListener(refreshListener);
        refreshView.setOnPullEventListener(new ManualRefreshListener(refreshListener));
        refreshView.setOnLastItemVisibleListener(new ReviewListRefreshListener(this));
        listView = refreshView.getRefreshableView();
        footerView = LayoutInflater.from(this).inflate(R.layout.post_list_loading_footer, null);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        adapter = new PostSummaryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReviewItemClickListener(this));
        // The first page loads right away with the default filters.
        loadReviewList(this);
    }

    PopupWindow createPopupWindow(int which) {
        PopupWindow popupWindow = PostListPopup.create(this);
        if (which == 0) {
            List<String> types = Arrays.asList(CATEGORIES);
            // indexOf gives -1 for a code not in CATEGORIES, and then no row is marked. For "wxxx"
            // it gives 2, so the third row is marked.
            int selected = types.indexOf(type);
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[0], selected == 0, new ReviewListAllCategoryClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[1], selected == 1, new ReviewListFantasyClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[2], selected == 2, new ReviewListWuxiaClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[3], selected == 3, new ReviewListUrbanClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[4], selected == 4, new ReviewListHistoryClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[5], selected == 5, new ReviewListGameClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, CATEGORY_NAMES[6], selected == 6, new ReviewListScifiClickListener(this, popupWindow));
            // Rows from index 7 onward share one lambda that calls selectCategory with its own
            // captured index.
            for (int i = 7; i < CATEGORIES.length; i++) {
                final int index = i;
                PostListPopup.addItem(popupWindow, CATEGORY_NAMES[i], selected == i, v -> selectCategory(this, popupWindow, index));
            }
        } else if (which == 1) {
            // Rows are marked by comparing the current sort code; the default "updated" matches
            // none of these three, so no row is marked until another sort is chosen.
            PostListPopup.addItem(popupWindow, getString(R.string.post_sort_create), "created".equals(sort), new ReviewSortCreatedClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, getString(R.string.post_sort_useful), "helpful".equals(sort), new ReviewSortHelpfulClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, getString(R.string.post_sort_reply_count), "comment-count".equals(sort), new ReviewSortReplyCountClickListener(this, popupWindow));
        } else {
            // The two filter rows are exclusive, and the essence flag decides which one is marked.
            PostListPopup.addItem(popupWindow, "全部", !essence, new ReviewFilterClickListener(this, popupWindow));
            PostListPopup.addItem(popupWindow, "精品", essence, new ReviewListFilterListener(this, popupWindow));
        }
        popupWindow.setOnDismissListener(new SortPopupDismissListener(this));
        popupWindow.setTouchInterceptor(new ReviewListPopupTouchListener(this, popupWindow));
        return popupWindow;
    }

    private ReviewListResult fetch(String[] params, int start) {
        try {
            // The arguments are reordered: params holds filterType, type, sort, while the API
            // receives filterType, sort, type, then the offset, PAGE_SIZE and the essence flag.
            return ApiClient.getApi().getReviewList(params[0], params[2], params[1], start, PAGE_SIZE, essence);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    final class RefreshTask extends BaseAsyncTask2<String, Void, ReviewListResult> {

        @Override
        protected ReviewListResult doInBackground(String... params) {
            // A refresh always requests from offset 0.
            return fetch(params, 0);
        }

        @Override
        protected void onPostExecute(ReviewListResult result) {
            refreshView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
            // On failure the list is also emptied, so reviews from an earlier filter are not left
            // under the failure message.
            if (result == null || result.getReviews() == null) {
                reviews.clear();
                adapter.setItems(reviews);
                emptyView.setText("加载失败，点击重试");
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            reviews.clear();
            reviews.addAll(Arrays.asList(result.getReviews()));
            adapter.setItems(reviews);
            if (reviews.isEmpty()) {
                emptyView.setText("这里还没有书评");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    final class LoadMoreTask extends BaseAsyncTask2<String, Void, ReviewListResult> {

        @Override
        protected ReviewListResult doInBackground(String... params) {
            // The offset is the number already loaded; after one full page of 20, the next request
            // starts at 20.
            return fetch(params, reviews.size());
        }

        @Override
        protected void onPostExecute(ReviewListResult result) {
            // The footer hides even when the task is cancelled or fails; only a complete reply
            // from an uncancelled task is appended.
            footerView.setVisibility(View.GONE);
            if (!isCancelled() && result != null && result.getReviews() != null) {
                reviews.addAll(Arrays.asList(result.getReviews()));
                adapter.setItems(reviews);
            }
        }
    }
}

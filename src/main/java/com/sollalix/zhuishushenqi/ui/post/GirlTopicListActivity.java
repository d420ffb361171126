/*
 * Shows a paged list of girl topics with a sort popup, an all/fine filter popup and an options
 * panel whose buttons restore defaults or reload. loadTopics starts a GirlTopicLoadTask, which
 * fetches the first page and replaces the list. RefreshTask fetches from the current list size and
 * appends. Both call fetch with filterType and sortType as their two parameters, and with the
 * logged-in user's token when there is one. The static helpers change the activity's fields for
 * the package's listener classes.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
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
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.GirlTopicListResult;
import com.sollalix.zhuishushenqi.model.GirlTopicSummary;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GirlTopicListActivity extends BaseActivity {
    /**
     * Number of topics requested for each page.
     */
    private static final int PAGE_SIZE = 20;

    PullToRefreshListView refreshView;
    ListView listView;
    ImageView sortArrow;
    ImageView filterArrow;
    TextView sortText;
    TextView filterText;
    View loadingView;
    TextView emptyView;
    View optionsToggle;
    private View optionsPanel;
    private PostSummaryAdapter adapter;
    boolean optionsExpanded;
    /**
     * Set to true by showOptions; the listener classes read and clear it.
     */
    boolean popupVisible;
    /**
     * Shared by both tasks; its size is the start offset for appended pages.
     */
    List<GirlTopicSummary> topics = new ArrayList<GirlTopicSummary>();
    /**
     * filterType and sortType go to fetch as params[0] and params[1]; fineOnly is sent separately.
     */
    String filterType = "all";
    String sortType = "updated";
    boolean fineOnly;
    String eventId;
    String pageName;
    RefreshTask refreshTask;
    GirlTopicLoadTask loadTask;

    static void collapseOptions(GirlTopicListActivity activity) {
        activity.optionsPanel.setVisibility(View.GONE);
    }

    /**
     * The first option shows both current labels, for example "恢复默认（当前：最新发布，精品）". The second
     * option is only a reload.
     */
    static void prepareOptions(GirlTopicListActivity activity) {
        ((TextView) activity.findViewById(R.id.post_list_options_sort)).setText("恢复默认（当前：" + activity.sortText.getText() + "，" + activity.filterText.getText() + "）");
        ((TextView) activity.findViewById(R.id.post_list_options_filter)).setText("重新加载");
    }

    static void showOptions(GirlTopicListActivity activity) {
        activity.optionsPanel.setVisibility(View.VISIBLE);
        activity.popupVisible = true;
    }

    /**
     * Hides the options panel and marks it as collapsed, so the next toggle opens it again.
     */
    static void dismissSortPopup(GirlTopicListActivity activity) {
        collapseOptions(activity);
        activity.optionsExpanded = false;
    }

    /**
     * All three settings go back to their defaults before setRefreshing hands the reload to the
     * pull-to-refresh listener.
     */
    static void resetTopics(GirlTopicListActivity activity) {
        activity.sortType = "updated";
        activity.fineOnly = false;
        activity.filterType = "all";
        activity.sortText.setText(R.string.post_sort_default);
        activity.filterText.setText("全部");
        activity.refreshView.setRefreshing();
    }

    /**
     * Hides the empty message and shows the loading footer, then fetches the first page with the
     * current filter and sort. The task is kept on the activity.
     */
    static void loadTopics(GirlTopicListActivity activity) {
        activity.emptyView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadTask = activity.new GirlTopicLoadTask((byte) 0);
        activity.loadTask.start(activity.filterType, activity.sortType);
    }

    /**
     * sort true builds the three sort items, and false builds the two filter items. Each popup
     * gets its own touch interceptor, while both share the dismiss listener that resets the
     * arrows.
     */
    static PopupWindow createSortPopup(GirlTopicListActivity activity, boolean sort) {
        PopupWindow popupWindow = PostListPopup.create(activity);
        if (sort) {
            PostListPopup.addItem(popupWindow, activity.getString(R.string.post_sort_default), "updated".equals(activity.sortType), new GirlTopicDefaultSortListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, activity.getString(R.string.post_sort_create), "created".equals(activity.sortType), new CreatedSortClickListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, activity.getString(R.string.post_sort_reply_count), "comment-count".equals(activity.sortType), new ReplyCountSortClickListener(activity, popupWindow));
            popupWindow.setTouchInterceptor(new GirlTopicSortPopupTouchListener(activity, popupWindow));
        } else {
            PostListPopup.addItem(popupWindow, "全部", !activity.fineOnly, new GirlTopicAllFilterListener(activity, popupWindow));
            PostListPopup.addItem(popupWindow, "精品", activity.fineOnly, new GirlTopicFineFilterListener(activity, popupWindow));
            popupWindow.setTouchInterceptor(new GirlTopicPopupTouchListener(activity, popupWindow));
        }
        popupWindow.setOnDismissListener(new ResetArrowsOnDismissListener(activity));
        return popupWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setCustomTitle("女生密语");
        // The user id is read once when the page is created.
        eventId = UserManager.getUserId();
        pageName = getIntent().getStringExtra("referrer");
        optionsToggle = findViewById(R.id.post_list_category);
        ((TextView) findViewById(R.id.post_list_category_text)).setText("选项");
        optionsToggle.setOnClickListener(new GirlTopicToggleOptionsListener(this));
        optionsPanel = findViewById(R.id.post_list_options);
        optionsPanel.setOnClickListener(new GirlTopicListDismissClickListener(this));
        findViewById(R.id.post_list_options_sort).setOnClickListener(new GirlTopicListResetListener(this));
        findViewById(R.id.post_list_options_filter).setOnClickListener(new GirlTopicListRetryListener(this));
        sortText = (TextView) findViewById(R.id.post_list_sort_text);
        filterText = (TextView) findViewById(R.id.post_list_filter_text);
        sortArrow = (ImageView) findViewById(R.id.post_list_sort_arrow);
        filterArrow = (ImageView) findViewById(R.id.post_list_filter_arrow);
        // Calling the dismiss listener directly sets both arrows to their closed state at
        // start-up.
        new ResetArrowsOnDismissListener(this).onDismiss();
        findViewById(R.id.post_list_sort).setOnClickListener(new SortPopupClickListener(this));
        findViewById(R.id.post_list_filter).setOnClickListener(new GirlTopicListSortPopupListener(this));
        // The progress view stays hidden here; the loading footer shows progress instead.
        findViewById(R.id.post_list_progress).setVisibility(View.GONE);
        emptyView = (TextView) findViewById(R.id.post_list_empty);
        refreshView = (PullToRefreshListView) findViewById(R.id.post_list_view);
        GirlTopicListRefreshListener refreshListener = new GirlTopicListRefreshListener(this);
        refreshView.setOnRefreshListener(refreshListener);
        // The pull listener wraps the same refresh listener, so a manual pull and setRefreshing
        // reload the same way.
        refreshView.setOnPullEventListener(new ManualRefreshListener(refreshListener));
        refreshView.setOnLastItemVisibleListener(new GirlTopicRefreshListener(this));
        listView = refreshView.getRefreshableView();
        loadingView = LayoutInflater.from(this).inflate(R.layout.post_list_loading_footer, null);
        // Unlike the footer of the post list, this one is left visible, because loadTopics shows
        // it straight away.
        listView.addFooterView(loadingView);
        adapter = new PostSummaryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GirlTopicItemClickListener(this));
        loadTopics(this);
    }

    /**
     * Sends the account token when someone is logged in and null otherwise. Any exception becomes
     * null, which both tasks treat as a failed load.
     */
    private GirlTopicListResult fetch(String[] params, int start) {
        try {
            Account account = UserManager.getAccount();
            return ApiClient.getApi().getGirlTopics(account != null ? account.getToken() : null, params[0], params[1], start, PAGE_SIZE, fineOnly);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the first page, offset 0, and replaces the list.
     */
    final class GirlTopicLoadTask extends BaseAsyncTask2<String, Void, GirlTopicListResult> {

        GirlTopicLoadTask(byte unused) {
        }

        @Override
        protected GirlTopicListResult doInBackground(String... params) {
            return fetch(params, 0);
        }

        @Override
        protected void onPostExecute(GirlTopicListResult result) {
            // The refresh animation ends and the loading views are hidden on success and on
            // failure alike.
            refreshView.onRefreshComplete();
            new GirlTopicListHideLoadingRunnable(GirlTopicListActivity.this).run();
            // The list is cleared before the result is checked, so a failed load leaves it empty,
            // with emptyView showing "加载失败，下拉重试". A successful load with zero topics shows
            // "这里还没有话题".
            topics.clear();
            if (result != null && result.getPosts() != null) {
                topics.addAll(Arrays.asList(result.getPosts()));
                emptyView.setText("这里还没有话题");
            } else {
                emptyView.setText("加载失败，下拉重试");
            }
            adapter.setItems(topics);
            emptyView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends the next page from the number of topics held. For example, with 20 held it asks for
     * start 20 and up to 20 more. A cancelled or failed load only hides the footer and keeps the
     * list.
     */
    final class RefreshTask extends BaseAsyncTask2<String, Void, GirlTopicListResult> {

        RefreshTask(byte unused) {
        }

        @Override
        protected GirlTopicListResult doInBackground(String... params) {
            return fetch(params, topics.size());
        }

        @Override
        protected void onPostExecute(GirlTopicListResult result) {
            loadingView.setVisibility(View.GONE);
            if (!isCancelled() && result != null && result.getPosts() != null) {
                topics.addAll(Arrays.asList(result.getPosts()));
                adapter.setItems(topics);
            }
        }
    }
}

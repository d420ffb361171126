/*
 * Shows one question, fetched by the id in the launching intent, together with its answers, and
 * wires follow, share, report, delete and go-answer actions. onCreate inflates two list headers
 * (question details and sort tabs) alongside a fixed copy of the same widgets, then loadQuestion
 * starts LoadQuestionTask; on success that task fills the headers and starts RefreshAnswersTask,
 * which replaces the shared answers list or falls back to the empty-state layout. LoadAnswersTask
 * appends later pages using a per-sort next-page cursor, and the last-item listener stays attached
 * only while another page may exist. A posted-answer event, or a 1001 result for request 101,
 * reloads everything from the question down.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that owns every view and all shared state; the tasks below are non-static inner
 * classes, so each task's activity field is simply the enclosing instance, and they read and write
 * its fields directly.
 */
public class NewBookHelpQuestionDetailActivity extends BaseActivity {
    /**
     * Footer below the answers; hidden at start and hidden again by each answer task when it
     * finishes.
     */
    View loadingFooter;
    /**
     * Answer order sent to the server; this class only ever assigns "trend" or "newest", and it
     * starts as "trend" to match the default tab styling set in onCreate.
     */
    String sortType = "trend";
    /**
     * Paging cursors taken from getNext of the answers response, kept separately per sort so
     * switching order never reuses the other order's cursor; an empty value means the answer tasks
     * detach load-more for that sort.
     */
    String trendNextPage, newestNextPage;
    LoadAnswersTask loadAnswersTask;
    boolean canLoadMore;
    private LinearLayout emptyView;
    private TextView emptyText;
    // 帖子标题
    private TextView titleView;
    // 帖子描述
    TextView descView;
    // 展开、收起箭头
    FrameLayout descArrow;
    // 帖子作者头像
    private CircularSmartImageView authorAvatar;
    // 发帖者昵称
    private TextView authorName;
    // 发帖时间
    private TextView publishTime;
    // 关注按钮
    CheckBox attentionCheck;
    // 总关注数Text
    TextView attentionCountView;
    // 更多
    private ImageView moreButton;
    // 分享按钮
    private ImageView shareButton;
    // 去回答按钮
    private FrameLayout goAnswerButton;
    // 采纳的答案
    String bestAnswerContent;

    /**
     * Id of the accepted answer, or null when there is none; LoadQuestionTask sets it together
     * with bestAnswerContent on every load.
     */
    String bestAnswerId;
    // 回答总数
    private int answerCount;
    // 是否是帮主
    boolean isHelper;
    /**
     * Built lazily by the first showMorePopup and reused after that; dismissed and cleared in
     * onDestroy.
     */
    PopupWindow morePopup;
    // 提问者id
    String authorId;
    // 关注总数
    int followCount;
    // 帖子标题
    private String questionTitle;
    // 返回
    private ImageView backButton;
    // 搜索框布局
    private RelativeLayout searchInputLayout;
    // 搜索框文本
    private TextView searchInput;
    // 搜索框取消
    private TextView searchCancel;
    // 帖子id
    String questionId;
    // 用户token，用户登录才会有
    String token;

    /**********************************************
     * header view
     */
    private View questionHeaderView;
    // 头部标题
    private TextView headerTitleView;
    // 头部描述
    TextView headerDescView;

    FrameLayout headerDescArrow;
    // 头部作者头像
    private CircularSmartImageView headerAuthorAvatar;
    // 头部作者昵称
    private TextView headerAuthorName;
    // 头部发帖时间
    private TextView headerPublishTime;
    // 关注按钮
    CheckBox headerAttentionCheck;
    // 总关注数Text
    TextView headerAttentionCount;
    // 更多
    private ImageView headerMoreButton;
    // 分享按钮
    private ImageView headerShareButton;

    /*****************************************
     * 回答中的header view
     */
    private View answerHeaderView;
    // 头部总回答数
    private TextView headerTotalAnswers;
    // 头部最新Tab
    TextView headerNewestTab;
    // 头部最热Tab
    TextView headerHotestTab;

    // 总回答数
    FrameLayout totalAnswerContainer;
    // 总回答数
    private TextView totalAnswersView;
    // 最新Tab
    TextView newestTab;
    // 最热Tab
    TextView hotestTab;
    /**
     * Flags that mirror sortType; isTrendSort also picks "1" or "0" for the event logged after the
     * question loads.
     */
    boolean isTrendSort, isNewestSort;
    /*****************************************/

    // 回答列表
    PullToRefreshListView answerList;
    // 回答listview
    private ListView answerListView;
    // 回答列表适配器
    private AnswerListAdapter answerAdapter;
    /**
     * Spinner hidden by both answer tasks and by LoadQuestionTask on any failure other than "not
     * found".
     */
    ProgressBar loadingProgress;

    // 刷新帖子回答的Task
    private RefreshAnswersTask rAT;

    /**
     * Single instance created in onCreate; the answer tasks attach it when another page may exist
     * and set the listener to null otherwise, which is how load-more is switched on and off.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;

    /**
     * One list backs the adapter: RefreshAnswersTask clears and refills it, LoadAnswersTask
     * appends to it, and both hand this same reference to setAnswers.
     */
    private ArrayList<NewBookHelpAnswers.AnswersBean> answers = new ArrayList<>();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_newbookhelp_question_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        // Registers with the Otto bus so onPostAnswerSuccessEvent gets called; paired with the
        // unregister in onDestroy.
        BusProvider.getInstance().register(this);
        lastItemListener = new RefreshListener(this);

        // Without this extra questionId stays null, and loadQuestion then starts no request.
        questionId = getIntent().getStringExtra("questionId");
        // Defaults to 0 when the extra is absent; it is only used to build the adapter.
        answerCount = getIntent().getIntExtra("answerCount", 0);

        // Guests keep a null token, and that null is still passed to every request below.
        if (UserManager.isLoggedIn()) {
            token = UserManager.getAccount().getToken();
            try {
                // 判断是否是帮主
                String[] blockManager = UserManager.getAccount().getUser().getBlockManager();
                // Any manager entry containing "help" marks the user as helper; for example
                // {"book", "help_admin"} matches at index 1 and the loop stops there. A null
                // array, an empty one or one with no match leaves isHelper false.
                if (blockManager != null && blockManager.length > 0) {
                    for (int i = 0; i < blockManager.length; i++) {
                        if (blockManager[i].contains("help")) {
                            isHelper = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the account, for example from a null user object, is
                // treated as "not a helper".
                e.printStackTrace();
                isHelper = false;
            }
        } // end if

        /*****************************************
         * 自定义ActionBar的布局
         */
        View actionBarView = LayoutInflater.from(NewBookHelpQuestionDetailActivity.this).inflate(R.layout.newbookhelp_serach, null,
                false);
        backButton = (ImageView) actionBarView.findViewById(R.id.ab_back);
        searchInput = (TextView) actionBarView.findViewById(R.id.search_input_edit);
        searchInputLayout = (RelativeLayout) actionBarView.findViewById(R.id.search_input_edit_layout);
        searchInput.setFocusable(false); // 默认失去焦点
        searchInput.setFocusableInTouchMode(true); // 触摸模式下可以获得焦点
        searchCancel = (TextView) actionBarView.findViewById(R.id.search_cancel);
        setCustomActionBar(actionBarView);
        /*****************************************/

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.voucher_empty_text);

        // These ids resolve in the activity layout, and the same ids resolve again inside
        // questionHeaderView below; the activity-level copies are filled only by bindEmptyQuestion
        // for the empty state, the header copies by LoadQuestionTask.
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.question_detail_desc);
        descArrow = (FrameLayout) findViewById(R.id.desc_arrow);
        authorAvatar = (CircularSmartImageView) findViewById(R.id.author_avator);
        authorName = (TextView) findViewById(R.id.author);
        publishTime = (TextView) findViewById(R.id.publish_time);
        findViewById(R.id.attention_view);
        attentionCheck = (CheckBox) findViewById(R.id.attention);
        attentionCountView = (TextView) findViewById(R.id.attention_count);
        moreButton = (ImageView) findViewById(R.id.resort_more);
        shareButton = (ImageView) findViewById(R.id.resort_share);

        /*****************************************
         * 创建QuestionHeaderView
         */
        questionHeaderView = LayoutInflater.from(NewBookHelpQuestionDetailActivity.this).inflate(
                R.layout.newbookhelp_question_detail, null, false);
        headerTitleView = (TextView) questionHeaderView.findViewById(R.id.title);
        headerDescView = (TextView) questionHeaderView.findViewById(R.id.question_detail_desc);
        headerDescArrow = (FrameLayout) questionHeaderView.findViewById(R.id.desc_arrow);
        headerAuthorAvatar = (CircularSmartImageView) questionHeaderView.findViewById(R.id.author_avator);
        headerAuthorName = (TextView) questionHeaderView.findViewById(R.id.author);
        headerPublishTime = (TextView) questionHeaderView.findViewById(R.id.publish_time);
        questionHeaderView.findViewById(R.id.attention_view);
        headerAttentionCheck = (CheckBox) questionHeaderView.findViewById(R.id.attention);
        headerAttentionCount = (TextView) questionHeaderView.findViewById(R.id.attention_count);
        headerMoreButton = (ImageView) questionHeaderView.findViewById(R.id.resort_more);
        headerShareButton = (ImageView) questionHeaderView.findViewById(R.id.resort_share);
        /*****************************************/

        /*****************************************
         * 创建AnswerHeaderView
         */
        answerHeaderView = LayoutInflater.from(NewBookHelpQuestionDetailActivity.this).inflate(
                R.layout.newbookhelp_answer_list, null, false);
        headerTotalAnswers = (TextView) answerHeaderView.findViewById(R.id.total_answers);
        headerNewestTab = (TextView) answerHeaderView.findViewById(R.id.newest);
        headerHotestTab = (TextView) answerHeaderView.findViewById(R.id.hotest);
        /*****************************************/

        totalAnswerContainer = (FrameLayout) findViewById(R.id.total_answer_container);
        totalAnswersView = (TextView) findViewById(R.id.total_answers);
        newestTab = (TextView) findViewById(R.id.newest);
        hotestTab = (TextView) findViewById(R.id.hotest);

        answerList = (PullToRefreshListView) findViewById(R.id.answer_list);
        answerList.setOnRefreshListener(new AnswerListRefreshListener(this));
        answerList.setOnPullEventListener(new ManualRefreshListener(new AnswerListRefreshListener(this)));
        // The inner ListView is what carries the headers, the footer and the adapter.
        answerListView = answerList.getRefreshableView();
        answerListView.setVerticalScrollBarEnabled(false);

        // Headers and the footer are added before setAdapter, which older ListView versions
        // require; the question header is added first so it sits above the sort tabs.
        answerListView.addHeaderView(questionHeaderView);
        answerListView.addHeaderView(answerHeaderView);

        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);

        goAnswerButton = (FrameLayout) this.findViewById(R.id.go_answer);

        loadingFooter = LayoutInflater.from(NewBookHelpQuestionDetailActivity.this).inflate(R.layout.loading_item, null);
        // Tablets drop the divider drawn above the footer.
        if (FormatUtil.isTablet()) {
            answerListView.setFooterDividersEnabled(false);
        }
        answerListView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        // The adapter gets the initial sort and the intent's answer count here, and later the
        // question title and author id from LoadQuestionTask.
        answerAdapter = new AnswerListAdapter(LayoutInflater.from(NewBookHelpQuestionDetailActivity.this), sortType,
                answerCount, this);
        answerListView.setAdapter(answerAdapter);

        answerList.setOnScrollListener(new ScrollVisibilityListener(this));
        // Starts the chain question then first answer page; answers are only requested once the
        // question has loaded.
        loadQuestion();

        /************************************/
        // 设置默认的排序Tab
        headerHotestTab.setTextColor(Color.parseColor("#222222"));
        headerHotestTab.setTextSize(16);
        // 让最热Tab不可点
        headerHotestTab.setClickable(false);
        isTrendSort = true;
        isNewestSort = false;
        // 设置点击事件
        headerNewestTab.setOnClickListener(new QuestionRefreshListener(this));
        headerHotestTab.setOnClickListener(new ResetFilterClickListener(this));

        newestTab.setOnClickListener(new RefreshClickListener(this));
        hotestTab.setOnClickListener(new RefreshClickListener2(this));
        /************************************/

        backButton.setOnClickListener(new CloseClickListener(this));

        /************************************/
        // 设置搜索框的点击事件
        searchInputLayout.setOnClickListener(new SearchClickListener(this));
        // 设置取消按钮布局的点击事件
        searchCancel.setOnClickListener(new AddQuestionClickListener(this));
        /************************************/

        // 去回答
        goAnswerButton.setOnClickListener(new GoAnswerClickListener(this));

        // Logs an open event each time this screen is created.
        EventLogger.logRevAllPostOpenByDay(this);
    }

    /**
     * Entry point for listeners outside this class; the instance deleteQuestion only acts for a
     * helper or for the author.
     */
    static void deleteQuestion(NewBookHelpQuestionDetailActivity activity) {
        activity.deleteQuestion();
    }

    // The more-menu's delete item (DismissThenRefreshClickListener) asks for confirmation here.
    static void reportQuestion(NewBookHelpQuestionDetailActivity activity) {
        activity.showDeleteDialog();
    }

    // Report, from the more-menu and from the share sheet's report entry.
    static void shareQuestion(NewBookHelpQuestionDetailActivity activity) {
        activity.reportQuestion();
    }

    // The more button opens the more-menu.
    static void reloadData(NewBookHelpQuestionDetailActivity activity) {
        activity.showMorePopup();
    }

    /**
     * Sets only the header's follow-count text; the stored followCount field is left unchanged.
     */
    static void updateFollowCount(NewBookHelpQuestionDetailActivity activity, int count) {
        activity.updateAttentionCount(count);
    }

    // Switch the sort tabs; the caller then pulls the list to reload the answers in that order.
    static void loadNewestAnswers(NewBookHelpQuestionDetailActivity activity) {
        activity.selectNewestSort();
    }

    /**
     * Counterpart of loadNewestAnswers that restores the "trend" tab state.
     */
    static void loadTrendAnswers(NewBookHelpQuestionDetailActivity activity) {
        activity.selectTrendSort();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to a destroyed activity.
        BusProvider.getInstance().unregister(this);
        // Dismissing a still-open popup before the window goes away avoids a leaked-window error.
        if (morePopup != null) {
            morePopup.dismiss();
            morePopup = null;
        }
    }

    /**
     * Otto calls this for each PostAnswerSuccessEvent posted on the bus; reloading the question
     * also refetches the first answer page, so a new answer appears without a manual pull.
     */
    @com.squareup.otto.Subscribe
    public void onPostAnswerSuccessEvent(PostAnswerSuccessEvent event) {
        loadQuestion();
    }

    final void loadQuestion() {
        // Params are question id then token; a null token from a guest is still sent.
        if (questionId != null) {
            LoadQuestionTask q = new LoadQuestionTask();
            q.start(new String[]{questionId, token});
        }
    }

    /**
     * Fills the tag strip for a loaded question, hiding the container when there are no tags and
     * cycling tag backgrounds through seven slots.
     */
    private void showTags(View headerView, List<QuestionDetailBean.QuestionBean.TagListBean> tags) {
        LinearLayout tagsLayout = (LinearLayout) headerView.findViewById(R.id.ll_tags_container);
        // A null or empty list hides the container and leaves the tag strip itself untouched.
        if ((tags == null) || (tags.size() == 0)) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            int j = 0;
            int i = 0;
            int k = 0;
            LayoutInflater inflater = LayoutInflater.from(NewBookHelpQuestionDetailActivity.this);
            // Looked up from the activity rather than from headerView, and made visible once at
            // least one tag exists.
            View book_info_tags = findViewById(R.id.book_info_tags_root);
            book_info_tags.setVisibility(View.VISIBLE);
            int size = tags.size();
            int mar = FormatUtil.dipToPx(NewBookHelpQuestionDetailActivity.this, 5.0F);
            TagsLayout tags_layout = (TagsLayout) book_info_tags
                    .findViewById(R.id.tags_layout);

            boolean isNightTheme = FormatUtil.getPrefBoolean(
                    NewBookHelpQuestionDetailActivity.this, "customer_night_theme", false);
            // Night mode, read from the "customer_night_theme" preference, picks the dark set;
            // both sets have seven entries, with the first drawable repeated at index 6.
            int[] resIds = null;
            if (isNightTheme) {
                resIds = new int[]{R.drawable.bg_book_info_tag1_dark, R.drawable.bg_book_info_tag2_dark,
                        R.drawable.bg_book_info_tag3_dark, R.drawable.bg_book_info_tag4_dark,
                        R.drawable.bg_book_info_tag5_dark, R.drawable.bg_book_info_tag6_dark,
                        R.drawable.bg_book_info_tag1_dark};
            } else {
                resIds = new int[]{R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2,
                        R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5,
                        R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1};
            }

            // Clears tags from any previous load so a reload does not duplicate them.
            tags_layout.removeAllViews();
            // The loop ends by returning once every tag is added; i carries the next color slot
            // from one tag to the next.
            while (true) {
                if (j >= size) {
                    return;
                }
                View tagItemView = inflater.inflate(R.layout.book_info_tags_item, tags_layout,
                        false);
                TextView tagText = (TextView) tagItemView.findViewById(R.id.tag_text);
                tagText.setTextColor(Color.parseColor("#222222"));
                QuestionDetailBean.QuestionBean.TagListBean tag = tags.get(j);
                k = i;
                tagText.setText(tag.getName());
                // Wraps the color slot after seven: tags 0 to 6 get slots 0 to 6, tag 7 gets slot
                // 0 and tag 8 gets slot 1, so tags 0, 6 and 7 share the first drawable.
                if (k >= 7) {
                    k = 0;
                }
                tagText.setBackgroundResource(resIds[k]);
                // Each tag gets its own listener holding its TagListBean.
                tagText.setOnClickListener(new TagClickListener2(this,
                        tag));
                // Only the inner TextView is added to the strip, not the inflated item root.
                tags_layout.addView(tagText, new ViewGroup.LayoutParams(mar, mar));
                i = k + 1;
                ++j;
            } // end while

        }

    }

    // 隐藏回答列表，显示空白页
    private void showEmptyView() {
        // The answer tasks switch back by hiding emptyView and showing the list at the start of
        // their onPostExecute.
        answerList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    // 没有回答时，在空白页中显示帖子信息
    private void bindEmptyQuestion(QuestionDetailBean questionDetailBean) {
        // Uses the activity-level widgets rather than the list headers, since the list is hidden
        // in this state; nothing is bound when the response carries no question.
        QuestionDetailBean.QuestionBean question = questionDetailBean.getQuestion();
        if (question != null) {
            // 设置题目
            if (question.getTitle() != null) {
                titleView.setText(question.getTitle());
            } else {
                titleView.setText("");
            }

            // 设置帖子标签
            List<QuestionDetailBean.QuestionBean.TagListBean> tags = questionDetailBean.getQuestion().getTagList();
            LinearLayout tagsLayout = (LinearLayout) findViewById(R.id.ll_tags_container_empty);
            if (tags != null && tags.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View book_info_tags = findViewById(R.id.book_info_tags_root_empty);
                book_info_tags.setVisibility(View.VISIBLE);
                int size = tags.size();
                int mar = FormatUtil.dipToPx(this, 5.0F);
                TagsLayout tags_layout = (TagsLayout) book_info_tags.findViewById(R.id.tags_layout_empty);

                boolean isNightTheme = FormatUtil.getPrefBoolean(this, "customer_night_theme", false);
                int[] resIds;
                if (isNightTheme) {
                    resIds = new int[]{R.drawable.bg_book_info_tag1_dark, R.drawable.bg_book_info_tag2_dark,
                            R.drawable.bg_book_info_tag3_dark, R.drawable.bg_book_info_tag4_dark,
                            R.drawable.bg_book_info_tag5_dark, R.drawable.bg_book_info_tag6_dark,
                            R.drawable.bg_book_info_tag1_dark};
                } else {
                    resIds = new int[]{R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2,
                            R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5,
                            R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1};
                }

                tags_layout.removeAllViews();
                int k = 0;
                // Same seven-slot color cycle as showTags, with k reset to 0 once it reaches 7.
                for (int j = 0; j < size; j++) {
                    TextView tagText = (TextView) inflater.inflate(R.layout.book_info_tags_item, tags_layout,
                            false).findViewById(R.id.tag_text);
                    tagText.setTextColor(Color.parseColor("#222222"));
                    QuestionDetailBean.QuestionBean.TagListBean tag = tags.get(j);
                    tagText.setText(tag.getName());
                    if (k >= 7) {
                        k = 0;
                    }
                    tagText.setBackgroundResource(resIds[k]);
                    tagText.setOnClickListener(new TagClickListener22(this, tag));
                    tags_layout.addView(tagText, new ViewGroup.LayoutParams(mar, mar));
                    k++;
                }
            } else {
                // Hides only the empty-state tag container.
                tagsLayout.setVisibility(View.GONE);
            }

            // 设置内容
            if (question.getDesc() != null) {
                descView.setText(question.getDesc());
                // Posted to the view's message queue, so the runnable runs after this bind returns
                // rather than inline.
                descView.post(new CollapseTextRunnable(this));
            } else {
                descView.setText("");
            }

            // 设置提问者头像和发帖时间
            QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();
            if (author != null) {
                // authorId is also what deleteQuestion and showMorePopup compare with the current
                // user.
                authorId = author.get_id();
                // The avatar path from the API gets the base URL in front and "-avatars" behind;
                // an avatar "/a/1.png" becomes baseUrl + "/a/1.png-avatars".
                String avatarUrl = ApiService.baseUrl + author.getAvatar() + "-avatars";
                authorAvatar.setImageUrl(avatarUrl, R.drawable.avatar_default);
                authorName.setText(author.getNickname());
                publishTime.setText("" + DateUtil.formatDate(DateUtil.parseDate(question.getCreated())));
                authorAvatar.setOnClickListener(new AuthorClickListener(this, author));
            }

            // 设置关注
            attentionCountView.setText(String.format("",
                    FormatUtil.formatCount(question.getFollowCount())));
            // The checkbox shows the server's follow state, and FollowClickListener2 receives the
            // question to act on clicks.
            attentionCheck.setChecked(question.isIsFollow());
            attentionCheck.setOnClickListener(new FollowClickListener2(this, question));

            emptyText.setText("\u6682\u65e0\u56de\u7b54\uff0c\u60a8\u53ef\u5173\u6ce8\u95ee\u9898\n\u6709\u56de\u7b54\u65f6\u5c06\u7b2c\u4e00\u65f6\u95f4\u901a\u77e5\u4f60\uff5e");
            // In the empty state the more and share buttons are wired here, because the header
            // copies sit inside the hidden list.
            moreButton.setOnClickListener(new ReloadClickListener(this));
            shareButton.setOnClickListener(new ShareMenuClickListener(this, question));
        }
    }

    // 删除帖子的确认对话框
    void showDeleteDialog() {
        uk.me.lewisdeane.ldialogs.f dialog = new uk.me.lewisdeane.ldialogs.f(this);
        dialog.d = "";
        dialog.e = "";
        dialog.a("", new ConfirmDialogClickListener(this)).b("", null).b();
    }

    /**
     * Helper rights are checked first, so a helper who is also the author goes through the helper
     * endpoint; a user who is neither gets no request and no feedback. Both tasks receive the
     * token and then the question id.
     */
    void deleteQuestion() {
        if (isHelper) {
            new DeleteAnswerAsHelperTask(this).start(new String[]{token, questionId});
        } else if (UserManager.isCurrentUser(authorId)) {
            new DeleteAnswerTask(this).start(new String[]{token, questionId});
        }
    }

    // 切换到最新排序
    void selectNewestSort() {
        // Both tab strips change together so the header tabs and the fixed tabs always show the
        // same selection; the selected tab is larger and unclickable.
        headerNewestTab.setTextSize(16.0F);
        headerNewestTab.setTextColor(Color.parseColor("#222222"));
        headerNewestTab.setClickable(false);
        headerHotestTab.setTextSize(14.0F);
        headerHotestTab.setTextColor(Color.parseColor("#222222"));
        headerHotestTab.setClickable(true);
        newestTab.setTextSize(16.0F);
        newestTab.setTextColor(Color.parseColor("#222222"));
        newestTab.setClickable(false);
        hotestTab.setTextSize(14.0F);
        hotestTab.setTextColor(Color.parseColor("#222222"));
        hotestTab.setClickable(true);
        // Only the state changes here; the answers and cursors stay as they are until the list
        // reloads.
        sortType = "newest";
        isTrendSort = false;
        isNewestSort = true;
    }

    void updateAttentionCount(int count) {
        headerAttentionCount.setText(String.format("", FormatUtil.formatCount(count)));
    }

    // 切换到最热排序
    void selectTrendSort() {
        headerHotestTab.setTextSize(16.0F);
        headerHotestTab.setTextColor(Color.parseColor("#222222"));
        headerHotestTab.setClickable(false);
        headerNewestTab.setTextSize(14.0F);
        headerNewestTab.setTextColor(Color.parseColor("#222222"));
        headerNewestTab.setClickable(true);
        hotestTab.setTextSize(16.0F);
        hotestTab.setTextColor(Color.parseColor("#222222"));
        hotestTab.setClickable(false);
        newestTab.setTextSize(14.0F);
        newestTab.setTextColor(Color.parseColor("#222222"));
        newestTab.setClickable(true);
        // Makes trendNextPage the cursor the answer tasks write from now on.
        sortType = "trend";
        isTrendSort = true;
        isNewestSort = false;
    }

    // 更多菜单
    void showMorePopup() {
        // The popup and its listeners are built once, and the delete row's visibility is decided
        // at that moment from isHelper and authorId, so it is not recomputed after a reload.
        if (morePopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
            // 300 pixels wide, content height, and focusable so a back press closes it.
            morePopup = new PopupWindow(popupView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopup.setTouchable(true);
            morePopup.setOutsideTouchable(true);
            // Setting a background, here fully transparent, lets an outside touch dismiss the
            // popup on older platform versions.
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            if (isHelper || UserManager.isCurrentUser(authorId)) {
                popupView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
            }
            popupView.findViewById(R.id.delete_ll).setOnClickListener(new DismissThenRefreshClickListener(this));
            popupView.findViewById(R.id.report_tv).setOnClickListener(new DismissThenShareClickListener(this));
        }
        morePopup.setAnimationStyle(R.style.home_menu_anim);
        // The animation style is set before each show; the anchor is the first resort_more view
        // found in the activity's layout.
        morePopup.showAsDropDown(findViewById(R.id.resort_more));
    }

    void reportQuestion() {
        // The report flow is handed to PostHelper with the question id.
        new PostHelper(this).reportPost(questionId);
    }

    /**
     * Deletes the question through the helper endpoint; the constructor's context goes to
     * BaseAsyncTask2, while activity is always the enclosing instance.
     */
    final class DeleteAnswerAsHelperTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        public DeleteAnswerAsHelperTask(Context context) {
            super(context);
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        /**
         * params[0] is the token and params[1] the question id, in the order deleteQuestion passes
         * them; any exception is logged and turns into a null result.
         */
        private DeleteResult deleteAnswerAsHelper(String... params) {
            DeleteResult result = null;
            try {
                ApiClient.init();
                result = ApiClient.getService().deleteQuestionAsHelper(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected final Object doInBackground(Object[] params) {
            return deleteAnswerAsHelper((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            DeleteResult result = (DeleteResult) resultObject;
            super.onPostExecute(result);
            // A null or not-ok result only shows a toast and keeps the screen open.
            if ((result == null) || (!result.isOk())) {
                ToastUtil.showToast(activity, "");
                return;
            }
            ToastUtil.showToast(activity, "");
            // Result 1001 tells the launching screen the question is gone, then this screen
            // closes.
            activity.setResult(1001);
            activity.finish();
        }
    }

    /**
     * Same flow as DeleteAnswerAsHelperTask, but it calls the author's delete endpoint.
     */
    final class DeleteAnswerTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        public DeleteAnswerTask(Context context) {
            super(context);
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        private DeleteResult deleteAnswer(String... params) {
            DeleteResult result = null;
            try {
                ApiClient.init();
                // Any exception here is logged and leaves the result null, which onPostExecute
                // treats as a failure.
                result = ApiClient.getService().deleteQuestion(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected final Object doInBackground(Object[] params) {
            return deleteAnswer((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            DeleteResult result = (DeleteResult) resultObject;
            super.onPostExecute(result);
            if ((result == null) || (!result.isOk())) {
                ToastUtil.showToast(activity, "");
                return;
            }
            ToastUtil.showToast(activity, "");
            activity.setResult(1001);
            activity.finish();
        }
    }

    /*******************************************************
     * 关注问题task
     */
    final class FollowTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        /**
         * The byte argument is ignored; the task always binds to the enclosing activity.
         */
        FollowTask(byte unused) {
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        /**
         * Sends the two caller-supplied strings to followQuestion; only IOException is caught, and
         * it becomes a null result.
         */
        private AttentionResult followQuestion(String... params) {
            AttentionResult attentionResult = null;
            try {
                ApiClient.init();
                attentionResult = ApiClient.getService().followQuestion(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return attentionResult;
        }

        protected final Object doInBackground(Object[] params) {
            return followQuestion((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            AttentionResult attentionResult = (AttentionResult) resultObject;
            super.onPostExecute(attentionResult);
            // The outcome only picks a toast; the checkbox and the count are not touched here.
            if (attentionResult != null && attentionResult.isOk()) {
                ToastUtil.showToastWithDuration(activity, "", 0);
            } else {
                ToastUtil.showToastWithDuration(activity, "", 0);
            }
        }
    }

    /*******************************************************
     * 取消关注问题task
     */
    final class UnfollowTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        UnfollowTask(byte unused) {
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        /**
         * Mirror of FollowTask that calls unfollowQuestion, again catching only IOException.
         */
        private AttentionResult unfollowQuestion(String... params) {
            AttentionResult attentionResult = null;
            try {
                ApiClient.init();
                attentionResult = ApiClient.getService().unfollowQuestion(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return attentionResult;
        }

        protected final Object doInBackground(Object[] params) {
            return unfollowQuestion((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            AttentionResult attentionResult = (AttentionResult) resultObject;
            super.onPostExecute(attentionResult);
            if (attentionResult != null && attentionResult.isOk()) {
                ToastUtil.showToastWithDuration(activity,
                        "", 0);
            } else {
                ToastUtil.showToastWithDuration(activity, "", 0);
            }
        }
    }

    /**
     * Loads a further page and appends it to the answers, unlike RefreshAnswersTask, which
     * replaces the list.
     */
    final class LoadAnswersTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        LoadAnswersTask(byte unused) {
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        /**
         * Forwards four caller-ordered strings and a fixed page size of 10, the size that the len
         * < 10 check below compares against.
         */
        private NewBookHelpAnswers fetchAnswers(String... params) {
            NewBookHelpAnswers questionAnswers = null;
            try {
                ApiClient.init();
                questionAnswers = ApiClient.getService().getQuestionAnswers(params[0], params[1], params[2],
                        params[3], 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return questionAnswers;
        }

        protected final Object doInBackground(Object[] params) {
            return fetchAnswers((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            NewBookHelpAnswers questionAnswers = (NewBookHelpAnswers) resultObject;
            super.onPostExecute(questionAnswers);

            // Indicators are reset and the pull refresh is completed before the cancellation
            // check, so even a cancelled task leaves the list in a settled state.
            activity.emptyView.setVisibility(View.GONE);
            activity.loadingProgress.setVisibility(View.GONE);
            activity.loadingFooter.setVisibility(View.GONE);
            activity.answerList.setVisibility(View.VISIBLE);

            activity.answerList.onRefreshComplete();

            if (isCancelled()) {
                return;
            }

            // A failed page keeps the answers already shown and only shows a toast.
            if (questionAnswers == null || !questionAnswers.isOk()
                    || questionAnswers.getAnswers() == null) {
                ToastUtil.showToast(activity, "");
                return;
            }
            // 拿出获取的nextPage
            if (activity.sortType.equals("trend")) {
                activity.trendNextPage = questionAnswers.getNext();
            } else if (activity.sortType.equals("newest")) {
                activity.newestNextPage = questionAnswers.getNext();
            }
            List<NewBookHelpAnswers.AnswersBean> answers = questionAnswers.getAnswers();
            int len = answers.size();
            // New answers go after the existing ones, and setAnswers receives the whole list
            // again.
            if (len > 0) {
                for (NewBookHelpAnswers.AnswersBean answer : answers) {
                    activity.answers.add(answer);
                }
                activity.answerAdapter.setAnswers(activity.answers);

                // A short page means no more answers whatever the cursor says: for example, 10
                // answers keep load-more on and 7 switch it off.
                if (len < 10) {
                    // 禁止加载更多
                    activity.answerList.setOnLastItemVisibleListener(null);
                } else {
                    activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                }
            } else {
                // An empty page leaves the list unchanged and lets the cursor alone decide whether
                // load-more stays attached.
                if (activity.sortType.equals("trend")) {
                    if (TextUtils.isEmpty(activity.trendNextPage)) {
                        // 禁止加载更多
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                } else if (activity.sortType.equals("newest")) {
                    if (TextUtils.isEmpty(activity.newestNextPage)) {
                        // 禁止加载更多
                        activity.answerList.setOnLastItemVisibleListener(null);
                    } else {
                        activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                    }
                }
            }
        }
    }

    // 加载完帖子之后，刷新回答
    final class RefreshAnswersTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;
        private QuestionDetailBean questionBean;

        /**
         * Keeps the question bean so the empty state can be filled in if no answers come back.
         */
        public RefreshAnswersTask(QuestionDetailBean questionDetailBean) {
            activity = NewBookHelpQuestionDetailActivity.this;
            questionBean = questionDetailBean;
        }

        /**
         * LoadQuestionTask starts this with question id, token, sortType and a null cursor, so it
         * always fetches the first page of the current sort.
         */
        private NewBookHelpAnswers fetchAnswersPage(String... params) {
            NewBookHelpAnswers questionAnswers = null;
            try {
                ApiClient.init();
                questionAnswers = ApiClient.getService().getQuestionAnswers(params[0], params[1], params[2],
                        params[3], 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return questionAnswers;
        }

        protected final Object doInBackground(Object[] params) {
            return fetchAnswersPage((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            NewBookHelpAnswers questionAnswers = (NewBookHelpAnswers) resultObject;
            super.onPostExecute(questionAnswers);

            activity.emptyView.setVisibility(View.GONE);
            activity.loadingProgress.setVisibility(View.GONE);
            activity.loadingFooter.setVisibility(View.GONE);
            activity.answerList.setVisibility(View.VISIBLE);

            activity.answerList.onRefreshComplete();

            if (isCancelled()) {
                return;
            }

            // Unlike LoadAnswersTask, a failure here switches to the empty-state layout and binds
            // the question into it.
            if (questionAnswers == null || !questionAnswers.isOk()
                    || questionAnswers.getAnswers() == null) {
                activity.showEmptyView();
                activity.bindEmptyQuestion(questionBean);
                return;
            }
            // 拿出获取的nextPage
            if (activity.sortType.equals("trend")) {
                activity.trendNextPage = questionAnswers.getNext();
            } else if (activity.sortType.equals("newest")) {
                activity.newestNextPage = questionAnswers.getNext();
            }
            // 清空当前回答列表
            activity.answers.clear();
            List<NewBookHelpAnswers.AnswersBean> answers = questionAnswers.getAnswers();
            int len = answers.size();
            if (len > 0) {
                for (NewBookHelpAnswers.AnswersBean answer : answers) {
                    activity.answers.add(answer);
                }
                activity.answerAdapter.setAnswers(activity.answers);
                // A full page of 10 still checks the cursor: under "trend", 10 answers with an
                // empty trendNextPage detach load-more, and with a non-empty one they attach it.
                if (len < 10) {
                    // 禁止加载更多
                    activity.answerList.setOnLastItemVisibleListener(null);
                } else {
                    if (activity.sortType.equals("trend")) {
                        if (TextUtils.isEmpty(activity.trendNextPage)) {
                            // 禁止加载更多
                            activity.answerList.setOnLastItemVisibleListener(null);
                        } else {
                            activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                        }
                    } else if (activity.sortType.equals("newest")) {
                        if (TextUtils.isEmpty(activity.newestNextPage)) {
                            // 禁止加载更多
                            activity.answerList.setOnLastItemVisibleListener(null);
                        } else {
                            activity.answerList.setOnLastItemVisibleListener(activity.lastItemListener);
                        }
                    }
                }
            } else {
                // Zero answers are handled like a failure and show the empty state.
                activity.showEmptyView();
                activity.bindEmptyQuestion(questionBean);
            }
        }
    }

    /*****************************************************
     * 加载帖子信息
     */
    final class LoadQuestionTask extends BaseAsyncTask2 {
        private NewBookHelpQuestionDetailActivity activity;

        LoadQuestionTask() {
            activity = NewBookHelpQuestionDetailActivity.this;
        }

        /**
         * params[0] is the question id and params[1] the token, as passed by loadQuestion; only
         * IOException is caught.
         */
        private QuestionDetailBean fetchQuestion(String... params) {
            QuestionDetailBean questionResult = null;
            try {
                ApiClient.init();
                questionResult = ApiClient.getService().getQuestionDetail(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return questionResult;
        }

        protected final Object doInBackground(Object[] params) {
            return fetchQuestion((String[]) params);
        }

        protected final void onPostExecute(Object resultObject) {
            // questions's question bean
            QuestionDetailBean questionResult = (QuestionDetailBean) resultObject;
            super.onPostExecute(questionResult);
            // Failure branch: a not-ok response whose message contains "not found" closes the
            // screen, and every other failure keeps it open.
            if ((questionResult == null || !questionResult.isOk())
                    || questionResult.getQuestion() == null) {
                if ((questionResult != null) && (!questionResult.isOk())
                        && (questionResult.getMsg() != null)
                        && (questionResult.getMsg().contains("not found"))) {
                    ToastUtil.showToast(activity, "");
                    finish();
                } else {
                    // Any other failure ends the loading state; a pull loads the question again.
                    activity.loadingProgress.setVisibility(View.GONE);
                    activity.answerList.onRefreshComplete();
                    ToastUtil.showToast(activity, "加载失败，请检查网络");
                }
            } else {
                // 获取到采纳的答案
                if (questionResult.getQuestion().getBestAnswer() != null) {
                    // 设置里面的内容
                    activity.bestAnswerContent = questionResult.getQuestion().getBestAnswer()
                            .getContent();
                    activity.bestAnswerId = questionResult.getQuestion().getBestAnswer().getId();
                    // The go-answer button's background depends on whether an accepted answer
                    // exists, and is reset on each load so it follows the latest state.
                    activity.goAnswerButton.setBackgroundResource(R.drawable.fix);
                } else {
                    activity.bestAnswerContent = null;
                    activity.bestAnswerId = null;
                    activity.goAnswerButton.setBackgroundResource(R.drawable.answer);
                }

                // 设置题目
                QuestionDetailBean.QuestionBean question = questionResult.getQuestion();
                if (question != null) {
                    if (question.getTitle() != null) {
                        // 获取帖子标题
                        activity.questionTitle = question.getTitle();
                        activity.headerTitleView.setText(activity.questionTitle);

                        // The adapter is given the title only when both the title and the adapter
                        // are non-null.
                        if (activity.answerAdapter != null) {
                            activity.answerAdapter.setAnswerUser(activity.questionTitle);
                        }

                        // Event parameters are the title and "1" for trend or "0" for newest.
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("param1", activity.questionTitle);
                        maps.put("param2", activity.isTrendSort ? "1" : "0");
                        UserManager.logEvent(activity, "", UserManager.getUserId(), "", maps);

                    } else {
                        activity.headerTitleView.setText("");
                    }

                    // 设置帖子标签
                    showTags(activity.questionHeaderView, questionResult.getQuestion().getTagList());

                    // 设置内容
                    if (question.getDesc() != null) {
                        activity.headerDescView.setText(question.getDesc());
                        // Posted to the view's queue, so it runs after this update returns, as in
                        // bindEmptyQuestion.
                        activity.headerDescView.post(new SecondCollapseTextRunnable(activity));
                    } else {
                        activity.headerDescView.setText("");
                    }

                    // 设置提问者头像和发帖时间
                    QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();
                    if (author != null) {
                        // The stored id drives delete permission and the more-menu delete row, and
                        // is also handed to the adapter.
                        activity.authorId = author.get_id();

                        if (activity.answerAdapter != null) {
                            activity.answerAdapter.setQuestionUser(activity.authorId);
                        }

                        // Same URL rule as in bindEmptyQuestion: base URL, then avatar path, then
                        // the "-avatars" suffix.
                        StringBuilder avatarUrlBuilder = new StringBuilder();
                        avatarUrlBuilder.append(ApiService.baseUrl).append(author.getAvatar())
                                .append("-avatars");

                        activity.headerAuthorAvatar.setImageUrl(avatarUrlBuilder.toString(),
                                R.drawable.avatar_default);
                        activity.headerAuthorName.setText(author.getNickname());
                        activity.headerPublishTime.setText("" +
                                DateUtil.formatDate(DateUtil.parseDate(question.getCreated())));

                        // 设置头像的点击事件
                        activity.headerAuthorAvatar
                                .setOnClickListener(new AuthorClickListener2(activity,
                                        author));
                    }

                    // 设置关注
                    activity.followCount = question.getFollowCount();
                    activity.headerAttentionCount.setText(String.format("",
                            FormatUtil.formatCount(activity.followCount)));
                    // The checked state comes from the server, and LikeClickListener receives the
                    // question to act on clicks.
                    activity.headerAttentionCheck.setChecked(question.isIsFollow());
                    activity.headerAttentionCheck.setOnClickListener(new LikeClickListener(activity,
                            question));

                    // Concatenating "" turns the count into text; passing the int to setText would
                    // be read as a string resource id.
                    activity.headerTotalAnswers.setText(question.getAnswerCount() + "");
                    activity.totalAnswersView.setText(question.getAnswerCount() + "");

                    // 更多按钮的点击事件
                    activity.headerMoreButton.setOnClickListener(new ReloadClickListener2(activity));

                    // 分享按钮的点击事件
                    activity.headerShareButton.setOnClickListener(new ShareMenuClickListener2(
                            activity, question));
                }

                // 加载帖子成功，刷新帖子回答
                activity.rAT = new RefreshAnswersTask(questionResult);

                // sortType is only ever "trend" or "newest" in this class, so exactly one branch
                // starts the task; both send the same arguments, and the null fourth one asks for
                // the first page.
                if (activity.sortType.equals("trend")) {
                    activity.rAT.start(new String[]{activity.questionId, activity.token, activity.sortType,
                            null});
                } else if (activity.sortType.equals("newest")) {
                    activity.rAT.start(new String[]{activity.questionId, activity.token, activity.sortType,
                            null});
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, and 1001 is also the result this screen sets after a delete; the
        // Handler is bound to the current thread's looper, and LoadRunnable runs one second later.
        if (requestCode == 101 && resultCode == 1001) {
            // 延时一秒后重新加载
            new Handler().postDelayed(new LoadRunnable(this), 1000);
        }
    }

}

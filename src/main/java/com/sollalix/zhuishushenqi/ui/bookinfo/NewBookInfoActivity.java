/*
 * Shows the detail screen for one book, whose id comes from the launching intent. onCreate binds
 * the views, builds the shelf, reading, caching and table-of-contents helpers, then loadBook
 * starts the book-info request while the screen shows its loading state. The callback objects made
 * in the constructor hold this activity and fill the screen through the static helpers, such as
 * bindBookInfo, applyPrice, showEditors and updateTocInfo. Clicks go to those helpers for shelf,
 * download, reading and contents actions. Event-bus subscribers keep the download label, shelf
 * button and banner ad in step with the rest of the app. The shared state that ties these together
 * is bookInfo, priceDoc and the membership flags.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.squareup.otto.Subscribe;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ad.gdt.BannerGdtAd;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.async.BookIdTask;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.event.BannerAdEvent;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.event.TocItemClickEvent;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.BoughtChapterKeys;
import com.sollalix.zhuishushenqi.model.ChapterKeysBean;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.EditorCommendSet;
import com.sollalix.zhuishushenqi.model.RatingBean;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.BookDataRequester;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.ReadCountNotifier;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.ListenedScrollView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewBookInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * bookshelf, tocLoader, bookInfoReadLauncher and downloadHelper are created in onCreate only
     * when the book id is non-empty, so the click and event handlers check them for null before
     * use.
     */
    public BookShelfManager bookshelf;
    public TocSelector tocLoader;
    /**
     * Always created in onCreate. applyPrice sets its isFree, isLimitedFree and isDiscount flags,
     * and updatePriceState reads hasMonthlySubscription from it to choose between the subscriber
     * and non-subscriber layouts.
     */
    public UserMembership membership;
    public NightThemeOverlay resumeHelper;
    RelativeLayout rootLayout;
    TextView titleText;
    TextView authorText;
    TextView typeText;
    TextView wordCountText;
    TextView chapterCountText;
    TextView chapterUpdateText;
    TextView remainText;
    TextView followText;
    TextView editorsText;
    TextView communityText;
    TextView tocChapterTitleText;
    TextView tocUpdateTimeText;
    TextView copyrightText;
    private ListenedScrollView scrollView;
    public RelativeLayout mainContent;
    private RelativeLayout loadingContainer;
    private ProgressBar loadingProgress;
    private ImageView errorButton;
    private RelativeLayout contentRoot;
    private FrameLayout backFrame;
    private TextView backText;
    private RelativeLayout communityContainer;
    View copyrightContainer;
    private RelativeLayout addButton;
    ImageView addIcon;
    TextView addText;
    RelativeLayout searchButton;
    private TextView searchText;
    ImageView coverImage;
    private ImageView showIcon;
    ImageView manhuaTagIcon;
    BookInfo bookInfo;
    private TextView priceText;
    private LinearLayout scoreContainer;
    private TextView stateText;
    private TextView monthlyText;
    TextView scoreText;
    StarBar starBar;
    private FrameLayout scoreShade;
    TextView commentCountText;
    TextView introText;
    FrameLayout descArrow;
    RelativeLayout tocContainer;
    FrameLayout recommendFrame;
    /**
     * Read from BookDetailArgs in onCreate; when it is empty loadBook goes straight to the error
     * state and no helpers are built.
     */
    String bookId;
    boolean dataLoaded;
    private BookCacheHelper downloadHelper;
    RelativeLayout downloadButton;
    ImageView downloadIcon;
    TextView downloadText;
    FrameLayout mainShade;
    RelativeLayout topContainer;
    public BookInfoReadLauncher bookInfoReadLauncher;
    private ProgressDialog progressDialog;
    private BannerGdtAd gdtAd;
    Rect visibleRect;
    Rect globalRect;
    /**
     * Written only through markLoaded in the shown code.
     */
    boolean priceLoaded;
    /**
     * applyPrice does nothing while this or bookInfo is null; updatePriceState dereferences it in
     * every state except the free state (0) and the subscriber branch of state 4.
     */
    BookPriceInfo.DocBean priceDoc;
    Listener listener;
    private ListenedScrollView.ScrollListener scrollListener;
    private Handler handler;
    public BookDetailArgs bookParams;
    private BroadcastReceiver themeReceiver;
    boolean pendingLoad = false;
    /**
     * Each callback is built with this activity in the constructor, so results can reach the
     * static helpers and package-private fields.
     */
    private ResultCallback2<BookInfo> bookInfoCallback;
    ResultCallback2<List<TocSummary>> tocCallback;
    private ResultCallback2<BookPriceInfo> priceCallback;
    private ResultCallback2<EditorCommendSet> commentCallback;

    /**
     * Every listener, callback, handler and receiver is built here with a reference to this
     * activity, before onCreate runs; the theme receiver is only registered later, in onCreate.
     */
    public NewBookInfoActivity() {
        this.bookInfoCallback = new BookInfoLoadCallback(this);
        this.priceCallback = new BookPriceCallback(this);
        this.commentCallback = new EditorCommentCallback(this);
        this.tocCallback = new BookInfoDataCallback(this);
        this.scrollListener = new ScrollListenerImpl(this);
        this.handler = new RefreshHandler(this);
        this.themeReceiver = new NetworkReceiver(this);
    }

    // The static helpers below are invoked by the callback classes of this package.
    static void changeState(NewBookInfoActivity activity, int state) {
        // Forwards to the private setState, whose states are 0 for loading, 1 for content and 2
        // for error.
        activity.setState(state);
    }

    /**
     * Makes the editors line visible with the given text, then posts a TitleGravityRunnable to run
     * 100 ms later on that view.
     */
    static void showEditors(NewBookInfoActivity activity, String editors) {
        activity.editorsText.setVisibility(View.VISIBLE);
        activity.editorsText.setText(editors);
        activity.editorsText.postDelayed(new TitleGravityRunnable(activity), 100L);
    }

    /**
     * A null update date leaves the update-time text as it was; the serial label, chapter count
     * and latest chapter are written only once bookInfo is set.
     */
    static void updateTocInfo(NewBookInfoActivity activity, Date updated, String lastChapter) {
        if (updated != null) {
            Date now = new Date();
            // Updates within the last day are highlighted
            if (DateUtil.isBetween(updated, new Date(now.getTime() - 86400000L), now)) {
                // For example, an update three hours old falls inside the window and turns red,
                // while one two days old turns gray.
                activity.tocUpdateTimeText.setTextColor(activity.getResources().getColor(R.color.text_red_EE));
            } else {
                activity.tocUpdateTimeText.setTextColor(activity.getResources().getColor(R.color.text_gray_9B));
            }
            activity.tocUpdateTimeText.setText(DateUtil.formatUpdateTime(updated));
        }
        if (activity.bookInfo != null) {
            // A serial book shows the ongoing label and a finished book shows the completed label,
            // replacing any text set by setTocChapterTitle.
            activity.tocChapterTitleText.setText(activity.bookInfo.getIsSerial() ? "连载中" : "已完结");
            activity.chapterCountText.setText("共" + activity.bookInfo.getChaptersCount() + "章");
            activity.chapterUpdateText.setText("更新至" + lastChapter);
        }
    }

    static void bindBookInfo(NewBookInfoActivity activity, BookInfo info) {
        if (info != null) {
            String contentType = info.getContentType();
            // The whole-book download button is hidden for epub and picture content and shown for
            // every other content type, including a null one.
            if (!"epub".equals(contentType) && !"picture".equals(contentType)) {
                if (activity.downloadButton != null) {
                    activity.downloadButton.setVisibility(View.VISIBLE);
                }
            } else if (activity.downloadButton != null) {
                activity.downloadButton.setVisibility(View.GONE);
            }
            // The shade fades with the new_book_info_back animation while the cover image loads,
            // and CoverLoadListener receives the loaded cover.
            AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.new_book_info_back);
            activity.mainShade.startAnimation(animation);
            ImageLoader.getInstance().loadImage(activity.bookInfo.getFullCover(), new CoverLoadListener(activity));
            if ("picture".equals(activity.bookInfo.getContentType())) {
                activity.manhuaTagIcon.setVisibility(View.VISIBLE);
            } else {
                activity.manhuaTagIcon.setVisibility(View.GONE);
            }
            activity.titleText.setText(info.getTitle());
            activity.authorText.setText(info.getAuthor());
            // Falls back from the major category to the plain category, then to "_" when both are
            // empty.
            String category = !TextUtils.isEmpty(info.getMajorCate()) ? info.getMajorCate()
                    : !TextUtils.isEmpty(info.getCat()) ? info.getCat() : "_";
            activity.typeText.setText(category);
            int wordCount = info.getWordCount();
            String type = info.getContentType();
            int chaptersCount = info.getChaptersCount();
            // A positive word count is shown unless the type is epub. With no word count, picture
            // books show their chapter count instead, so a comic with 0 words and 42 chapters
            // shows "42 话". Any other case hides the field.
            if (wordCount > 0) {
                if (TextUtils.isEmpty(type) || !"epub".equals(type)) {
                    activity.wordCountText.setVisibility(View.VISIBLE);
                    activity.wordCountText.setText(String.format("%s字", c.formatCountRoundedDown(wordCount)));
                } else {
                    activity.wordCountText.setVisibility(View.GONE);
                }
            } else if (type != null && "picture".equals(type)) {
                activity.wordCountText.setVisibility(View.VISIBLE);
                activity.wordCountText.setText(chaptersCount + " 话");
            } else {
                activity.wordCountText.setVisibility(View.GONE);
            }
            RatingBean rating = info.getRating();
            // Without a rating, or when the rating is not flagged as effective, the stars are
            // cleared and the too-few-reviews text is shown in place of a count.
            if (rating != null) {
                if (rating.isIsEffect()) {
                    activity.scoreText.setText(AccountHelper.formatScore(rating.getScore()));
                    activity.starBar.setIntegerMark(false);
                    // The score is halved for the five-star bar, so a score of 8.4 draws 4.2
                    // stars.
                    activity.starBar.setStarMark(rating.getScore() / 2.0F);
                    activity.commentCountText.setText(c.formatPeopleCount(rating.getCount()) + "人参与评论");
                } else {
                    activity.starBar.setIntegerMark(false);
                    activity.starBar.setStarMark(0.0F);
                    activity.commentCountText.setText("评论人数不足");
                }
            } else {
                activity.starBar.setIntegerMark(false);
                activity.starBar.setStarMark(0.0F);
                activity.commentCountText.setText("评论人数不足");
            }
            // A ratio of exactly 0 shows "--"; otherwise the float is printed with a percent sign,
            // so 45.3 becomes "45.3%".
            if (info.getRetentionRatio() != 0.0F) {
                activity.remainText.setText(info.getRetentionRatio() + "%");
            } else {
                activity.remainText.setText("--");
            }
            activity.followText.setText(c.formatPeopleCount(info.getLatelyFollower()));
            // The arrow is hidden first, and ExpandTextRunnable is posted to the intro view so it
            // runs after the text has been set. An empty intro shows the none-yet text.
            String longIntro = info.getLongIntro();
            if (!TextUtils.isEmpty(longIntro)) {
                activity.introText.setText(longIntro);
                activity.descArrow.setVisibility(View.GONE);
                activity.introText.post(new ExpandTextRunnable(activity));
            } else {
                activity.introText.setText("暂无");
            }
            // Loading the ad here ties each banner request to a completed book-info load.
            activity.loadAd();
            if (!TextUtils.isEmpty(activity.bookInfo.getCopyright())) {
                activity.copyrightContainer.setVisibility(View.VISIBLE);
                activity.copyrightText.setText("版权：" + activity.bookInfo.getCopyright());
            } else {
                activity.copyrightContainer.setVisibility(View.GONE);
            }
            // Both requests report through the callbacks made in the constructor, so price and
            // editor results arrive later and in either order.
            BookDataRequester.getInstance().request(activity, activity.bookId, activity.priceCallback);
            BookDataRequester.getInstance().requestEditorComments(activity, activity.bookId, activity.commentCallback);
            // The shelf button is refreshed before the forbidden check below, so a forbidden book
            // still shows the correct add or remove label, just with the disabled icon.
            activity.updateAddButton();
            if (info.isForbidForFreeApp()) {
                activity.addIcon.setImageResource(R.drawable.add_disable);
                activity.downloadIcon.setImageResource(R.drawable.download_disable);
                activity.addText.setTextColor(Color.parseColor("#999999"));
                activity.downloadText.setTextColor(Color.parseColor("#999999"));
                activity.searchButton.setBackgroundColor(Color.parseColor("#BBBBBB"));
            }
        }
    }

    static void setTocChapterTitle(NewBookInfoActivity activity, String title) {
        activity.tocChapterTitleText.setText(title);
    }

    // Marks the related books as shown, so their exposures are reported once
    static boolean markLoaded(NewBookInfoActivity activity, boolean loaded) {
        // Sets priceLoaded, not anything about related books, and returns the same value so a
        // callback can use it inside an expression.
        activity.priceLoaded = loaded;
        return loaded;
    }

    /**
     * Swaps in the author's-other-books and related-books fragments for this bookId. It calls
     * bookInfo.getAuthor, so it needs bookInfo set.
     */
    static void showRelatedFragments(NewBookInfoActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame_author_other_books,
                NewBookInfoAuthorBooksFragment.newInstance(activity.bookId, activity.bookInfo.getAuthor()));
        transaction.replace(R.id.content_frame_recommend,
                NewBookInfoRelateBooksFragment.newInstance(activity.bookId));
        // commitAllowingStateLoss lets the swap go through after the activity state is saved; an
        // IllegalStateException, such as from a destroyed activity, is printed and the fragments
        // stay as they were.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Derives the free / discount flags from the price info and shows the matching price state
    static void applyPrice(NewBookInfoActivity activity) {
        // Needs both the price document and the book info; if either has not arrived yet, the call
        // leaves the price area untouched.
        if (activity.priceDoc != null && activity.bookInfo != null) {
            UserMembership userMembership = activity.membership;
            BookPriceInfo.DocBean priceDoc = activity.priceDoc;
            int originalPrice = priceDoc.getOriginalPrice();
            float realPrice = priceDoc.getRealPrice();
            BookPriceInfo.DocBean.DiscountBean discount = priceDoc.getDiscount();
            // An original price of 0 means free; otherwise a real price of exactly 0 means limited
            // free. These lines only ever set flags to true and never clear them.
            if (originalPrice == 0) {
                userMembership.isFree = true;
            } else if (realPrice == 0.0F) {
                userMembership.isLimitedFree = true;
            }
            // An active discount, meaning time remaining above 0 with price discounting enabled,
            // means limited free at a zero discount value and discounted at any other value. For
            // example, an original price of 300, a real price of 150 and an active discount of 5
            // set only isDiscount.
            if (discount != null && discount.getTimeRemaining() > 0L && discount.isPriceDiscountEnabled()) {
                if (discount.getPriceDiscount() == 0.0F) {
                    userMembership.isLimitedFree = true;
                } else {
                    userMembership.isDiscount = true;
                }
            }
            // Precedence is free, then discount, then limited free, then paid. Books allowing
            // monthly access take the monthly variants: discount maps to 5 instead of 2, limited
            // free to 4 instead of 1, and paid to 6 instead of 3.
            if (activity.membership.isFree) {
                activity.updatePriceState(0);
            } else if (activity.membership.isDiscount) {
                if (activity.bookInfo.isAllowMonthly()) {
                    activity.updatePriceState(5);
                } else {
                    activity.updatePriceState(2);
                }
            } else if (activity.membership.isLimitedFree) {
                if (activity.bookInfo.isAllowMonthly()) {
                    activity.updatePriceState(4);
                } else {
                    activity.updatePriceState(1);
                }
            } else if (activity.bookInfo.isAllowMonthly()) {
                activity.updatePriceState(6);
            } else {
                activity.updatePriceState(3);
            }
        }
    }

    static void enableTocContainer(NewBookInfoActivity activity) {
        activity.tocContainer.setEnabled(true);
        activity.tocContainer.setClickable(true);
    }

    /**
     * Opens the screen for bookId with open_type 0.
     */
    public static Intent createIntent(Context context, String bookId) {
        return new IntentBuilder().target(context, NewBookInfoActivity.class).putString("book_id", bookId).putInt("open_type", 0).build();
    }

    public static Intent createIntent(Context context, String bookId, int openType) {
        return new IntentBuilder().target(context, NewBookInfoActivity.class).putString("book_id", bookId).putInt("open_type", openType).build();
    }

    /**
     * This overload puts the ISFROMEPUB flag and no open_type extra.
     */
    public static Intent createIntent(Context context, String bookId, boolean mIsFromEpub) {
        return new IntentBuilder().target(context, NewBookInfoActivity.class).putString("book_id", bookId).putSerializable("ISFROMEPUB", mIsFromEpub).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bookinfo);
        try {
            // Lets the first child of the content frame fit the system windows. Any failure is
            // printed and onCreate carries on with the default layout.
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                rootView.setFitsSystemWindows(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.new_book_info_root);
        this.scrollView = (ListenedScrollView) findViewById(R.id.main_scroll_view);
        this.loadingContainer = (RelativeLayout) findViewById(R.id.loading_and_error_container);
        this.loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        this.errorButton = (ImageView) findViewById(R.id.load_error_hint_btn);
        this.contentRoot = (RelativeLayout) findViewById(R.id.content_root);
        this.addButton = (RelativeLayout) findViewById(R.id.book_detail_info_add);
        this.addIcon = (ImageView) findViewById(R.id.book_detail_info_add_iv);
        this.addText = (TextView) findViewById(R.id.book_detail_info_add_text);
        this.searchButton = (RelativeLayout) findViewById(R.id.book_detail_info_search);
        this.searchText = (TextView) findViewById(R.id.book_detail_info_search_text);
        this.downloadButton = (RelativeLayout) findViewById(R.id.book_detail_info_download);
        this.downloadIcon = (ImageView) findViewById(R.id.book_detail_info_download_iv);
        this.downloadText = (TextView) findViewById(R.id.book_detail_info_download_text);
        this.topContainer = (RelativeLayout) findViewById(R.id.top_container);
        this.backFrame = (FrameLayout) findViewById(R.id.fm_back);
        this.backText = (TextView) findViewById(R.id.tv_back);
        this.communityContainer = (RelativeLayout) findViewById(R.id.rl_community_container);
        this.communityText = (TextView) findViewById(R.id.tv_community_text);
        this.mainShade = (FrameLayout) findViewById(R.id.fm_main_shade);
        this.mainContent = (RelativeLayout) findViewById(R.id.main_content_container);
        this.coverImage = (ImageView) findViewById(R.id.book_detail_info_cover);
        findViewById(R.id.user_info_month_tag_iv);
        this.showIcon = (ImageView) findViewById(R.id.show_icon);
        this.manhuaTagIcon = (ImageView) findViewById(R.id.user_info_manhua_tag_iv);
        this.titleText = (TextView) findViewById(R.id.book_title);
        this.authorText = (TextView) findViewById(R.id.book_author);
        this.typeText = (TextView) findViewById(R.id.book_type);
        this.wordCountText = (TextView) findViewById(R.id.book_num);
        this.priceText = (TextView) findViewById(R.id.book_price);
        this.stateText = (TextView) findViewById(R.id.tv_book_state);
        this.monthlyText = (TextView) findViewById(R.id.tv_open_monthly);
        this.scoreContainer = (LinearLayout) findViewById(R.id.score_container);
        this.scoreText = (TextView) findViewById(R.id.book_score_free);
        this.starBar = (StarBar) findViewById(R.id.book_star_free);
        this.scoreShade = (FrameLayout) findViewById(R.id.fm_score_shade);
        this.commentCountText = (TextView) findViewById(R.id.book_info_comment_count);
        findViewById(R.id.remain_container);
        this.remainText = (TextView) findViewById(R.id.book_info_remain);
        findViewById(R.id.follow_container);
        this.followText = (TextView) findViewById(R.id.book_info_follow);
        this.editorsText = (TextView) findViewById(R.id.book_info_editors);
        findViewById(R.id.book_info_tags_root);
        findViewById(R.id.tags_layout);
        this.introText = (TextView) findViewById(R.id.short_intro_desc);
        this.descArrow = (FrameLayout) findViewById(R.id.desc_arrow);
        this.tocContainer = (RelativeLayout) findViewById(R.id.book_info_toc_container);
        // The contents entry stays disabled until enableTocContainer turns it on, so the contents
        // click, which dereferences bookshelf, cannot fire before then.
        this.tocContainer.setEnabled(false);
        this.tocContainer.setClickable(false);
        this.tocUpdateTimeText = (TextView) findViewById(R.id.toc_update_time);
        this.tocChapterTitleText = (TextView) findViewById(R.id.toc_chapter_title);
        this.recommendFrame = (FrameLayout) findViewById(R.id.content_frame_recommend);
        this.chapterCountText = (TextView) findViewById(R.id.chapter_count);
        this.chapterUpdateText = (TextView) findViewById(R.id.chapter_update);
        this.copyrightContainer = findViewById(R.id.copy_right_container);
        this.copyrightText = (TextView) findViewById(R.id.tv_public_info);
        this.visibleRect = new Rect();
        this.globalRect = new Rect();
        this.backFrame.setOnClickListener(this);
        this.backText.setOnClickListener(this);
        this.communityContainer.setOnClickListener(this);
        this.authorText.setOnClickListener(this);
        this.monthlyText.setOnClickListener(this);
        this.tocContainer.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.scrollView.setScrollListener(this.scrollListener);
        this.scoreContainer.setOnClickListener(this);
        this.errorButton.setOnClickListener(this);
        this.scoreShade.setOnTouchListener(new NoOpTouchListener(this));
        // Listens for the theme-change broadcast; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcastOnThemeChanged");
        registerReceiver(this.themeReceiver, filter);
        this.resumeHelper = new NightThemeOverlay(this);
        // The book id comes from BookDetailArgs. The helpers below depend on one another in order:
        // the read launcher needs the shelf manager, and the cache helper needs the shelf manager,
        // the membership and the read launcher.
        this.bookParams = BookDetailArgs.fromIntent(getIntent());
        this.bookId = this.bookParams.bookId;
        this.membership = new UserMembership();
        if (!TextUtils.isEmpty(this.bookId)) {
            this.bookshelf = new BookShelfManager(this.bookId, this);
            if (this.bookParams != null) {
                this.bookInfoReadLauncher = new BookInfoReadLauncher(this.bookshelf, this.bookParams);
                if (this.membership != null) {
                    this.downloadHelper = new BookCacheHelper(this.bookshelf, this.membership, this.bookInfoReadLauncher);
                }
            }
            this.tocLoader = new TocSelector(this.bookshelf);
        }
        // Starts the book-info request before joining the bus and logging the two screen-open
        // events.
        loadBook();
        BusProvider.getDefault().register(this);
        EventLogger.logBookInfoOpen(this);
        EventLogger.logNewBookInfoOpen(this);
    }

    @Override
    protected void onRestart() {
        // On return from another screen this pushes bookInfo to the helpers again, resets the read
        // button label, refreshes the download label from the current status and dismisses the
        // dialog shown by onTocItemClickEvent.
        super.onRestart();
        notifyBookChanged();
        updateSearchText(false);
        updateDownloadState(AccountHelper.getDownloadStatus(this.bookId));
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Applies the night overlay and requests the read count for a non-empty book id every time
        // the screen comes to the front.
        super.onResume();
        if (this.resumeHelper != null) {
            this.resumeHelper.applyNightOverlay();
        }
        if (!TextUtils.isEmpty(this.bookId)) {
            ReadCountNotifier.request(this.bookId, new VisitCountListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver, the ad views, the banner ad and the bus registration that onCreate
        // and loadAd set up.
        super.onDestroy();
        unregisterReceiver(this.themeReceiver);
        removeAdViews();
        destroyAd();
        BusProvider.getDefault().unregister(this);
    }

    /**
     * Shows the error state for an empty book id. Otherwise it shows the loading state and fetches
     * book info on the main-thread mode, and the result goes to bookInfoCallback through
     * BookInfoHttpCallback.
     */
    private void loadBook() {
        if (TextUtils.isEmpty(this.bookId)) {
            setState(2);
            return;
        }
        setState(0);
        String id = this.bookId;
        ResultCallback2<BookInfo> callback = this.bookInfoCallback;
        HashMap<String, String> params = new HashMap<>();
        try {
            // When a local read record exists with a positive update time, that time in
            // milliseconds is sent as the "t" parameter. A failure while reading the record is
            // printed and the request goes out without it.
            BookReadRecord book = BookReadRecord.get(id);
            long mUpdateTime = 0;
            if (book != null) {
                mUpdateTime = book.getUpdated().getTime();
            }
            if (mUpdateTime > 0) {
                params.put("t", String.valueOf(mUpdateTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BookInfoApi.getInstance();
        BookInfoApi.fetchBookInfo(id, params, HttpRequestBody.HttpUiThread.MAINTHREAD, new BookInfoHttpCallback(callback));
    }

    /**
     * Clicks are handled only when c.isClickAllowed() returns true. Every return path calls onClickEventExit,
     * so each enter call is matched by one exit call.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (c.isClickAllowed()) {
            switch (v.getId()) {
                case R.id.book_detail_info_add:
                    if (this.bookInfo != null && this.bookInfo.isForbidForFreeApp()) {
                        ToastUtil.show((Context) this, "由于版权问题，此书暂不提供阅读");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Toggles the shelf state of the book, which needs both the shelf manager and
                    // the launch arguments.
                    if (this.bookshelf != null && this.bookParams != null) {
                        this.bookshelf.toggleShelf(this.bookInfo, this.bookParams);
                    }
                    break;
                case R.id.book_detail_info_download:
                    if (this.bookInfo != null && this.bookInfo.isForbidForFreeApp()) {
                        ToastUtil.show((Context) this, "由于版权问题，此书暂不提供阅读");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Starts caching the whole book; while the download runs, updateDownloadState
                    // disables this button.
                    if (this.downloadHelper != null) {
                        this.downloadHelper.cacheWholeBook();
                    }
                    break;
                case R.id.book_detail_info_search:
                    if (this.bookInfo != null && this.bookInfo.isForbidForFreeApp()) {
                        ToastUtil.show((Context) this, "由于版权问题，此书暂不提供阅读");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Opens the book for reading and switches the button to its searching label;
                    // onRestart sets it back.
                    if (this.bookInfoReadLauncher != null) {
                        this.bookInfoReadLauncher.openBook(false);
                        updateSearchText(true);
                    }
                    break;
                case R.id.book_author:
                    // Opens the author's book list, marked as coming from the detail screen, and
                    // logs the click with the book id and author name.
                    if (this.bookInfo != null && this != null) {
                        String authorName = this.bookInfo.getAuthor();
                        Intent intent = AuthorBooksActivity.createIntent(this, authorName);
                        intent.putExtra("fromBookinfo", true);
                        startActivity(intent);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("param1", this.bookInfo.getId());
                        hashMap.put("param2", authorName);
                        AccountHelper.logEvent(this, "274", AccountHelper.getUserId(), null, hashMap);
                        EventLogger.logNewBookInfo(this, "作者名");
                        EventLogger.logRevBookInfoLabelClick(this, "详情页作者点击量");
                        EventLogger.logRevBookInfoAuthorClick(this, "详情页作者点击量");
                        break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.rl_community_container:
                    // Records a community exposure for this book, logs the entry, opens the book's
                    // post tabs and starts a BookIdTask for the same id.
                    if (this.bookInfo != null && this != null) {
                        ExposureManager.getInstance().addExposure(new BookExposureBean("1006", "27", this.bookInfo.getId(), this.bookInfo.getTitle(), "书籍详情页", "0", 1));
                        EventLogger.logNewBookInfo(this, "书籍社区");
                        EventLogger.logAllConmunityDetailOpenByDay(this, "书籍详情页-顶部图标");
                        EventLogger.logRevCommunityEntranceClick(this, "详情页上方评论入口点击量");
                        startActivity(BookPostTabActivity.createIntent(this, this.bookInfo.getId(), this.bookInfo.getTitle()));
                        new BookIdTask(this.bookInfo.getId()).start(new Void[0]);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.tv_open_monthly:
                    if (this.bookInfo != null && this != null) {
                        // Logged-in users start the monthly payment flow from the bookinfo source;
                        // other users are sent to the login screen.
                        if (AccountHelper.isLoggedIn()) {
                            new MonthlyPaymentLauncher(this).startPayment("bookinfo");
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("param1", this.bookInfo.getId());
                            AccountHelper.logEvent(this, "32", AccountHelper.getUserId(), null, hashMap);
                            EventLogger.logNewOpenMonthCollectClick(this, "书籍详情页面开通包月");
                            break;
                        }
                        startActivity(AuthLoginActivity.createIntent(this));
                        break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                case R.id.score_container:
                    // Opens the review screen for bookId through c.openBookReviews.
                    c.openBookReviews(this, this.bookId);
                    break;
                case R.id.fm_back:
                case R.id.tv_back:
                    onBackPressed();
                    break;
                case R.id.book_info_toc_container:
                    if (this.bookInfo == null || !this.bookInfo.isForbidForFreeApp()) {
                        // When c.loadNovelChapterKeys returns null for this book, KeysLoadTask runs first and opens
                        // the table of contents itself when it finishes. Otherwise the table of
                        // contents opens directly.
                        if (c.loadNovelChapterKeys(this.bookshelf.getBookId()) == null) {
                            new KeysLoadTask().start(new Void[0]);
                            break;
                        }
                        c.showTocDialog(this, this.tocLoader, this.membership, this.bookshelf, this.bookInfoReadLauncher);
                        break;
                    }
                    ToastUtil.show((Context) this, "由于版权问题，此书暂不提供阅读");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                // The retry button simply reruns loadBook, which shows the loading state again.
                case R.id.load_error_hint_btn:
                    loadBook();
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 0 shows the loading spinner, 1 shows the content, and 2 shows the error button; any other
     * value changes nothing.
     */
    private void setState(int state) {
        switch (state) {
            case 0:
                this.contentRoot.setVisibility(View.GONE);
                this.loadingContainer.setVisibility(View.VISIBLE);
                this.errorButton.setVisibility(View.GONE);
                this.loadingProgress.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.contentRoot.setVisibility(View.VISIBLE);
                this.loadingContainer.setVisibility(View.GONE);
                return;
            case 2:
                this.contentRoot.setVisibility(View.GONE);
                this.loadingContainer.setVisibility(View.VISIBLE);
                this.errorButton.setVisibility(View.VISIBLE);
                this.loadingProgress.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Caches bookInfo in the application and hands the same object to the read launcher, the cache
     * helper and the contents selector. Nothing happens while bookInfo is null.
     */
    final void notifyBookChanged() {
        if (this.bookInfo != null) {
            MyApplication.getInstance().cacheBookInfo(this.bookInfo);
            if (this.bookInfoReadLauncher != null) {
                this.bookInfoReadLauncher.setBookInfo(this.bookInfo);
            }
            if (this.downloadHelper != null) {
                this.downloadHelper.setBookInfo(this.bookInfo);
            }
            if (this.tocLoader != null) {
                this.tocLoader.setBookInfo(this.bookInfo);
            }
        }
    }

    /**
     * Shows the remove label and icon when the book is on the shelf and the add label and icon
     * when it is not; this is skipped until the views and shelf manager exist.
     */
    final void updateAddButton() {
        if (this.addText != null && this.addIcon != null && this.bookshelf != null) {
            this.addText.setText(this.bookshelf.isOnShelf() ? getString(R.string.book_info_remove_book) : getString(R.string.book_info_add_book));
            this.addIcon.setImageResource(this.bookshelf.isOnShelf() ? R.drawable.bookinfo_buzhuile : R.drawable.add);
        }
    }

    /**
     * The "searching" text appears only on a click and only when c.isNetworkConnected returns true.
     */
    private void updateSearchText(boolean isClick) {
        if (c.isNetworkConnected(this)) {
            this.searchText.setText(isClick ? R.string.book_info_searching : R.string.book_info_search);
        } else {
            this.searchText.setText(R.string.book_info_search);
        }
    }

    /**
     * Sets the price text, badge icon, state label, monthly line and read button for one of the
     * states chosen in applyPrice: 0 free, 1 limited free, 2 discount, 3 paid, 4 limited free with
     * monthly, 5 discount with monthly, 6 paid with monthly. Other values change nothing.
     */
    final void updatePriceState(int type) {
        switch (type) {
            case 0:
                this.priceText.setVisibility(View.GONE);
                this.showIcon.setVisibility(View.GONE);
                this.monthlyText.setVisibility(View.GONE);
                this.stateText.setVisibility(View.VISIBLE);
                this.stateText.setText("免费");
                this.searchText.setText("开始阅读");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.text_red_EE));
                return;
            case 1:
                this.priceText.setVisibility(View.GONE);
                this.showIcon.setVisibility(View.VISIBLE);
                this.showIcon.setImageResource(R.drawable.icon_free_show);
                this.stateText.setVisibility(View.VISIBLE);
                this.stateText.setText("限时免费");
                // The remaining-time text is empty when there is no discount object, because a
                // zero real price alone can also lead to this state.
                String timeText = this.priceDoc.getDiscount() != null ? DateUtil.formatTime(this.priceDoc.getDiscount().getTimeRemaining()) : "";
                this.monthlyText.setVisibility(View.VISIBLE);
                this.monthlyText.setText(timeText);
                this.monthlyText.setClickable(false);
                this.monthlyText.setEnabled(false);
                this.searchText.setText("限时免费");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                return;
            case 2:
                this.priceText.setVisibility(View.VISIBLE);
                this.priceText.setText(this.priceDoc.getRealPriceText());
                this.showIcon.setVisibility(View.VISIBLE);
                this.showIcon.setImageResource(R.drawable.icon_dz_show);
                this.stateText.setVisibility(View.VISIBLE);
                // States 2 and 5 read the discount without a null check; applyPrice sets
                // isDiscount only when a discount object is present.
                this.stateText.setText("限时 " + BookInfoDataCallback.formatScore(this.priceDoc.getDiscount().getPriceDiscount()) + " 折");
                String discountTime = DateUtil.formatTime(this.priceDoc.getDiscount().getTimeRemaining());
                this.monthlyText.setVisibility(View.VISIBLE);
                this.monthlyText.setText(discountTime);
                this.monthlyText.setClickable(false);
                this.monthlyText.setEnabled(false);
                this.searchText.setText("限时折扣");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                return;
            case 3:
                this.priceText.setVisibility(View.VISIBLE);
                this.priceText.setText(this.priceDoc.getRealPriceText());
                this.showIcon.setVisibility(View.GONE);
                this.monthlyText.setVisibility(View.GONE);
                this.stateText.setVisibility(View.GONE);
                this.searchText.setText("开始阅读");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.text_red_EE));
                return;
            case 4:
                // In states 4, 5 and 6, subscribers get the VIP badge, a clickable gray line
                // saying they already read free, and the VIP-free read button; state 6 also keeps
                // the price visible.
                if (this.membership.hasMonthlySubscription) {
                    this.priceText.setVisibility(View.GONE);
                    this.showIcon.setVisibility(View.VISIBLE);
                    this.showIcon.setImageResource(R.drawable.icon_vip_show);
                    this.monthlyText.setVisibility(View.VISIBLE);
                    this.monthlyText.setText("您已开通VIP 免费阅读本书 >");
                    this.monthlyText.setTextColor(getResources().getColor(R.color.text_gray_8A));
                    this.monthlyText.setClickable(true);
                    this.monthlyText.setEnabled(true);
                    this.stateText.setVisibility(View.GONE);
                    this.searchText.setText("VIP免费读");
                    this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                    return;
                }
                this.priceText.setVisibility(View.GONE);
                this.showIcon.setVisibility(View.VISIBLE);
                this.showIcon.setImageResource(R.drawable.icon_free_show);
                this.stateText.setVisibility(View.VISIBLE);
                this.stateText.setText("限时免费");
                timeText = this.priceDoc.getDiscount() != null ? DateUtil.formatTime(this.priceDoc.getDiscount().getTimeRemaining()) : "";
                this.monthlyText.setVisibility(View.VISIBLE);
                this.monthlyText.setText(timeText);
                this.monthlyText.setClickable(false);
                this.monthlyText.setEnabled(false);
                this.searchText.setText("限时免费");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                return;
            case 5:
                if (this.membership.hasMonthlySubscription) {
                    this.priceText.setVisibility(View.GONE);
                    this.showIcon.setVisibility(View.VISIBLE);
                    this.showIcon.setImageResource(R.drawable.icon_vip_show);
                    this.monthlyText.setVisibility(View.VISIBLE);
                    this.monthlyText.setText("您已开通VIP 免费阅读本书 >");
                    this.monthlyText.setTextColor(getResources().getColor(R.color.text_gray_8A));
                    this.monthlyText.setClickable(true);
                    this.monthlyText.setEnabled(true);
                    this.stateText.setVisibility(View.GONE);
                    this.searchText.setText("VIP免费读");
                    this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                    return;
                }
                this.priceText.setVisibility(View.VISIBLE);
                this.priceText.setText(this.priceDoc.getRealPriceText());
                this.showIcon.setVisibility(View.VISIBLE);
                this.showIcon.setImageResource(R.drawable.icon_dz_show);
                this.stateText.setVisibility(View.VISIBLE);
                this.stateText.setText("限时 " + BookInfoDataCallback.formatScore(this.priceDoc.getDiscount().getPriceDiscount()) + " 折");
                discountTime = DateUtil.formatTime(this.priceDoc.getDiscount().getTimeRemaining());
                this.monthlyText.setVisibility(View.VISIBLE);
                this.monthlyText.setText(discountTime);
                this.monthlyText.setClickable(false);
                this.monthlyText.setEnabled(false);
                this.searchText.setText("限时折扣");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                return;
            case 6:
                if (this.membership.hasMonthlySubscription) {
                    this.priceText.setVisibility(View.VISIBLE);
                    this.priceText.setText(this.priceDoc.getRealPriceText());
                    this.showIcon.setVisibility(View.VISIBLE);
                    this.showIcon.setImageResource(R.drawable.icon_vip_show);
                    this.monthlyText.setVisibility(View.VISIBLE);
                    this.monthlyText.setText("您已开通VIP 免费阅读本书 >");
                    this.monthlyText.setTextColor(getResources().getColor(R.color.text_gray_8A));
                    this.monthlyText.setClickable(true);
                    this.monthlyText.setEnabled(true);
                    this.stateText.setVisibility(View.GONE);
                    this.searchText.setText("VIP免费读");
                    this.searchButton.setBackgroundColor(getResources().getColor(R.color.bt_orange_FF));
                    return;
                }
                // Non-subscribers in state 6 see the price and a red, clickable line inviting them
                // to open VIP.
                this.priceText.setVisibility(View.VISIBLE);
                this.priceText.setText(this.priceDoc.getRealPriceText());
                this.showIcon.setVisibility(View.VISIBLE);
                this.showIcon.setImageResource(R.drawable.icon_vip_show);
                this.stateText.setVisibility(View.GONE);
                this.monthlyText.setText("开通VIP 免费阅读本书 >");
                this.monthlyText.setTextColor(getResources().getColor(R.color.text_red_EE));
                this.monthlyText.setClickable(true);
                this.monthlyText.setEnabled(true);
                this.searchText.setText("开始阅读");
                this.searchButton.setBackgroundColor(getResources().getColor(R.color.text_red_EE));
                return;
            default:
                return;
        }
    }

    /**
     * Statuses 0, 3 and 4 enable the button with the whole-book label, 1 and 5 disable it with the
     * waiting label, and 2 disables it with the downloading label. Unknown values leave it
     * unchanged.
     */
    private void updateDownloadState(int downloadStatus) {
        switch (downloadStatus) {
            case 0:
            case 3:
            case 4:
                this.downloadButton.setEnabled(true);
                this.downloadButton.setClickable(true);
                this.downloadText.setText("全本下载");
                return;
            case 1:
            case 5:
                this.downloadButton.setEnabled(false);
                this.downloadButton.setClickable(false);
                this.downloadText.setText("等待中...");
                return;
            case 2:
                this.downloadButton.setEnabled(false);
                this.downloadButton.setClickable(false);
                this.downloadText.setText("下载中...");
                return;
            default:
                return;
        }
    }

    /**
     * Changes visibility only when the view exists and differs from the target, so repeated calls
     * cost nothing.
     */
    private static void setVisibilityIfChanged(View view, int newVisibility) {
        if (view != null && view.getVisibility() != newVisibility) {
            view.setVisibility(newVisibility);
        }
    }

    /**
     * Destroys the current banner ad, printing and ignoring any exception it throws.
     */
    private void destroyAd() {
        if (this.gdtAd != null) {
            try {
                this.gdtAd.destroyAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the ad container; a cast or removal failure is printed and ignored.
     */
    private void removeAdViews() {
        View adView = findViewById(R.id.new_book_info_ad_view);
        if (adView != null) {
            try {
                ((ViewGroup) adView).removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With the book-info ad switch on and the container present, the old banner is cleared and
     * destroyed before a new one is built and loaded.
     */
    final void loadAd() {
        View adView = findViewById(R.id.new_book_info_ad_view);
        if (EventLogger.isConfigNotZeroAlt(this, "switch_ad_book_info")) {
            if (adView != null) {
                removeAdViews();
                destroyAd();
                try {
                    this.gdtAd = new BannerGdtAd(this, "YOUR_GDT_POS_ID", "book");
                    this.gdtAd.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The container stays hidden (8 is View.GONE) even after a load starts;
            // onShowBannerAdEvent makes it visible once a banner view is ready.
            setVisibilityIfChanged(adView, 8);
            return;
        }
        setVisibilityIfChanged(adView, 8);
    }

    /**
     * Stores a Listener whose only method is onVisible.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onDownloadStatus(DownloadStatusEvent event) {
        // Only status events for this book update the download button.
        if (this.bookId.equals(event.getBookId())) {
            updateDownloadState(event.getStatus());
        }
    }

    @Subscribe
    public void onBookAdded(BookAddedEvent event) {
        // Reacts only when this book is added and the local shelf state still says it is not on
        // the shelf. It then sends message 0 to the refresh handler and tracks the add through the
        // launch arguments.
        if (event.getBookId().equals(this.bookId) && this.bookshelf != null && !this.bookshelf.isOnShelf()) {
            this.handler.sendEmptyMessage(0);
            if (this.bookParams != null) {
                this.bookParams.trackAddShelf();
            }
        }
    }

    @Subscribe
    public void onBookRemoved(BookRemovedEvent event) {
        // Clears the local on-shelf flag and refreshes the button only when the removed book is
        // this one and was marked as on the shelf.
        if (event.getBookId().equals(this.bookId) && this.bookshelf != null && this.bookshelf.isOnShelf()) {
            this.bookshelf.setOnShelf(false);
            updateAddButton();
        }
    }

    @Subscribe
    public void onHideAdEvent(HideAdEvent event) {
        // Rebuilds the banner ad through loadAd, which leaves the container hidden until a new
        // banner event arrives.
        loadAd();
    }

    @Subscribe
    public void onShowThirdAd(ThirdAdEvent event) {
        // Shows the ad container for a third-party ad on the book page only when the ad switch is
        // on and the advert carries data.
        if (event != null && EventLogger.isConfigNotZeroAlt(this, "switch_ad_book_info") && event.getPageType().equals("book")) {
            Advert advert = event.getAdvert();
            if (advert != null && advert.getData() != null) {
                findViewById(R.id.new_book_info_ad_view).setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onNoThirdAdEvent(NoThirdAdEvent event) {
        // Hides the ad container when the book page has no third-party ad, skipping the change if
        // it is already gone.
        if (event != null && "book".equals(event.getPageType())) {
            View adView = findViewById(R.id.new_book_info_ad_view);
            if (adView != null && adView.getVisibility() != 8) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onShowBannerAdEvent(BannerAdEvent event) {
        // Puts the loaded banner view into an emptied container and shows it; a failure while
        // swapping views is printed, and the container is still made visible.
        if (event != null && "book".equals(event.getPageType()) && this.gdtAd != null) {
            View adView = findViewById(R.id.new_book_info_ad_view);
            if (adView != null) {
                try {
                    ((ViewGroup) adView).removeAllViews();
                    ((ViewGroup) adView).addView(this.gdtAd.getBannerView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setVisibilityIfChanged(adView, 0);
            }
        }
    }

    @Subscribe
    public void onTocItemClickEvent(TocItemClickEvent event) {
        // The progress dialog is created once and reused; it is shown only when bookInfo is set,
        // and onRestart dismisses it.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        if (this.bookInfo != null) {
            this.progressDialog.setMessage("正在打开" + this.bookInfo.getTitle() + "...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        // Saves the tapped chapter as the reading position before opening the book. The chapter
        // index is the link order minus one, so order 1 becomes index 0, and the character offset
        // starts at 0.
        if (event != null && event.getChapterLink() != null && this.bookInfoReadLauncher != null && this.bookshelf != null && this.tocLoader != null) {
            TocSelector tocHelper = this.tocLoader;
            BookShelfManager libHelper = this.bookshelf;
            ChapterLink chapterLink = event.getChapterLink();
            TocReadRecord readRecord;
            if (libHelper.isOnShelf()) {
                TocSummary toc = tocHelper.getSelectedToc();
                // On-shelf books keep their position in the read record of the selected contents
                // source; an existing record is updated and saved, and a missing one is created.
                readRecord = TocReadRecord.get(toc.get_id());
                if (readRecord != null) {
                    readRecord.setTocId(toc.get_id());
                    readRecord.setChapterTitle(chapterLink.getTitle());
                    readRecord.setChapterIndex(chapterLink.getOrder() - 1);
                    readRecord.setCharIndex(0);
                    readRecord.setBookId(libHelper.getBookId());
                    readRecord.save();
                } else {
                    TocReadRecord.create(libHelper.getBookId(), toc.get_id(), toc.getHost(), chapterLink.getTitle(), chapterLink.getOrder() - 1, 0);
                }
            } else {
                // Books not on the shelf store the position in read history instead, updating an
                // existing entry or adding one with title, cover and author.
                BookInfo myBook = tocHelper.getBookInfo();
                if (c.hasReadHistory(myBook.getId())) {
                    c.updateReadHistory(myBook.getId(), "", chapterLink.getOrder() - 1, 0, DateUtil.formatDate(new Date(System.currentTimeMillis())), chapterLink.getTitle(), (int) (SystemClock.currentThreadTimeMillis() + 3600000L));
                } else {
                    c.addReadHistory(myBook.getId(), myBook.getTitle(), myBook.getFullCoverLarge(), "", myBook.getAuthor(), chapterLink.getTitle(), chapterLink.getOrder() - 1, 0, DateUtil.formatDate(new Date(System.currentTimeMillis())), (int) (SystemClock.currentThreadTimeMillis() + 3600000L));
                }
            }
            // Opens the book from the saved position; the true argument differs from the read
            // button's call, which passes false.
            this.bookInfoReadLauncher.openBook(true);
        }
    }

    // Fetches the keys of bought chapters, merges them into the cached keys and then opens the table of contents
    @NBSInstrumented
    final class KeysLoadTask extends BaseAsyncTask2 {

        KeysLoadTask() {
            super();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs the keys request off the main thread; a null result means the request failed.
            return loadKeys();
        }

        @Override
        protected final void onPostExecute(Object result) {
            BoughtChapterKeys keys = (BoughtChapterKeys) result;
            super.onPostExecute(keys);
            try {
                // Starts from the map c.loadNovelChapterKeys returns for bookId and adds each
                // fetched key under its chapter order, so a fetched key replaces an existing key
                // for the same order.
                HashMap<Integer, String> chapterKeys = c.loadNovelChapterKeys(bookId);
                if (keys != null) {
                    // Fetched keys are decrypted before parsing; a null decryption result leaves
                    // the existing map unmerged.
                    String json = CipherUtil.decrypt("YOUR_CHAPTER_KEYS_SECRET", keys.getKeys());
                    if (json != null) {
                        Gson gson = new Gson();
                        List<ChapterKeysBean.KeysBean> keyList = (!(gson instanceof Gson)
                                ? gson.fromJson(json, ChapterKeysBean.class)
                                : NBSGsonInstrumentation.fromJson(gson, json, ChapterKeysBean.class)).getKeys();
                        if (chapterKeys == null) {
                            chapterKeys = new HashMap<>();
                        }
                        for (int i = 0; i < keyList.size(); i++) {
                            chapterKeys.put(keyList.get(i).getOrder(), keyList.get(i).getKey());
                        }
                    }
                }
                // The map is saved and the contents dialog shown even when the fetch failed; a
                // thrown exception skips both and is only printed.
                c.saveNovelChapterKeys(bookId, chapterKeys);
                c.showTocDialog(NewBookInfoActivity.this, tocLoader, membership, bookshelf, bookInfoReadLauncher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Asks the API for the bought-chapter keys of bookId, returning null instead of throwing
         * when the request fails.
         */
        private BoughtChapterKeys loadKeys() {
            BoughtChapterKeys keys;
            try {
                ApiClient.getInstance();
                keys = ApiClient.getApi().getBoughtChapterKeys(bookId);
            } catch (Exception e) {
                e.printStackTrace();
                keys = null;
            }
            return keys;
        }
    }

    /**
     * Held in the listener field through setListener.
     */
    interface Listener {
        void onVisible();
    }
}

/*
 * Shows the page reached after the last chapter of a book: a horizontally paged carousel of
 * related books, a rating bar, short-comment and "find more" links, and one ad slot. onCreate
 * reads the book id and cartoon flag from the intent, shapes the pager, registers with EventBus
 * and AdController, then starts ad loading and a BookInfoLoader for the book. Results come back
 * through the BookInfoListener and AdListener callbacks (showBookInfo, setStarRating,
 * showRelateBooks, showMenuAds) and through the onShowThirdAd subscription. The ad slot is filled
 * either from a menu ad, whose name, size and links are kept in fields for onClick, or from a
 * third-party BaseAdvert kept in advert for adClickListener. onDestroy undoes the registrations
 * made in onCreate.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.testin.analysis.TestinApi;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.CommentPostedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.AppItem;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.BookInfoLoader;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.util.AdController;
import com.sollalix.zhuishushenqi.util.BookCommendAdapter;
import com.sollalix.zhuishushenqi.util.DownloadTask;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.MenuAdManager;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.adutil.AdvertManager;
import com.sollalix.zhuishushenqi.util.adutil.BaseAdvert;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CustomViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BookInfoListener and AdListener so that BookInfoLoader and AdController can call back
 * into this screen; onClick serves the short-comment, find-more and cartoon buttons as well as the
 * menu-ad slot.
 */
@NBSInstrumented
public class ReaderSlideEndPageActivity extends BaseActivity implements View.OnClickListener, BookInfoLoader.BookInfoListener, AdController.AdListener {

  /**
   * Read from the "book_id" extra; when null, no ads, book info, rating or related books are
   * loaded.
   */
  String bookId;
  Activity activity;
  /**
   * Set by showBookInfo and null until then, which is why the discussion handlers check it before
   * reading the title.
   */
  BookInfo bookInfo;
  CustomViewPager viewPager;
  /**
   * Created on the first showMenuPopup call and reused afterwards; dismissed and cleared in
   * onDestroy.
   */
  PopupWindow popupWindow;
  BookCommendAdapter bookAdapter;
  /**
   * Chooses the cartoon layout instead of the overflow menu, suppresses tail ads and selects the
   * cartoon wording for the finished-book text.
   */
  private boolean cartoonFlag;
  /**
   * Last third-party tail ad received by onShowThirdAd; read by adClickListener and
   * showAdvertDownloadDialog.
   */
  protected BaseAdvert advert;
  /**
   * Holds one entry per related book in the same order as the pager pages, so a page position
   * indexes it directly.
   */
  private List<BookExposureBean> exposureBeans = new ArrayList<BookExposureBean>();


  /**
   * The extra keys must match the ones onCreate reads back; the flag is stored as a serializable
   * Boolean and read with getBooleanExtra.
   */
  public static Intent newIntent(Context context, String bookId, boolean cartoonFlag) {
    return new IntentBuilder().target(context, ReaderSlideEndPageActivity.class)
        .putString("book_id", bookId).putSerializable("cartoon_flag", cartoonFlag).build();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reader_end_page_slide);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    // Needed for the @Subscribe handlers below; it must stay paired with the unregister call in
    // onDestroy.
    EventBus.getDefault().register(this);
    activity = this;
    Intent intentData = getIntent();
    this.bookId = intentData.getStringExtra("book_id");
    cartoonFlag = intentData.getBooleanExtra("cartoon_flag", false);
    // Added before loadAds so the callbacks from the loading started below reach this activity;
    // removed again in onDestroy.
    AdController.getInstance().addListener(this);
    viewPager = (CustomViewPager) findViewById(R.id.viewPager);
    int width = this.getResources().getDisplayMetrics().widthPixels;
    int height = this.getResources().getDisplayMetrics().heightPixels;

    // The cast requires the pager's parent to be a RelativeLayout. With a 1080 px wide screen each
    // side margin is 1080 / 3 / 2 = 180 px, so the pager spans 720 px and the neighbouring pages
    // show beside it.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
    //设置leftmargin,显示前后一个
    params.leftMargin = width / 3 / 2;
    params.rightMargin = width / 3 / 2;
    // Caps the carousel at half the screen height, e.g. 960 px on a 1920 px tall screen.
    viewPager.setMaxHeight(height / 2);
    viewPager.setLayoutParams(params);
    // Keeps up to three pages alive on each side of the current one so the partly visible
    // neighbours stay drawn.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setPageMargin(25);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Records an exposure for every page the user settles on; the first page is not reported
        // here when the adapter is set, so showRelateBooks exposes position 0 itself.
        exposeItem(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    //父布局收到的触摸事件交给viewPager处理
    ViewGroup parent = (ViewGroup) viewPager.getParent();
    // Because the pager is narrowed by its margins, touches landing on the parent beside it are
    // forwarded so swipes there still turn pages; returning true consumes them at the parent.
    parent.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        //继续分发
        viewPager.dispatchTouchEvent(event);
        return true;
      }
    });

    // The ad slot stays hidden until showMenuAds or onShowThirdAd decides to fill it.
    View adView = findViewById(R.id.slm_reader_layout_ad);
    adView.setVisibility(View.GONE);

    starText = (TextView) findViewById(R.id.star_tv);
    starBar = (StarBar) findViewById(R.id.star_bar);
    //短评
    findViewById(R.id.short_click_ll).setOnClickListener(this);
    findViewById(R.id.find_more_tv).setOnClickListener(this);

    // Cartoon books replace the update text, show the discussion and back-to-shelf buttons handled
    // in onClick, hide ad_layout and clear the title; other books get an overflow action that
    // opens showMenuPopup.
    if (cartoonFlag) {
      TextView chapterUpdateTv = (TextView) findViewById(R.id.chapter_update_tv);
      chapterUpdateTv
          .setText(getResources().getString(R.string.end_chapter_update_cartoon));
      findViewById(R.id.cartoon_layout).setVisibility(View.VISIBLE);
      findViewById(R.id.ad_layout).setVisibility(View.GONE);
      findViewById(R.id.cartoon_discuss).setOnClickListener(this);
      findViewById(R.id.cartoon_to_shelf).setOnClickListener(this);
      this.showSubtitle("");
    } else {
      addMenuItem(R.string.page_title, "", R.drawable.ic_action_overflow, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showMenuPopup();
        }
      });
    }

    if (bookId != null) {
      AdController adController = AdController.getInstance();
      adController.loadAds(bookId);
      // A logged-in user with a loaded user object also triggers refreshAds for this book;
      // onPostSortSucess repeats the same check after a comment is posted.
      if (UserManager.isLoggedIn() && UserManager.getUser() != null) {
        AdController.getInstance().refreshAds(bookId);
      }
      // Tail ads are requested only for non-cartoon books when the switch_ad_book_tail config is
      // nonzero; onShowThirdAd checks the same switch again before showing one.
      if (!cartoonFlag && EventLogger.isConfigNotZeroAlt(this, "switch_ad_book_tail")) {
        AdController.getInstance().showTailAds();
      }
      // The loader reports back through this activity's BookInfoListener methods.
      BookInfoLoader bookInfoLoader = new BookInfoLoader(this, this);
      bookInfoLoader.load(bookId);
    }

    TestinApi.track("Open_end_page");
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The popup is dismissed and dropped so it does not outlive the activity window.
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
    EventBus.getDefault().unregister(this);
    AdController.getInstance().removeListener(this);
  }

  /**
   * Used only for third-party ads set up by onShowThirdAd: APK ads first ask for confirmation,
   * other ads run their own click handling directly, and nothing happens while advert is null.
   */
  private View.OnClickListener adClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      BaseAdvert ad = advert;
      if (ad != null) {
        if (ad.isApk()) {
          showAdvertDownloadDialog(v);
        } else {
          ad.onAdClick(v);
        }
      }
    }
  };

  // 返回触摸点所在的viewPager子页面，没有则返回null
  private View findPageAt(MotionEvent event) {
    // Horizontal bounds come from each child's on-screen left edge plus its width, vertical bounds
    // from the pager's own top and bottom; the first child whose box strictly contains the event
    // point is returned, so a point exactly on an edge matches no page.
    int childCount = viewPager.getChildCount();
    int[] location = new int[2];
    View child;
    for (int i = 0; i < childCount; i++) {
      child = viewPager.getChildAt(i);
      child.getLocationOnScreen(location);
      int left = location[0];
      int top = viewPager.getTop();
      int right = location[0] + child.getWidth();
      int bottom = viewPager.getBottom();
      float x = event.getX();
      float y = event.getY();
      if (x > left && x < right && y > top && y < bottom) {
        return child;
      }
    }
    child = null;
    return child;
  }

  /**
   * The message is built from the advert's title; the confirming listener forwards to
   * advert.onAdClick with the view that was originally clicked, while the other listener only
   * dismisses the dialog.
   */
  private void showAdvertDownloadDialog(final View view) {
    uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity).a(R.string.download);
    builder.e = "" + advert.getTitle() + "(建议使用WIFI下载)？";
    builder.a(true).a("", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        advert.onAdClick(view);
      }
    }).b("", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
      }
    }).b();
  }

  private void showSubtitle(String title) {
    setCustomTitle(title);
  }

  /**
   * Sets the title and turns the custom action bar's ab_action view into a visible button with the
   * icon on its left and the given listener.
   */
  private void addMenuItem(int titleRes, String actionText, int iconRes, View.OnClickListener listener) {
    setCustomTitle(titleRes);
    TextView action = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.ab_action);
    action.setText(actionText);
    action.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    action.setVisibility(View.VISIBLE);
    action.setOnClickListener(listener);
  }

  /**
   * Title and cover come from the local read record when one exists; otherwise the app's current
   * BookInfo is used only if its id equals bookId, and if neither applies the share goes out
   * without title or cover.
   */
  private void shareBook(int platform) {
    String title = "";
    String cover = "";
    BookReadRecord record = BookReadRecord.get(bookId);
    if (record != null) {
      title = record.getTitle();
      cover = record.getFullCover();
    } else {
      BookInfo info = MyApplication.getInstance().getBookInfo();
      if (info != null && info.getId() != null && info.getId().equals(bookId)) {
        title = info.getTitle();
        cover = info.getFullCover();
      }
    }
    // The shared link is the book id followed by the "?shareFrom=app" query.
    ShareUtil.share(this, title,
        "这本书写的很好，你怎么看？",
        "" + bookId + "?shareFrom=app", cover, platform, new EndPageShareListener(this, platform));
  }

  private void showMenuPopup() {
    if (popupWindow == null) {
      View contentView = getLayoutInflater().inflate(R.layout.end_page_popupwindow, null);
      popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      popupWindow.setTouchable(true);
      popupWindow.setOutsideTouchable(true);
      // A background drawable is set so that touches outside the popup can dismiss it.
      popupWindow.setBackgroundDrawable(new ColorDrawable(0));
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          // Undoes the dimming applied when the popup was shown, whichever way it was dismissed.
          WindowManager.LayoutParams attributes = getWindow().getAttributes();
          attributes.alpha = 1.0F;
          getWindow().setAttributes(attributes);
        }
      });
      contentView.findViewById(R.id.book_discuss_tv).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          popupWindow.dismiss();
          // Opening the discussion needs both the id and the loaded title; before showBookInfo
          // arrives the tap only closes the menu.
          if (bookInfo != null && bookId != null) {
            startActivity(BookPostTabActivity.createIntent(activity, bookId, bookInfo.getTitle()));
          }
        }
      });
      contentView.findViewById(R.id.back_toshelf_tv).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          popupWindow.dismiss();
          ToastUtil.getInstance().backTo(HomeActivity.class);
        }
      });
      contentView.findViewById(R.id.book_share_tv).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          popupWindow.dismiss();
          shareBook(0);
        }
      });
    }
    View anchor = getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_right_icon);
    popupWindow.setAnimationStyle(R.style.home_menu_anim);
    popupWindow.showAsDropDown(anchor);
    // 弹出菜单时让背景变暗
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // The window is dimmed to 30 % opacity while the menu is open; the dismiss listener above
    // restores 1.0.
    attributes.alpha = 0.3F;
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(attributes);
  }

  private void exposeItem(int position) {
    // Positions past the list are ignored, e.g. with five entries position 5 records nothing, and
    // nothing is recorded before showRelateBooks has filled the list.
    if (exposureBeans.size() > 0 && position < exposureBeans.size()) {
      BookExposureBean item = exposureBeans.get(position);
      ExposureManager.getInstance().addExposure(item);
    }
  }

  @Override
  public void onClick(View v) {
    // Every Exception thrown in a branch is printed and swallowed by the catch below, so
    // onClickEventExit still follows onClickEventEnter.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    try {
      switch (v.getId()) {
        case R.id.short_click_ll:
          startActivity(EditShortCommentActivity.buildIntent(this, bookId, bookInfo.getTitle()));
          break;
        case R.id.find_more_tv:
          startActivity(RelateBookListActivity.newIntent(this, null, "你可能感兴趣", bookId));
          break;
        case R.id.cartoon_discuss:
          if (bookInfo != null && bookId != null) {
            startActivity(BookPostTabActivity.createIntent(activity, bookId, bookInfo.getTitle()));
          }
          break;
        case R.id.cartoon_to_shelf:
          ToastUtil.getInstance().backTo(HomeActivity.class);
          break;
        // The slot itself and its download button behave the same: an inside link, when present,
        // is opened and ends the handling; otherwise the app download path below runs.
        case R.id.slm_reader_layout_ad:
        case R.id.download:
          com.umeng.a.b_2.a(this, "app_recommend_click_ad", this.adName);
          if (hasInsideLink()) {
            try {
              startActivity(new InsideLinkIntent(this, insideLink));
            } catch (UnImplementException e) {
              e.printStackTrace();
            }
            break;
          }
          // These come from the menu ad chosen in showMenuAds and stay null if no menu ad was
          // picked.
          String adName = this.adName;
          String adSize = this.adSize;
          String downloadLink = this.downloadLink;
          // When control_ad_switch is on or the isWifi check returns false, the user must confirm
          // through showDownloadDialog; otherwise the download starts at once and the click is
          // logged immediately.
          if (EventLogger.isConfigOn(MyApplication.getInstance(), "control_ad_switch")
              || !com.arcsoft.hpay100.b.c.isWifi(this)) {
            showDownloadDialog(adName, adSize, downloadLink);
          } else {
            AppItem appItem = new AppItem();
            appItem.setName(adName);
            appItem.setDownload_link(downloadLink);
            new DownloadTask(this, appItem).execute();
            EventLogger.logAppRecommendClick(this, adName);
          }
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  @Override
  public final void showBookInfo(BookInfo book) {
    this.bookInfo = book;
    if (this.bookInfo != null && this.bookInfo.getUpdated() != null) {
      if (this.bookInfo.getIsSerial()) {
        return;
      }
      findViewById(R.id.chapter_update_iv).setVisibility(View.GONE);
      int endRes = cartoonFlag ? R.string.end_chapter_end_cartoon : R.string.end_chapter_end;
      TextView chapterUpdateTv = (TextView) findViewById(R.id.chapter_update_tv);
      chapterUpdateTv.setText(getResources().getString(endRes));
    }
  }

  //评分围观
  private TextView starText;
  private StarBar starBar;
  /**
   * These four fields are filled by showMenuAds from the picked MenuAd and read by onClick and
   * hasInsideLink.
   */
  private String adName;
  private String adSize;
  private String downloadLink;
  private String insideLink;

  @Override
  public final void setStarRating(int intMark, String ratingStr) {
    if (starBar != null) {
      // Switches the bar to whole-star marks before applying the integer mark.
      starBar.setIntegerMark(true);
      starBar.setStarMark(intMark);
    }
    if (starText != null) {
      starText.setText(ratingStr);
    }
  }

  @Override
  public final void showMenuAds(List<MenuAd> menuAds) {
    if (menuAds != null && !menuAds.isEmpty()) {
      View adView = findViewById(R.id.slm_reader_layout_ad);
      adView.setVisibility(View.VISIBLE);
      adView.setOnClickListener(this);
      adView.findViewById(R.id.download).setOnClickListener(this);
      MenuAdManager adManager = MenuAdManager.getInstance();
      adManager.setAds(menuAds);
      MenuAd ad = adManager.pickAd();
      if (ad != null) {
        SmartImageView iconIv = (SmartImageView) findViewById(R.id.slm_reader_app_icon);
        TextView titleTv = (TextView) findViewById(R.id.slm_reader_app_title);
        TextView descTv = (TextView) findViewById(R.id.slm_reader_app_desc);

        iconIv.setDrawingCacheEnabled(true);
        iconIv.setImageUrl(ApiService.baseUrl + ad.getIcon());

        DecimalFormat df = new DecimalFormat("0.00");
        // Converts the byte size to megabytes with two decimals, e.g. 3,670,016 bytes / 1024 /
        // 1024 = 3.5, shown as "3.50".
        adSize = "" + df.format(ad.getSize() / 1024.0 / 1024.0);
        insideLink = ad.getInsideLink();
        ((TextView) findViewById(R.id.download)).setText(hasInsideLink() ? "" : "");
        adName = ad.getName();
        ad.get_id();
        downloadLink = ad.getDownload_link();

        titleTv.setText(ad.getName());
        descTv.setText(ad.getIntro());

        com.umeng.a.b_2.a(this, "app_recommend_show", adName);
      }
    } else {
      new AdvertManager().showBannerAd(this, "top");
    }
  }

  @com.squareup.otto.Subscribe
  public void onShowThirdAd(ThirdAdEvent event) {
    if (event == null || !EventLogger.isConfigNotZeroAlt(this, "switch_ad_book_tail") || !event
        .getPosition().equals("tail")) {
      return;
    }
    View adView = findViewById(R.id.slm_reader_layout_ad);
    if (adView == null) {
      return;
    }

    Advert advert = event.getAdvert();
    if (advert == null || !(advert instanceof BaseAdvert)) {
      adView.setVisibility(View.GONE);
      return;
    }
    // Storing the ad and swapping in adClickListener replaces the onClick handling that
    // showMenuAds may have installed on the same views.
    this.advert = (BaseAdvert) advert;
    adView.setVisibility(View.VISIBLE);
    adView.setOnClickListener(adClickListener);
    adView.findViewById(R.id.download).setOnClickListener(adClickListener);

    BaseAdvert ad = this.advert;
    if (ad == null) {
      return;
    }
    // The ad is tagged with the page_tail position before its show is recorded.
    ad.setPosition("page_tail");
    ad.recordShow(this);

    SmartImageView iconIv = (SmartImageView) findViewById(R.id.slm_reader_app_icon);
    TextView titleTv = (TextView) findViewById(R.id.slm_reader_app_title);
    TextView descTv = (TextView) findViewById(R.id.slm_reader_app_desc);

    iconIv.setDrawingCacheEnabled(true);
    iconIv.setImageUrl(ad.getImg());
    ((TextView) findViewById(R.id.download)).setText(ad.isApk() ? "" : "");
    titleTv.setText(ad.getTitle());
    descTv.setText(ad.getDesc());

    // Hands the filled slot to AdvertManager once every view has been set up.
    AdvertManager.recordAdView(ad, adView);
  }

  @com.squareup.otto.Subscribe
  public void onPostSortSucess(CommentPostedEvent event) {
    if (UserManager.isLoggedIn() && UserManager.getUser() != null) {
      AdController.getInstance().refreshAds(bookId);
    }
  }

  /**
   * Decides in onClick whether a menu-ad tap opens the inside link instead of downloading.
   */
  private boolean hasInsideLink() {
    return !com.arcsoft.hpay100.b.c.isEmpty(insideLink);
  }

  private void showDownloadDialog(final String name, String size, final String url) {
    // The WiFi advice is appended to the message only when the isWifi check returns false.
    String string = com.arcsoft.hpay100.b.c.isWifi(this) ? ""
        : "(建议使用WIFI下载)？";
    uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(this).a(R.string.download);
    builder.e = "" + name + "(" + size + "" + string;
    // Confirming builds the same AppItem as the direct path in onClick, starts the download and
    // logs the click; the other button has no listener.
    builder.a(R.string.download, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        AppItem appItem = new AppItem();
        appItem.setName(name);
        appItem.setDownload_link(url);
        new DownloadTask(ReaderSlideEndPageActivity.this, appItem).execute();
        EventLogger.logAppRecommendClick(ReaderSlideEndPageActivity.this, name);
      }
    }).b("", null).b();
  }


  @Override
  public final void showRelateBooks(RelateBookRoot relateBooks, String[] selectedBooks) {
    try {
      if (relateBooks == null || !relateBooks.isOk()) {
        return;
      }
      List<BookRankDetail> books = new ArrayList<BookRankDetail>();
      List<BookSummary> summerBooks = relateBooks.getBooks();
      int summerBooksSize = summerBooks.size();
      for (int i = 0; i < summerBooksSize; i++) {
        BookSummary summer = summerBooks.get(i);
        // Each summary is converted for the adapter, and an exposure entry is added at the same
        // index so exposeItem can look it up by page position.
        books.add(toRankDetail(summer));
        // The last argument is the 1-based rank, e.g. the third book (i = 2) gets 3.
        BookExposureBean item = new BookExposureBean("1006", "1001", summer.getId(),
            summer.getTitle(),
            "", "0", i + 1);
        exposureBeans.add(item);
      }
      bookAdapter = new BookCommendAdapter(this, books);
      viewPager.setAdapter(bookAdapter);
      exposeItem(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Copies the fields the carousel needs, turning the retention ratio into a string; if anything
   * throws the result is null, and showRelateBooks adds that null to its list as is.
   */
  private static BookRankDetail toRankDetail(BookSummary summery) {
    BookRankDetail detail = null;
    try {
      detail = new BookRankDetail();
      detail.set_id(summery.getId());
      detail.setAuthor(summery.getAuthor());
      detail.setCover(summery.getCover());
      detail.setLatelyFollower(summery.getLatelyFollower());
      detail.setRetentionRatio(String.valueOf(summery.getRetentionRatio()));
      detail.setShortIntro(summery.getShortIntro());
      detail.setTitle(summery.getTitle());
      detail.setCat(summery.getCat());
    } catch (Exception e) {
      e.printStackTrace();
      detail = null;
    }
    return detail;
  }

}

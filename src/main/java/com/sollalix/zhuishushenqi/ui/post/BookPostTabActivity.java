/*
 * Shows a book's community posts in three swipeable tabs (topics, reviews, short reviews) below a
 * header with the book's cover, title, author and a shelf button. onCreate reads the book id and
 * title from the intent and sets up the pull-to-refresh layout. It builds a pager whose adapter
 * fills the shared fragments list, keeps the tab radio group and the pager in step in both
 * directions, and starts LoadBookInfoTask, which fills the header on the UI thread. Static helpers
 * take the activity as an argument and act on its fields. onNewIntent reloads everything for
 * another book, and event-bus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReadingSession;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.HttpReportCollector;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.event.BookCommunityEvent;
import com.sollalix.zhuishushenqi.event.BookCommunityUpdateEvent;
import com.sollalix.zhuishushenqi.event.BookSwitchedEvent;
import com.sollalix.zhuishushenqi.event.CommunityIdEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityRefreshHeader;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.BookCityViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.BookPostStickyNavLayout;
import com.sollalix.zhuishushenqi.widget.CoverView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listeners so that a swipe checks the matching radio button and a radio tap moves
 * the pager. Checking a radio from onPageSelected calls onCheckedChanged, which asks the pager for
 * the page it already shows, so the loop ends there.
 */
@NBSInstrumented
public class BookPostTabActivity extends BaseActivity
  implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
  public PtrFrameLayout refreshLayout;
  public BookPostStickyNavLayout scrollLayout;
  public TextView increasedText;
  public View driverView;
  /**
   * Read from the "BOOK_ID" extra in onCreate and replaced in onNewIntent; it is the key for shelf
   * records, the info request and the compose screens.
   */
  String bookId;
  String bookTitle;
  private CoverView coverView;
  private TextView titleView;
  private TextView authorView;
  TextView collectView;
  private TextView discussView;
  RadioGroup indicatorGroup;
  private FloatingActionButton fab;
  BookCityViewPager viewPager;
  /**
   * Filled by the TabPagerAdapter constructor in the order topic, review, short; refreshCurrentTab
   * casts each entry by that index.
   */
  List<Fragment> fragments = new ArrayList();
  TabPagerAdapter pagerAdapter;
  /**
   * Installed on refreshLayout in onCreate.
   */
  private PtrHandler ptrHandler = new PtrRefreshHandler(this);
  private BookCityRefreshHeader refreshHeader;
  /**
   * From the "extra_tab_default_index" extra, default 0; a value outside 0 to 2 leaves every radio
   * button unchecked.
   */
  private int defaultTab;
  /**
   * True when BookReadRecord.getOnShelf finds a record for bookId; it picks the collect button's
   * background.
   */
  boolean onShelf;
  /**
   * Null until LoadBookInfoTask succeeds, and reset to null by onNewIntent while the next book
   * loads.
   */
  BookInfo bookInfo;
  /**
   * Sent with the open event: "param1" holds the book id and "param2" holds the title.
   */
  private HashMap<String, String> params;

  static void removeFromShelf(BookPostTabActivity activity)
  {
    // Does nothing while book info has not loaded. Otherwise it deletes the record by id and shows
    // a toast with the title formatted into the removal message.
    if (activity.bookInfo != null)
    {
      BookReadRecord.deleteAndSync(activity.bookId);
      com.arcsoft.hpay100.b.c.notifyBookRemoved(activity, activity.bookId);
      ToastUtil.show(activity, String.format(activity.getString(R.string.remove_book_event), activity.bookTitle));
    }
  }

  static String nullText(BookPostTabActivity activity)
  {
    return null;
  }

  static void addToShelf(BookPostTabActivity activity)
  {
    // A full shelf only shows the overflow toast and saves nothing. Any exception from creating
    // the record is shown as a toast with its message.
    if (UserManager.isShelfFull())
    {
      ToastUtil.show(activity, activity.getString(R.string.book_add_overflow));
    }
    else
    {
      try
      {
        BookReadRecord.create(activity.bookInfo);
        com.arcsoft.hpay100.b.c.notifyBookAdded(activity, activity.bookId);
        ToastUtil.show(activity, String.format(activity.getString(R.string.add_book_event), activity.bookTitle));
      }
      catch (Exception e)
      {
        ToastUtil.show(activity, e.getMessage());
      }
    }
  }

  // Refreshes the list fragment shown on the current tab
  static void refreshCurrentTab(BookPostTabActivity activity)
  {
    // Does nothing until the adapter has filled the list. The pager's current index picks the
    // fragment, so the casts hold only while createFragments keeps the order topic, review, short.
    if ((activity.fragments != null) && (activity.fragments.size() > 0))
    {
      switch (activity.viewPager.getCurrentItem())
      {
      case 0:
      {
        BookTopicListFragment fragment = (BookTopicListFragment)activity.fragments.get(0);
        if (fragment != null)
          fragment.refresh();
        break;
      }
      case 1:
      {
        BookReviewListFragment fragment = (BookReviewListFragment)activity.fragments.get(1);
        if (fragment != null)
          fragment.refresh();
        break;
      }
      case 2:
      {
        BookShortListFragment fragment = (BookShortListFragment)activity.fragments.get(2);
        if (fragment != null)
          fragment.refresh();
        break;
      }
      default:
        break;
      }
    }
  }

  static void openAddTopic(BookPostTabActivity activity)
  {
    // Opens the topic composer for the current book, marked as not coming from the reader and as
    // coming from the discussion area.
    Intent intent = new Intent(activity, AddTopicActivity_Old.class);
    intent.putExtra("book_post_list_bookId", activity.bookId);
    intent.putExtra("book_post_list_bookTitle", activity.bookTitle);
    intent.putExtra("book_post_list_from_reader", false);
    intent.putExtra("extra_post_from_discuss", true);
    activity.startActivity(intent);
  }

  static void openAddVote(BookPostTabActivity activity)
  {
    // Same extras as openAddTopic, plus "add_post_category" set to true.
    Intent intent = new Intent(activity, AddVoteActivity_Old.class);
    intent.putExtra("book_post_list_bookId", activity.bookId);
    intent.putExtra("book_post_list_bookTitle", activity.bookTitle);
    intent.putExtra("add_post_category", true);
    intent.putExtra("book_post_list_from_reader", false);
    intent.putExtra("extra_post_from_discuss", true);
    activity.startActivity(intent);
  }

  public static Intent createIntent(Context context, String bookId, String bookTitle)
  {
    // Sets the "BOOK_ID" and "BOOK_TITLE" extras that onCreate and onNewIntent read. Without
    // "FROM_READER", onCreate's getBooleanExtra falls back to false.
    return new IntentBuilder().target(context, BookPostTabActivity.class).putString("BOOK_ID", bookId).putString("BOOK_TITLE", bookTitle).build();
  }

  public static Intent createIntent(Context context, String bookId, String bookTitle, boolean fromReader)
  {
    // Adds "FROM_READER" as a Boolean, which onCreate reads back with getBooleanExtra.
    return new IntentBuilder().target(context, BookPostTabActivity.class).putString("BOOK_ID", bookId).putString("BOOK_TITLE", bookTitle).putSerializable("FROM_READER", Boolean.valueOf(fromReader)).build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tabhost3);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    // Paired with unregister in onDestroy, so the Subscribe methods get events only while the
    // activity lives.
    EventBus.getDefault().register(this);
    String[] titles = { "", "", "" };
    this.bookId = getIntent().getStringExtra("BOOK_ID");
    this.bookTitle = getIntent().getStringExtra("BOOK_TITLE");
    this.defaultTab = getIntent().getIntExtra("extra_tab_default_index", 0);
    // Decided before the collect button is styled at the branch below.
    this.onShelf = BookReadRecord.getOnShelf(this.bookId) != null;
    String title = this.bookTitle;
    this.params = new HashMap();
    this.params.put("param1", this.bookId);
    this.params.put("param2", title);
    UserManager.logEvent(this, "", UserManager.getUserId(), null, this.params);
    if ((title != null) && (title.length() > 10))
    {
      new StringBuilder().append(title.substring(0, 10)).append("...");
    }
    setCustomTitle(this.bookTitle);
    this.scrollLayout = ((BookPostStickyNavLayout)findViewById(R.id.stick));
    this.refreshLayout = ((PtrFrameLayout)findViewById(R.id.rotate_refresh));
    this.refreshLayout.setPtrHandler(this.ptrHandler);
    this.refreshHeader = new BookCityRefreshHeader(this);
    // The header is both drawn by the layout and added as a UI handler, so it follows the pull
    // progress.
    this.refreshLayout.setHeaderView(this.refreshHeader);
    this.refreshLayout.addPtrUIHandler(this.refreshHeader);
    this.coverView = ((CoverView)findViewById(R.id.cover));
    this.titleView = ((TextView)findViewById(R.id.title));
    this.authorView = ((TextView)findViewById(R.id.author));
    this.collectView = ((TextView)findViewById(R.id.collect));
    this.discussView = ((TextView)findViewById(R.id.discuss));
    this.increasedText = ((TextView)findViewById(R.id.increased));
    this.driverView = findViewById(R.id.driver);
    this.indicatorGroup = ((RadioGroup)findViewById(R.id.book_post_stickynavlayout_indicator));
    this.viewPager = ((BookCityViewPager)findViewById(R.id.book_post_stickynavlayout_viewpager));
    // The adapter constructor fills fragments, so the list holds all three pages before setAdapter
    // and setCurrentItem run.
    this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    // With three pages, a limit of 3 keeps every tab's fragment alive as a neighbour, so switching
    // tabs does not rebuild them.
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setAdapter(this.pagerAdapter);
    if (this.onShelf)
    {
      this.collectView.setText("");
      this.collectView.setBackgroundResource(R.drawable.bg_chapter_comment_has_send);
    }
    else
    {
      this.collectView.setText("");
      this.collectView.setBackgroundResource(R.drawable.bg_chapter_comment_send);
    }
    // Runs before the listeners are attached, so the first selection causes no listener round
    // trip. For example, defaultTab 1 shows page 1 and checks tab_book_comment.
    this.viewPager.setCurrentItem(this.defaultTab);
    switch (this.defaultTab)
    {
    case 0:
      this.indicatorGroup.check(R.id.tab_discuss);
      break;
    case 1:
      this.indicatorGroup.check(R.id.tab_book_comment);
      break;
    case 2:
      this.indicatorGroup.check(R.id.tab_short_comment);
      break;
    default:
      break;
    }
    this.viewPager.addOnPageChangeListener(this);
    this.indicatorGroup.setOnCheckedChangeListener(this);
    this.fab = ((FloatingActionButton)findViewById(R.id.fab));
    // Fetches info for bookId off the UI thread; the header is filled in onPostExecute.
    new LoadBookInfoTask().start(new String[] { this.bookId });
    this.collectView.setOnClickListener(new CollectClickListener(this));
    this.coverView.setOnClickListener(new CoverClickListener(this));
    this.fab.setOnClickListener(new FabClickListener(this));
    if (getIntent().getBooleanExtra("FROM_READER", false))
    {
      ReadingSession.start();
      ReadingSession.stop();
    }
    EventLogger.logRevAllPostOpenByDay(this);
  }

  @Subscribe
  public void onCommunityIdEvent(CommunityIdEvent event)
  {
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public static Fragment[] createFragments()
  {
    // The array order fixes each tab's index, which the radio ids in onCheckedChanged and the
    // casts in refreshCurrentTab rely on.
    return new Fragment[] { BookTopicListFragment.newInstance(), BookReviewListFragment.newInstance(), BookShortListFragment.newInstance() };
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    this.bookId = intent.getStringExtra("BOOK_ID");
    this.bookTitle = intent.getStringExtra("BOOK_TITLE");
    // Cleared so that removeFromShelf is ignored until the new book's info arrives.
    this.bookInfo = null;
    this.onShelf = BookReadRecord.getOnShelf(this.bookId) != null;
    // The tab fragments are not rebuilt here. Other subscribers learn of the switch through the
    // BookSwitchedEvent posted below.
    new LoadBookInfoTask().start(new String[] { this.bookId });
    setCustomTitle(this.bookTitle);
    EventBus.getDefault().post(new BookSwitchedEvent());
  }

  public final String getBookId()
  {
    return this.bookId;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // The trace hook is entered once per call, and every path calls the matching exit exactly
    // once; case 2 reaches it by falling through.
    NBSEventTraceEngine.onPageSelectedEnter(position, this);
    switch (position)
    {
    case 0:
      this.indicatorGroup.check(R.id.tab_discuss);
      NBSEventTraceEngine.onPageSelectedExit();
      break;
    case 1:
      this.indicatorGroup.check(R.id.tab_book_comment);
      NBSEventTraceEngine.onPageSelectedExit();
      break;
    case 2:
      this.indicatorGroup.check(R.id.tab_short_comment);
      // falls through
    default:
      NBSEventTraceEngine.onPageSelectedExit();
      break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Subscribe
  public void onBookCommunityEvent(BookCommunityEvent event)
  {
  }

  @Subscribe
  public void onBookCommunityEvent(BookCommunityUpdateEvent event)
  {
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Maps each radio id to its page index; any other id leaves the pager unchanged.
    switch (checkedId)
    {
    case R.id.tab_discuss:
      this.viewPager.setCurrentItem(0);
      break;
    case R.id.tab_book_comment:
      this.viewPager.setCurrentItem(1);
      break;
    case R.id.tab_short_comment:
      this.viewPager.setCurrentItem(2);
      break;
    default:
      break;
    }
  }

  /**
   * Runs the info request in the background and returns null when it fails with IOException; a
   * null result leaves the header untouched.
   */
  final class LoadBookInfoTask extends BaseAsyncTask2<String, Void, BookInfo>
  {
    private BookPostTabActivity activity;

    private LoadBookInfoTask()
    {
      // Holds the outer activity so that onPostExecute can write its fields and views.
      this.activity = BookPostTabActivity.this;
    }

    @Override
    protected final BookInfo doInBackground(String... bookIds)
    {
      return fetchBookInfo(bookIds);
    }

    @Override
    protected final void onPostExecute(BookInfo info)
    {
      super.onPostExecute(info);
      if (info != null)
      {
        this.activity.bookInfo = info;
        // The loaded info is also stored on the application object, where other screens can reach
        // it.
        MyApplication.getInstance().setBookInfo(this.activity.bookInfo);
        // The cover path is placed between the image base URL and the "-coverxxl" suffix; a cover
        // "/a/b.jpg" gives imageBaseUrl + "/a/b.jpg-coverxxl". The default cover is shown until
        // the image loads.
        String coverUrl = ApiService.imageBaseUrl + info.getCover() + "-coverxxl";
        this.activity.coverView.setImageUrl(coverUrl, R.drawable.cover_default);
        this.activity.titleView.setText(info.getTitle());
        this.activity.authorView.setText(info.getAuthor());
        int latelyFollower = info.getLatelyFollower();
        // The recent follower count is formatted and appended to a fixed label.
        this.activity.discussView.setText("\u8ba8\u8bba\u533a\u4eba\u6c14\uff1a" + com.arcsoft.hpay100.b.c.formatCount(latelyFollower));
      }
    }

    private BookInfo fetchBookInfo(String... bookIds)
    {
      BookInfo result;
      try
      {
        BookInfo query = new BookInfo();
        // The query object carries only the id; it is handed to the report collector below, not
        // sent as the request.
        query.setId(bookIds[0]);
        // The client is initialised before getService is called.
        ApiClient.ensureInit();
        result = ApiClient.getService().getBookInfo(bookIds[0], new ReportCollector[] { new HttpReportCollector().withBook(query) });
      }
      catch (IOException e)
      {
        e.printStackTrace();
        result = null;
      }
      return result;
    }
  }

  final class TabPagerAdapter extends FragmentStatePagerAdapter
  {
    private BookPostTabActivity activity;

    public TabPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
      this.activity = BookPostTabActivity.this;
      // Puts one topic, one review and one short-list fragment at indexes 0, 1 and 2. The adapter
      // is built once in onCreate, so the list holds three entries.
      BookPostTabActivity.this.fragments.add(0, BookPostTabActivity.createFragments()[0]);
      BookPostTabActivity.this.fragments.add(1, BookPostTabActivity.createFragments()[1]);
      BookPostTabActivity.this.fragments.add(2, BookPostTabActivity.createFragments()[2]);
    }

    @Override
    public final int getCount()
    {
      // The count follows the shared list, which is 3 after the constructor.
      return this.activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position)
    {
      // An out-of-range position returns null instead of throwing.
      return (this.activity.fragments != null) && (position < this.activity.fragments.size()) ? this.activity.fragments.get(position) : null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      return super.instantiateItem(container, position);
    }
  }
}

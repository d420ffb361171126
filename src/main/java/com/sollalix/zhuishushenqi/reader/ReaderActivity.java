/*
 * Runs the novel reading screen. onCreate reads the intent extras and builds a Reader, from a
 * local file for readMode -1 or from the book, TOC and mode otherwise, and publishes it on
 * MyApplication. It then wires the views and five PageBinders, and either opens the saved position
 * or first loads the TOC in the background. A PageSplitter built from the measured text area turns
 * chapters into ChapterPages, and showPage and showPagedChapter send each loaded page to the
 * pager, vertical pager or scroll view chosen by pageMode. Static helpers take the activity as an
 * argument so separate listener and callback classes can drive it. Position is saved to the Reader
 * by updateReadState and written out by syncReadState on pause, back and end page.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadFailEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadFinishEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.TTSCompoundInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ExitDialog;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The novel reader. Extras: bookId, bookTitle, tocId, readMode (5/10 mix, 9 encrypted source,
 * -1 local txt with localPath). Page modes: 0 a chapter paged vertically, 1 pages flipped
 * horizontally across chapters, 2 the chapter scrolled.
 */
public class ReaderActivity extends BaseActivity
{
    /**
     * Whether the book is read from its original (paid) source.
     */
    static final class BookSource
    {
        private int readMode;

        BookSource(int readMode)
        {
            this.readMode = readMode;
        }

        /**
         * True only for mode 9; every other mode, including -1 for local files and the default 5,
         * counts as not original.
         */
        final boolean isOriginal()
        {
            return readMode == 9;
        }
    }

    /**
     * Wraps the indicator TextView; refreshPages writes the "page/count" text into it.
     */
    static final class PageIndicator
    {
        private TextView view;

        PageIndicator(TextView view)
        {
            this.view = view;
        }

        final void setProgressText(String text)
        {
            view.setText(text);
        }
    }

    /**
     * isNightMode looks the flag up again on every call, so a toggle shows up on the next call
     * without rebuilding this object.
     */
    public static final class ReaderConfig
    {
        private Context context;

        ReaderConfig(Context context)
        {
            this.context = context;
        }

        public final boolean isNightMode()
        {
            return com.arcsoft.hpay100.b.c.getPreference(context, "night_mode", false);
        }
    }

    /**
     * Also set on MyApplication in onCreate, replacing the reader held there.
     */
    Reader reader;
    String bookId;
    String bookTitle;
    /**
     * Replaced whenever the text area is measured anew (refreshLayout, applyChapterInfo), so it is
     * read from this field each time rather than kept.
     */
    PageSplitter splitter;
    /**
     * All five are filled in onCreate. Page mode 1 uses slots 0, 1 and 2 as previous, current and
     * next page; page mode 0 uses slot position % 5.
     */
    final PageBinder[] pageBinders = new PageBinder[5];
    /**
     * The same array object as pageBinders; showScrollChapter indexes it with currentPage.
     */
    PageBinder[] readerPages = pageBinders;
    /**
     * Page count of the chapter shown in page mode 0, set by showPagedChapter and setPageCount.
     */
    int pageCount;
    /**
     * 0, 1 or 2 as in the class comment; set only by applyReadMode.
     */
    int pageMode;
    int openMode;
    int readMode;
    /**
     * 1 while auto reading, 0 otherwise; any tap through toggleControls sets it back to 0.
     */
    int readerMode;
    int contentStatus = 1;
    /**
     * Slot 0..4 of the page shown in page mode 0, set by bindPagesAround as position % 5.
     */
    int currentPage;
    /**
     * In page mode 0 getCurrentPage reads this as the page index within the chapter; in page mode
     * 1 onPageIdle reads it as the pager slot, and refreshPages resets it to the middle slot 1.
     */
    int currentPageIndex;
    /**
     * Points at pagerWidget in page mode 1 and at verticalPager in modes 0 and 2, as applyReadMode
     * picks.
     */
    ReaderViewPager readerPager;
    PagerWidget pagerWidget;
    VerticalPagerWidget verticalPager;
    PageIndicator pageIndicator;
    TextView titleView;
    TextView authorView;
    TextView chapterNameView;
    TextView pageTextView;
    TextView commentCountView;
    View headerView;
    View loadingView;
    /**
     * Keyed by chapter key; hasChapterComments only checks whether a key is present.
     */
    Map<String, ChapterCommentBean> chapterComments = new HashMap<String, ChapterCommentBean>();
    /**
     * Filled by splitChapterContents and handed to the TtsPlayer; null when there was no page.
     */
    List<TTSCompoundInfo> chapterContents;
    TtsPlayer ttsPlayer;
    boolean chapterLoadFailed;
    boolean monthlyDisabled;
    boolean tocVisible;
    boolean syncPending;
    /**
     * systemUiVisible and tocVisible are written by listener code; setTocVisible is the setter for
     * the TOC flag.
     */
    boolean systemUiVisible;
    /**
     * True when the page shown in page mode 0 has no next page.
     */
    boolean atLastPage;
    /**
     * At most one live timer: showControls cancels the old one before scheduling, and onDestroy
     * cancels the last.
     */
    Timer hideTimer;
    TimerTask hideTimerTask;
    FontSettingDialog fontSettingDialog;
    BookSource bookSource;
    SettingWidget settingWidget;
    ReaderActionBar actionBar;
    ScrollReaderView scrollReader;
    AutoReaderTextView autoReader;
    ScrollReaderView pageView;
    ReaderChapter chapterState;
    /**
     * readerConfig and readerSettings are the same instance, assigned together in onCreate.
     */
    public ReaderConfig readerConfig;
    public ReaderConfig readerSettings;
    /**
     * The last page shown; getCurrentPage derives from it in page modes 0 and 2, so it is null
     * until the first page arrives.
     */
    private ChapterPage chapterPage;
    private ReaderTocDialog tocDialog;
    private PageEndListener pageEndListener;
    /**
     * Back and taps check this first so open controls are closed before anything else happens.
     */
    private boolean controlsShown;
    /**
     * Created by the first progress event of a download and nulled when the download ends, so each
     * download gets its own dialog.
     */
    private ProgressDialog fontProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        bookTitle = intent.getStringExtra("bookTitle");
        String tocId = intent.getStringExtra("tocId");
        // readMode falls back to 5 and openMode to 0 when the extras are absent.
        readMode = intent.getIntExtra("readMode", 5);
        openMode = intent.getIntExtra("openMode", 0);
        String localPath = intent.getStringExtra("localPath");
        // Without a tocId the book id serves as the TOC id.
        if (tocId == null)
            tocId = bookId;
        readerConfig = readerSettings = new ReaderConfig(this);
        bookSource = new BookSource(readMode);
        // Taken before setReader replaces it, so the keys of the previous reader can still be
        // copied when it was open on the same book.
        Reader current = MyApplication.getInstance().getReader();
        // Mode -1 builds the reader from localPath alone; book id and TOC id are not passed.
        if (readMode == -1)
            reader = new Reader(localPath);
        else
            reader = new Reader(this, bookId, tocId, null, readMode);
        // Each opening reads the stored position anew; keys bought for the book go on.
        if (current != null && bookId != null && bookId.equals(current.bookId))
            reader.setChapterKeys(current.getChapterKeys());
        MyApplication.getInstance().setReader(reader);
        // A book opened from the shelf may not be the app's current book yet; its record and exit
        // dialog read it, as the comic reader's do.
        final BookInfo info = MyApplication.getInstance().getBookInfo();
        // Only online books whose id differs from the stored BookInfo are fetched; on failure the
        // stored info becomes null, so the exit dialog is not given another book's info.
        if (readMode != -1 && (info == null || !bookId.equals(info.getId())))
        {
            // The network call runs on its own thread and stores its result straight on
            // MyApplication when it returns.
            new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        MyApplication.getInstance().setBookInfo(ApiClient.getInstance().getBookInfo(bookId, new ReportCollector[0]));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        MyApplication.getInstance().setBookInfo(null);
                    }
                }
            }).start();
        }
        // Orientation is requested before the layout is inflated.
        applyOrientation();
        setContentView(R.layout.reader_activity);
        headerView = findViewById(R.id.reader_header);
        titleView = (TextView) findViewById(R.id.reader_header_title);
        authorView = (TextView) findViewById(R.id.reader_header_author);
        chapterNameView = (TextView) findViewById(R.id.reader_header_chapter);
        pageTextView = (TextView) findViewById(R.id.reader_header_page);
        commentCountView = (TextView) findViewById(R.id.reader_comment_count);
        pageIndicator = new PageIndicator((TextView) findViewById(R.id.reader_page_indicator));
        loadingView = findViewById(R.id.reader_loading);
        pagerWidget = (PagerWidget) findViewById(R.id.reader_pager);
        verticalPager = (VerticalPagerWidget) findViewById(R.id.reader_vertical_pager);
        scrollReader = pageView = (ScrollReaderView) findViewById(R.id.reader_scroll);
        autoReader = (AutoReaderTextView) findViewById(R.id.reader_auto_cover);
        // When an auto-read pass ends the pager moves to slot 2, the next page; onPageIdle then
        // shifts the pages and restarts the pass while readerMode is 1.
        autoReader.setOnAutoReadListener(new AutoReaderTextView.OnAutoReadListener()
        {
            public void onPageFinished()
            {
                readerPager.setCurrentItem(2, true);
            }
        });
        actionBar = (ReaderActionBar) findViewById(R.id.reader_action_bar);
        settingWidget = (SettingWidget) findViewById(R.id.reader_setting_widget);
        titleView.setText(bookTitle);
        fontSettingDialog = new FontSettingDialog();
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive the
        // font events.
        BusProvider.getDefault().register(this);

        // One PageEndListener is shared by all five binders and by onPageIdle when the last page
        // is passed.
        pageEndListener = new PageEndListener(this);
        for (int i = 0; i < 5; i++)
        {
            PageBinder binder = new PageBinder(this);
            binder.endListener = pageEndListener;
            binder.jumpListener = new PageJumpListener(this);
            binder.refreshListener = new PageRefreshListener(this);
            binder.infoListener = new PageTextListener(this);
            binder.actionCallback = new PageBinder.OnButtonClickListener()
            {
                public void onButtonClick()
                {
                    showSourceDialog();
                }
            };
            binder.loadListener = new PageBinder.OnLoadListener()
            {
                public void reloadChapter(int chapterIndex)
                {
                    // A reload from a page opens that chapter at its start through
                    // ChapterPreloadCallback, the fromMenu false branch.
                    openChapterAtStart(ReaderActivity.this, chapterIndex, false);
                }
            };
            pageBinders[i] = binder;
        }
        pagerWidget.setPageChangeCallback(new HorizontalPageChangeListener(this));
        verticalPager.setOnEdgeListener(new VerticalPageChangeListener(this));
        verticalPager.setPageListener(new VerticalPageListener(this));
        scrollReader.setOnClickListener(new ReaderClickListener(this));
        findViewById(R.id.reader_content).setOnClickListener(new ReaderClickListener(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        // Every action-bar button id is routed to onActionBarClick.
        actionBar.setOnBtnClickListener(new com.umeng.update.a_2()
        {
            public void a(int button)
            {
                onActionBarClick(button);
            }
        });
        actionBar.nightModeListener = new ReaderActionBar.OnNightModeClickListener()
        {
            public void onNightModeClick()
            {
                // Writes the negation of the current flag and repaints right away with applyTheme.
                com.arcsoft.hpay100.b.c.putPreference(ReaderActivity.this, "night_mode", !readerConfig.isNightMode());
                applyTheme();
            }
        };
        actionBar.setTitle(bookTitle);
        settingWidget.setOnFontSettingClickListener(new FontSettingListener(this));
        settingWidget.setOnPagingModeClickListener(new PagingModeListener(this));
        settingWidget.setOnReadModeChangeListener(new ReadModeChangeListener(this));

        // The splitter is built from the display before any content loads; a page view can later
        // replace it through applyChapterInfo.
        splitter = new PageSplitter(reader, measureChapterInfo());
        // With reload false this only lays out the views for the page mode; content is loaded
        // below.
        applyReadMode(this, false);
        applyTheme();
        // The controls start hidden; they appear only through toggleControls.
        hideOverlay(this, false);
        loadingView.setVisibility(View.VISIBLE);
        // If chapter links are already known the saved position opens at once; otherwise the TOC
        // loads in the background first with ReaderMenuCallback.
        if (reader.getChapterLinks() != null)
            openSavedProgress(this);
        else
            reader.loadChapterInBackground(new ReaderMenuCallback(this), false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The position and the book record are written every time the screen leaves the
        // foreground.
        saveReadingState();
    }

    @Override
    public void onBackPressed()
    {
        // Back works in stages: open controls are closed first; a local or shelved book saves and
        // finishes; any other book gets the exit dialog, whose listener decides what happens.
        if (controlsShown)
        {
            hideControls();
            return;
        }
        if (reader.readMode == -1 || reader.isOnShelf())
        {
            saveReadingState();
            finish();
            return;
        }
        // The BookInfo may still be null here if the fetch started in onCreate has not finished or
        // has failed.
        new ExitDialog(this, MyApplication.getInstance().getBookInfo(), new ExitDialogListener(this)).show();
    }

    private void onActionBarClick(int button)
    {
        switch (button)
        {
        case ReaderActionBar.BACK:
            onBackPressed();
            break;
        case ReaderActionBar.TOC:
            openToc();
            break;
        case ReaderActionBar.SOURCE:
            showSourceDialog();
            break;
        case ReaderActionBar.MORE:
            // Six items: the second label depends on isOriginal; index 4 starts auto reading,
            // index 5 splits the current page from offset 0 and hands the text to speech, and
            // every other index goes to MenuActionListener.
            new AlertDialog.Builder(this).setItems(new String[] {"刷新本章", bookSource.isOriginal() ? "换源" : "切换到原始源", "换源", "相关推荐", "自动阅读", "听书"},
                    new android.content.DialogInterface.OnClickListener()
                    {
                        public void onClick(android.content.DialogInterface dialog, int which)
                        {
                            if (which == 4)
                                startAutoRead();
                            else if (which == 5) { splitChapterContents(ReaderActivity.this, getCurrentPage(), 0); showChapterContent(); }
                            else
                                new MenuActionListener(ReaderActivity.this).a(which);
                        }
                    }).show();
            break;
        case ReaderActionBar.CACHE:
            cacheWholeBook();
            break;
        default:
            break;
        }
    }

    private ChapterInfo chapterInfo;

    private ChapterInfo measureChapterInfo()
    {
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        // The text area is the screen less 32dp across and 96dp down; at 1080x1920 with density 3
        // that is 1080-96=984 by 1920-288=1632 pixels. The result is also kept so applyChapterInfo
        // can compare against it.
        int width = metrics.widthPixels - (int) (32 * density);
        int height = metrics.heightPixels - (int) (96 * density);
        chapterInfo = new ChapterInfo(this, width, height);
        return chapterInfo;
    }

    private void applyOrientation()
    {
        // The landscape flag defaults to false, which gives portrait.
        boolean landscape = com.arcsoft.hpay100.b.c.getPreference(this, "reader_orientation", false);
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void applyTheme()
    {
        boolean night = readerConfig.isNightMode();
        // One fixed background colour for night and one for day; the binders, scroll view and
        // action bar are then told the mode.
        int background = night ? 0xFF1C1C1C : 0xFFF5EFDC;
        findViewById(R.id.reader_content).setBackgroundColor(background);
        for (PageBinder binder : pageBinders)
            binder.setNightMode(night);
        scrollReader.setNightMode(night);
        actionBar.refreshNightMode();
    }

    public final String getTocId()
    {
        return reader.tocId;
    }

    public final ChapterPage getCurrentPage()
    {
        // Page mode 1 returns the middle binder's page. Page mode 0 builds a page on the same
        // chapter and offsets at currentPageIndex, but only while that index is within the
        // chapter. Otherwise, in page mode 2 or with an index out of range, the last shown
        // chapterPage is returned, which may be null.
        if (pageMode == 1)
            return pageBinders[1].getChapterPage();
        if (pageMode == 0 && chapterPage != null && currentPageIndex < chapterPage.getPageCount())
            return new ChapterPage(splitter, chapterPage.getChapter(), chapterPage.getOffsets(), currentPageIndex);
        return chapterPage;
    }

    /**
     * The whole current chapter as one page.
     */
    public final ChapterPage getPageSource()
    {
        ChapterPage page = getCurrentPage();
        // With no current page an empty ReaderChapter is used, so callers always get a page back.
        return ChapterPage.create(splitter, page != null ? page.getChapter() : new ReaderChapter(), 0);
    }

    public final boolean isSubscribeMode()
    {
        // The key appends bookId, so the setting is per book; it defaults to false.
        return com.arcsoft.hpay100.b.c.getPreference(this, "auto_buy_chapter" + bookId, false);
    }

    public final void saveReadingState()
    {
        updateReadState();
        syncReadState();
    }

    public final void updateReadState()
    {
        ChapterPage page = getCurrentPage();
        // Nothing is saved until the page is ready. In page mode 2 the scroll view's character
        // offset replaces the page offset, because chapterPage stays on the chapter while the user
        // scrolls.
        if (page != null && page.isReady())
        {
            int offset = page.getOffset();
            if (pageMode == 2)
                offset = scrollReader.getCharOffset();
            reader.saveProgress(page.getChapterIndex(), offset);
            // Marks that the Reader holds a position not yet written by syncReadState.
            syncPending = true;
        }
    }

    public final void syncReadState()
    {
        reader.saveBookRecord();
        syncPending = false;
    }

    public final void hideControls()
    {
        hideOverlay(this, false);
    }

    public final void dismissMenu()
    {
        hideControls();
    }

    private void showControls()
    {
        controlsShown = true;
        actionBar.setVisibility(View.VISIBLE);
        settingWidget.setVisibility(View.VISIBLE);
        settingWidget.setReadMode(pageMode);
        // Cancelling first leaves only the latest countdown, so every show restarts the 8000 ms
        // before HideOverlayTask hides the controls.
        if (hideTimer != null)
            hideTimer.cancel();
        hideTimer = new Timer();
        hideTimerTask = new HideOverlayTask(this);
        hideTimer.schedule(hideTimerTask, 8000);
    }

    static void hideOverlay(final ReaderActivity activity, boolean fromTimer)
    {
        // HideOverlayTask runs on the Timer's thread, so the view changes are posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                activity.controlsShown = false;
                activity.actionBar.setVisibility(View.GONE);
                activity.settingWidget.setVisibility(View.GONE);
            }
        });
    }

    private void openToc()
    {
        // Controls are hidden before the TOC dialog opens, and tocVisible is set after it is
        // shown.
        hideControls();
        tocDialog = new ReaderTocDialog();
        DialogUtil.showReaderToc(this, tocDialog);
        setTocVisible(this, true);
    }

    public final void closeToc()
    {
        // dismissAllowingStateLoss lets this run even after the activity state has been saved; the
        // field is cleared either way.
        if (tocDialog != null)
            tocDialog.dismissAllowingStateLoss();
        tocDialog = null;
    }

    final ReaderTocFragment.OnChapterSelectListener createTocCallback()
    {
        // The jump listener is created once here and shared by every selection made in this TOC.
        final MenuJumpListener jump = new MenuJumpListener(this);
        return new ReaderTocFragment.OnChapterSelectListener()
        {
            public void onChapterSelected(int index)
            {
                jump.a(index);
            }
        };
    }

    final ReaderTocFragment.OnTocCloseListener createTocCloseListener()
    {
        return new TocCloseListener(this);
    }

    final View.OnTouchListener createTocTouchListener(int width)
    {
        return new ReaderTouchListener(this, width);
    }

    public final void showSourceDialog()
    {
        hideControls();
        Intent intent = new Intent(this, ReadModeActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        // Passes the reader's current mode, not the one from the intent.
        intent.putExtra("readMode", reader.readMode);
        startActivity(intent);
    }

    public final void switchToOriginalSource()
    {
        // Requests a switch from the current mode to mode 9 through a ReadModeItem built on the
        // spot.
        new ReadModeItem(this, bookId, reader.readMode, 9, "").performClick();
    }

    public final void reloadChapter()
    {
        ChapterPage page = getCurrentPage();
        // Without chapter links the TOC itself is reloaded. Otherwise the cached copy of the
        // chapter, keyed by the hashed link, is deleted before the chapter reopens at its start; a
        // chapter without a link is reopened without deleting anything.
        if (reader.getChapterLinks() == null)
        {
            loadingView.setVisibility(View.VISIBLE);
            reader.loadChapterInBackground(new ReaderMenuCallback(this), false);
        }
        else if (page != null)
        {
            ReaderChapter chapter = page.getChapter();
            if (chapter.getLink() != null)
                com.arcsoft.hpay100.b.c.deleteCache(bookId, reader.tocId, com.sollalix.zhuishushenqi.util.AccountHelper.hashKey(chapter.getLink()));
            openChapterAtStart(this, page.getChapterIndex(), false);
        }
    }

    public final void reloadPage()
    {
        ChapterPage page = getCurrentPage();
        // Unlike reloadChapter this keeps the page offset, reopening at the same place.
        if (page != null)
            splitter.loadPageRange(page.getChapterIndex(), page.getOffset(), new ChapterShowCallback(this), true);
    }

    public final void reloadPages()
    {
        // The position is saved first so loadPagesAtCurrent reopens the same spot after the pages
        // are split again.
        updateReadState();
        loadingView.setVisibility(View.VISIBLE);
        splitter.loadPagesAtCurrent(new ChapterFetchCallback(this, true));
    }

    public final void refresh()
    {
        for (PageBinder binder : pageBinders)
            binder.refresh();
    }

    public final void refreshContent()
    {
        ChapterPage page = pageBinders[2].getChapterPage();
        // In page mode 1 the chapter of the next page (slot 2) is loaded again from its start
        // through ThreePageNextCallback; in every other case the binders just refresh.
        if (pageMode == 1 && page != null)
            splitter.loadPageFromStart(page.getChapterIndex(), new ThreePageNextCallback(new ThreePageLoadCallback(this)), true);
        else
            refresh();
    }

    public final void refreshPages()
    {
        // Snaps to the middle slot without animation, saves the middle page if ready, and shows a
        // 1-based indicator: offset index 0 of 12 pages reads "1/12".
        currentPageIndex = 1;
        readerPager.setCurrentItem(1, false);
        ChapterPage page = pageBinders[1].getChapterPage();
        if (page != null)
        {
            if (page.isReady())
                reader.saveProgress(page.getChapterIndex(), page.getOffset());
            pageIndicator.setProgressText(String.format("%s/%s", 1 + page.getOffsetIndex(), page.getPageCount()));
        }
    }

    public final void onPageSettling()
    {
    }

    /**
     * In page mode 1 the pager rests on its middle slot: after a flip the pages move one slot and
     * the pager returns to the middle.
     */
    public final void onPageIdle()
    {
        if (pageMode != 1)
            return;
        ChapterPage current = pageBinders[1].getChapterPage();
        // Reaching slot 2 with no next page snaps back, stops auto reading and reports the end.
        // Otherwise the current page moves to slot 0 and the next one goes to
        // ThreePageLoadCallback as the new current page, restarting auto read when it is on. Slot
        // 0 works the same way backwards, toasting at the first page; slot 1 does nothing.
        if (currentPageIndex == 2)
        {
            ChapterPage next = pageBinders[2].getChapterPage();
            if (next == null)
            {
                readerPager.setCurrentItem(1, false);
                exitReaderMode();
                pageEndListener.onPageEnd();
                return;
            }
            pageBinders[0].bindPage(current);
            new ThreePageLoadCallback(this).onResult(next);
            if (readerMode == 1)
                autoReader.start(pagerWidget.getHeight(), 20000);
        }
        else if (currentPageIndex == 0)
        {
            ChapterPage previous = pageBinders[0].getChapterPage();
            if (previous == null)
            {
                readerPager.setCurrentItem(1, false);
                ToastUtil.show(this, "已经是第一页了");
                return;
            }
            pageBinders[2].bindPage(current);
            new TwoPageLoadCallback(this).onResult(previous);
        }
    }

    public final void enterScrollMode()
    {
        // Stores 2 under reader_page_mode before applyReadMode, which takes pageMode from
        // ChapterInfo.getPageMode.
        com.arcsoft.hpay100.b.c.putPreference(this, "reader_page_mode", 2);
        applyReadMode(this, false);
        scrollReader.setVisibility(View.VISIBLE);
    }

    /**
     * Auto reading (reader mode 1) turns the pages of page mode 1 by itself.
     */
    private void startAutoRead()
    {
        hideControls();
        // Auto reading works only in page mode 1; other modes show a toast and leave readerMode at
        // 0.
        if (pageMode != 1)
        {
            ToastUtil.show(this, "自动阅读仅支持左右翻页");
            return;
        }
        readerMode = 1;
        autoReader.setVisibility(View.VISIBLE);
        autoReader.start(pagerWidget.getHeight(), 20000);
    }

    public final void exitReaderMode()
    {
        readerMode = 0;
        // Also called on any tap while auto reading and when onPageIdle finds no next page.
        autoReader.clearAnimation();
        autoReader.setVisibility(View.GONE);
    }

    public final void prepareRelayout()
    {
        // Saves the position before the layout changes, so reloadPages can return to it.
        updateReadState();
        hideControls();
    }

    public final void showLoadError()
    {
        // The two items are forwarded by index to UpdateDialogListener.
        final UpdateDialogListener listener = new UpdateDialogListener(this);
        new AlertDialog.Builder(this).setTitle("目录加载失败").setItems(new String[] {"重新加载", "取消"},
                new android.content.DialogInterface.OnClickListener()
                {
                    public void onClick(android.content.DialogInterface dialog, int which)
                    {
                        listener.a(which);
                    }
                }).show();
    }

    public final void showEndPage()
    {
        openSlideEndPage(this);
    }

    public final void showChapterContent()
    {
        if (ttsPlayer == null) ttsPlayer = new TtsPlayer(this);
        ttsPlayer.start(chapterContents);
    }

    public final void cancelPaying()
    {
        monthlyDisabled = true;
    }

    public final void openAdLink(String url, String title)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    public final void openAdTarget(String url)
    {
        openAdLink(url, null);
    }

    public final void openChapterComments(String bookId, String chapterKey, String title, int count)
    {
        new ChapterCommentDialog(this, bookId, chapterKey, title, count).show();
    }

    private void cacheWholeBook()
    {
        // The flag lives on MyApplication and is checked at every step, so clearing it in
        // onDestroy or at the end stops the chain.
        MyApplication.isCacheWholeBook = true;
        ToastUtil.show(this, "开始缓存全本");
        cacheChapter(0);
    }

    /**
     * Chapters are fetched one after another; VIP chapters without a key are skipped.
     */
    private void cacheChapter(final int index)
    {
        // Fetches one chapter at a time: a DownloadStatusEvent with 2 is posted before each one
        // and one with 3 once index reaches the chapter count. With 3 chapters, indexes 0, 1 and 2
        // load and index 3 ends the run.
        if (!MyApplication.isCacheWholeBook)
            return;
        if (index >= reader.getChapterCount())
        {
            MyApplication.isCacheWholeBook = false;
            BusProvider.getDefault().post(new DownloadStatusEvent(bookId, 3));
            ToastUtil.show(this, "全本缓存完成");
            return;
        }
        BusProvider.getDefault().post(new DownloadStatusEvent(bookId, 2));
        reader.loadChapter(index, new PageCallback<ReaderChapter>()
        {
            public void onResult(ReaderChapter chapter)
            {
                // The next step is posted through mainHandler rather than called directly, so it
                // runs from that handler's queue and the stack does not grow with each chapter.
                reader.mainHandler.post(new Runnable()
                {
                    public void run()
                    {
                        cacheChapter(index + 1);
                    }
                });
            }
        }, false, false);
    }

    static void applyReadMode(ReaderActivity activity, boolean reload)
    {
        // pagerWidget shows only in mode 1, verticalPager and the header only in mode 0, the
        // scroll view only in mode 2. Mode 1 gets a fresh SimplePagerAdapter on every call; with
        // reload true the pages are split again at the saved position.
        activity.pageMode = ChapterInfo.getPageMode();
        activity.pagerWidget.setVisibility(activity.pageMode == 1 ? View.VISIBLE : View.GONE);
        activity.verticalPager.setVisibility(activity.pageMode == 0 ? View.VISIBLE : View.GONE);
        activity.scrollReader.setVisibility(activity.pageMode == 2 ? View.VISIBLE : View.GONE);
        activity.headerView.setVisibility(activity.pageMode == 0 ? View.VISIBLE : View.GONE);
        if (activity.pageMode == 1)
        {
            activity.readerPager = activity.pagerWidget;
            activity.readerPager.setPagerAdapter(new SimplePagerAdapter(activity));
        }
        else
        {
            activity.readerPager = activity.verticalPager;
        }
        activity.applyOrientation();
        activity.applyTheme();
        if (reload)
            activity.reloadPages();
    }

    static void refreshLayout(ReaderActivity activity)
    {
        // Re-measures the display, replaces the splitter and reloads at the saved position.
        activity.splitter = new PageSplitter(activity.reader, activity.measureChapterInfo());
        activity.reloadPages();
    }

    static void hideLoadingView(ReaderActivity activity)
    {
        activity.loadingView.setVisibility(View.GONE);
    }

    /**
     * The TOC is loaded: the saved position opens.
     */
    static void openSavedProgress(ReaderActivity activity)
    {
        // A negative chapter index means no saved position, so reading starts at chapter 0, offset
        // 0. A whole-book cache still flagged on MyApplication restarts from chapter 0.
        if (activity.reader.getChapterIndex() < 0)
            activity.reader.saveProgress(0, 0);
        activity.splitter.loadPagesAtCurrent(new ChapterFetchCallback(activity, true));
        if (MyApplication.isCacheWholeBook)
            activity.cacheChapter(0);
    }

    static void openSlideEndPage(ReaderActivity activity)
    {
        // Saves before leaving so the end page and the record agree with the last page read.
        activity.saveReadingState();
        activity.startActivity(ReaderSlideEndPageActivity.newIntent(activity, activity.bookId, false));
    }

    /**
     * The last page was passed: the TOC is refreshed in case new chapters came out.
     */
    static void refreshTocAtEnd(ReaderActivity activity)
    {
        ChapterPage page = activity.getCurrentPage();
        Reader.LoadTocTask task = activity.reader.new LoadTocTask();
        // Asks for the chapter after the current one: a page in chapter 7 gives 8, no page gives
        // 0.
        task.setListener(new ChapterLoadFinishListenerB(activity, page != null ? 1 + page.getChapterIndex() : 0));
        activity.loadingView.setVisibility(View.VISIBLE);
        task.start(new String[0]);
    }

    static void openChapterAtStart(ReaderActivity activity, int chapterIndex, boolean fromMenu)
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        // fromMenu true shows the page through ChapterShowCallback; false goes through
        // ChapterPreloadCallback.
        if (fromMenu)
            activity.splitter.loadPageFromStart(chapterIndex, new ChapterShowCallback(activity), true);
        else
            activity.splitter.loadPageFromStart(chapterIndex, new ChapterPreloadCallback(activity, true), true);
    }

    /**
     * Page mode 0: the pager holds the pages of this page's chapter.
     */
    static void showPagedChapter(ReaderActivity activity, ChapterPage page)
    {
        hideLoadingView(activity);
        activity.chapterPage = page;
        activity.chapterState = page.getChapter();
        // hasNext false marks the chapter's last page.
        activity.atLastPage = !page.hasNext();
        activity.pageCount = page.getPageCount();
        activity.chapterNameView.setText(page.getTitle());
        bindPagesAround(activity, page.getOffsetIndex());
        // A ready page that needs no purchase gets a pager over all its pages; otherwise only slot
        // 0 is bound and SingleBinderPagerAdapter shows it alone.
        if (page.isReady() && !activity.pageBinders[0].needsPurchase(page.getChapter()))
            activity.readerPager.setPagerAdapter(new BinderPagerAdapter(activity));
        else
        {
            activity.pageBinders[0].bindPage(page);
            activity.readerPager.setPagerAdapter(new SingleBinderPagerAdapter(activity));
        }
        if (activity.pageMode == 2)
            activity.showScrollChapter();
    }

    private void showScrollChapter()
    {
        // The height comes from the binder in slot currentPage, the text from the whole chapter
        // via getPageSource; isLoaded picks which getText overload is used.
        scrollReader.setTotalHeight(readerPages[currentPage].getTotalHeight());
        if (chapterState.isLoaded())
            scrollReader.setText(getPageSource().getText(this));
        else
            scrollReader.setText(getPageSource().getText());
        scrollReader.refreshView();
    }

    static void setTocVisible(ReaderActivity activity, boolean visible)
    {
        activity.tocVisible = visible;
    }

    static void showStatusPage(ReaderActivity activity, int status)
    {
        activity.splitter.loadStatusPage(new ChapterLoadCallback2(activity), status);
    }

    static void toggleControls(ReaderActivity activity)
    {
        // Taps first stop auto reading; only when it is off do they show or hide the controls.
        if (activity.readerMode == 1)
            activity.exitReaderMode();
        else if (activity.controlsShown)
            activity.hideControls();
        else
            activity.showControls();
    }

    /**
     * Page mode 0: the pages around the shown one are bound into their slots.
     */
    static void bindPagesAround(ReaderActivity activity, int position)
    {
        ChapterPage chapter = activity.chapterPage;
        // Needs the chapter's page offsets. The slot is position % 5, so position 7 uses slot 2;
        // the current page goes through CurrentPageLoadCallback, then two pages after and two
        // before are loaded to fill the slots around it.
        if (chapter == null || chapter.getOffsets() == null)
            return;
        activity.currentPage = position % 5;
        ChapterPage page = new ChapterPage(activity.splitter, chapter.getChapter(), chapter.getOffsets(), position);
        new CurrentPageLoadCallback(activity).onResult(page);
        page.loadNextPages(new PageBindCallback(activity), 2);
        page.loadPreviousPages(new PageBindCallbackB(activity), -2);
        if (page.isReady())
            activity.reader.saveProgress(page.getChapterIndex(), page.getOffset());
    }

    static void setPageCount(ReaderActivity activity, int count)
    {
        activity.pageCount = count;
        // The adapter is told so the pager picks up the new count; before an adapter is set only
        // the field changes.
        if (activity.readerPager.getPagerAdapter() != null)
            activity.readerPager.getPagerAdapter().notifyDataSetChanged();
    }

    static void openChapterAtEnd(ReaderActivity activity, int chapterIndex, boolean fromEdge)
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Opens through loadPageAt with fromEdge, rather than at the chapter start as
        // openChapterAtStart does.
        activity.splitter.loadPageAt(chapterIndex, new ChapterShowCallback(activity), fromEdge);
    }

    /**
     * Page modes 1 and 2: the page opens in the middle slot, its neighbours around it; page mode 0
     * lays out its chapter.
     */
    static void showPage(ReaderActivity activity, ChapterPage page)
    {
        hideLoadingView(activity);
        // The loading view is hidden even when the page is null.
        if (page == null)
            return;
        if (activity.pageMode == 0)
        {
            showPagedChapter(activity, page);
            return;
        }
        activity.chapterPage = page;
        activity.chapterState = page.getChapter();
        if (activity.pageMode == 2)
        {
            activity.showScrollChapter();
            return;
        }
        // Page mode 1 binds the middle slot, resets pager and indicator through refreshPages, then
        // preloads the next page with PagePreloadCallback.
        activity.pageBinders[1].bindPage(page);
        activity.refreshPages();
        page.loadNext(new PagePreloadCallback(activity, page));
    }

    static void splitChapterContents(ReaderActivity activity, ChapterPage page, int offset)
    {
        activity.chapterContents = page != null ? page.splitText(offset) : null;
    }

    /**
     * A page view measured its text area; pages are split again when it differs.
     */
    static void applyChapterInfo(ReaderActivity activity, ChapterInfo info)
    {
        ChapterInfo current = activity.chapterInfo;
        // Width, height, text size and line spacing are compared; when all match nothing is
        // rebuilt, so repeated measurements do not split the pages again.
        if (current != null && current.contentWidth == info.contentWidth && current.contentHeight == info.contentHeight
                && current.textSize == info.textSize && current.lineSpacing == info.lineSpacing)
            return;
        activity.chapterInfo = info;
        activity.splitter = new PageSplitter(activity.reader, info);
        // Pages are reloaded only once a chapter has been shown; before that the next load simply
        // uses the new splitter.
        if (activity.chapterPage != null)
            activity.reloadPages();
    }

    static boolean hasChapterComments(ReaderActivity activity, String key)
    {
        return activity.chapterComments.containsKey(key);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling the timer stops a pending hide task, and clearing the cache flag stops the
        // whole-book chain at its next step.
        if (hideTimer != null)
            hideTimer.cancel();
        MyApplication.isCacheWholeBook = false;
        if (ttsPlayer != null) ttsPlayer.destroy();
        BusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A font picked in the font settings downloads with its progress shown; its end is told.
     */
    @Subscribe
    public void onFontDownloadProgress(final FontDownloadProgressEvent event)
    {
        // Otto delivers on the posting thread, so the dialog work is moved to the UI thread; the
        // dialog is created by the first event and shows progress out of 100.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (fontProgress == null)
                {
                    fontProgress = new ProgressDialog(ReaderActivity.this);
                    fontProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    fontProgress.setMessage("字体下载中");
                    fontProgress.setMax(100);
                    fontProgress.show();
                }
                fontProgress.setProgress(event.getProgress());
            }
        });
    }

    @Subscribe
    public void onFontDownloadFinish(FontDownloadFinishEvent event)
    {
        onFontDownloadEnd("字体下载完成");
    }

    @Subscribe
    public void onFontDownloadFail(FontDownloadFailEvent event)
    {
        onFontDownloadEnd("字体下载失败，请重试");
    }

    private void onFontDownloadEnd(final String message)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The dialog may be missing if no progress event came; clearing it lets the next
                // download create a new one.
                if (fontProgress != null)
                    fontProgress.dismiss();
                fontProgress = null;
                ToastUtil.show(ReaderActivity.this, message);
            }
        });
    }
}

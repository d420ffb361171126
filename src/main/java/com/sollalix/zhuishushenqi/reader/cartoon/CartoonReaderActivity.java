/*
 * Shows one comic chapter at a time through the reader view and the shared CartoonChapterManager.
 * On a background thread, onCreate refreshes the cached book info and picks the first
 * table-of-contents source when none was passed. startReading then sets up the manager on the UI
 * thread, and the manager answers through onReady, onVip or onError. openChapter is the one path
 * for showing a chapter. Purchases report through PurchaseResultCallback. accountChanging makes
 * onResume fetch keys again after a visit to login or top-up.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.lianyou.comicsreader.bean.ChapterBean;
import com.lianyou.comicsreader.view.ComicReaderView;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.TocSourceRoot;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareBookDialog;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a comic chapter by chapter: the pictures come from the download folder when the chapter is
 * downloaded, else from the server. VIP chapters open once bought or covered by monthly VIP.
 */
public class CartoonReaderActivity extends BaseActivity
  implements CartoonChapterManager.ReaderStateListener, ComicReaderView.OnPageListener, View.OnClickListener
{
  ComicReaderView readerView;
  ChapterBean currentChapter;
  /**
   * Cleared by prepareReload before chapters are opened again.
   */
  List<String> loadedChapterIds = new ArrayList<String>();
  /**
   * Page count of the chapter on screen; updateChapterInfo uses it to bound currentPage.
   */
  int totalPages;
  int currentPage;
  int currentChapterIndex;
  /**
   * The chapter being opened or bought. It can differ from currentChapterIndex while a chapter
   * loads or sits behind the VIP lock, and the buy, retry and reload paths act on it.
   */
  int targetChapterIndex;
  /**
   * Set true when keys are fetched again after login or top-up, and false when a monthly member
   * opens a chapter.
   */
  boolean needsReload;
  private String bookId;
  private String tocId;
  private int sourceType;
  private CartoonChapterManager manager;
  private ProgressBar loadingView;
  private View vipLayout;
  private TextView vipText;
  private View errorView;
  private TextView titleView;
  private CartoonBottomView bottomView;
  /**
   * Set before sending the user to login or top-up; onResume clears it once the user is logged in.
   */
  private boolean accountChanging;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_cartoon_reader);
    CartoonChapterManager.setFullScreen(this, false);
    Intent intent = getIntent();
    this.bookId = intent.getStringExtra("bookId");
    this.tocId = intent.getStringExtra("tocId");
    this.sourceType = intent.getIntExtra("sourceType", 0);
    this.currentChapterIndex = intent.getIntExtra("chapterIndex", 0);
    // The target starts as the chapter from the intent.
    this.targetChapterIndex = this.currentChapterIndex;
    this.currentPage = intent.getIntExtra("pageIndex", 0);
    this.readerView = (ComicReaderView)findViewById(R.id.cartoon_reader_view);
    this.loadingView = (ProgressBar)findViewById(R.id.cartoon_loading);
    this.vipLayout = findViewById(R.id.cartoon_vip_layout);
    this.vipText = (TextView)findViewById(R.id.cartoon_vip_text);
    this.errorView = findViewById(R.id.cartoon_error_view);
    this.titleView = (TextView)findViewById(R.id.cartoon_title);
    this.bottomView = new CartoonBottomView(this);
    ((ViewGroup)findViewById(R.id.cartoon_bottom_container)).addView(this.bottomView);
    this.readerView.setOnPageListener(this);
    this.errorView.setOnClickListener(this);
    findViewById(R.id.cartoon_buy_button).setOnClickListener(this);
    findViewById(R.id.cartoon_batch_buy_button).setOnClickListener(this);
    findViewById(R.id.cartoon_download).setOnClickListener(this);
    findViewById(R.id.cartoon_share).setOnClickListener(this);
    setLoading(this, true);
    // The network calls run off the UI thread, and their results are used only in startReading,
    // which is posted back.
    new Thread(new Runnable()
    {
      public void run()
      {
        BookInfo info = MyApplication.getInstance().getBookInfo();
        try
        {
          // The cached book info is fetched again only when it is missing or belongs to another
          // book.
          if (info == null || !bookId.equals(info.getId())) {
            MyApplication.getInstance().setBookInfo(ApiClient.getInstance().getBookInfo(bookId, new com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector[0]));
          }
          if (tocId == null)
          {
            TocSourceRoot root = ApiClient.getInstance().getTocSources(bookId);
            if (root != null && root.getSources() != null && !root.getSources().isEmpty()) {
              tocId = root.getSources().get(0).get_id();
            }
          }
        }
        catch (Exception e)
        {
          // Failures are swallowed; startReading then shows the error view if tocId is still null.
          e.printStackTrace();
        }
        runOnUiThread(new Runnable()
        {
          public void run()
          {
            startReading();
          }
        });
      }
    }).start();
  }

  private void startReading()
  {
    // The activity may have been closed while the background thread ran.
    if (isFinishing()) {
      return;
    }
    if (this.tocId == null)
    {
      onError();
      return;
    }
    BookInfo info = MyApplication.getInstance().getBookInfo();
    // Monthly VIP applies only when the cached info is for this book and allows it.
    boolean vipEnabled = info != null && this.bookId.equals(info.getId()) && info.isAllowMonthly();
    if (info != null && this.bookId.equals(info.getId())) {
      this.titleView.setText(info.getTitle());
    }
    this.manager = CartoonChapterManager.getInstance();
    this.manager.init(this, this.bookId, this.tocId, vipEnabled, this.sourceType, 0, this.currentChapterIndex, null);
    this.manager.setReaderListener(this);
    // The outcome arrives through onReady, onVip or onError.
    this.manager.loadBookToc();
  }

  public void onReady()
  {
    openChapter(this, this.manager.currentIndex, this.currentPage);
  }

  public void onVip()
  {
    openChapter(this, this.manager.currentIndex, this.currentPage);
  }

  public void onError()
  {
    setLoading(this, false);
    this.errorView.setVisibility(View.VISIBLE);
  }

  static void setLoading(CartoonReaderActivity activity, boolean loading)
  {
    activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  static void openChapter(final CartoonReaderActivity activity, final int index, final int page)
  {
    ChapterLink[] chapters = activity.manager.getChapters();
    // An index outside the chapter list only hides the spinner.
    if (chapters == null || index < 0 || index >= chapters.length)
    {
      setLoading(activity, false);
      return;
    }
    activity.targetChapterIndex = index;
    activity.vipLayout.setVisibility(View.GONE);
    activity.errorView.setVisibility(View.GONE);
    ChapterLink chapter = chapters[index];
    String chapterId = UserManager.chapterIdOf(chapter.getLink());
    boolean downloaded = DownloadManager2.isDownloaded(activity.bookId, chapterId);
    // Keys are keyed by the 1-based order, so index 4 looks up key 5. A downloaded VIP chapter
    // opens without a key.
    if (chapter.isVip() && !downloaded && !activity.manager.getChapterKeysOrLoad().containsKey(Integer.valueOf(index + 1)))
    {
      setLoading(activity, false);
      // A locked chapter is bought at once when canAutoBuy allows it at its price; otherwise the
      // lock overlay is shown.
      if (activity.manager.canAutoBuy(index, chapter.getCurrency())) {
        activity.buyChapter(index);
      } else {
        activity.showVipLock(index);
      }
      return;
    }
    // Pictures already on disk or cached are shown without a network load.
    if (downloaded || activity.manager.getCartoonImages(chapterId) != null)
    {
      activity.runOnUiThread(new ChapterLoadRunnable(activity, index, page));
      return;
    }
    setLoading(activity, true);
    activity.manager.loadChapterImages(index, new AdCallback()
    {
      public void onSuccess(Object result)
      {
        activity.runOnUiThread(new ChapterLoadRunnable(activity, index, page));
      }

      public void onFailure(Object result)
      {
        activity.onError();
      }
    });
  }

  /**
   * Builds the chapter's picture list from the download folder when the chapter is downloaded,
   * else from the cached image list. It returns null when neither is available. index must be
   * inside the chapter list.
   */
  final ChapterBean getChapterBean(int index)
  {
    ChapterLink[] chapters = this.manager.getChapters();
    String chapterId = UserManager.chapterIdOf(chapters[index].getLink());
    List<String> pictures = new ArrayList<String>();
    if (DownloadManager2.isDownloaded(this.bookId, chapterId))
    {
      String dir = DownloadManager2.getChapterDir(this.bookId, chapterId);
      List<String> files = this.manager.getChapterFiles(chapterId);
      Collections.sort(files);
      for (String name : files) {
        pictures.add("file://" + dir + File.separator + name);
      }
    }
    else
    {
      CartoonImages images = this.manager.getCartoonImages(chapterId);
      if (images == null || images.getImages() == null) {
        return null;
      }
      pictures.addAll(images.getImages());
    }
    ChapterBean bean = new ChapterBean();
    bean.chapterId = chapterId;
    bean.chapterIndex = index;
    bean.totalPager = pictures.size();
    bean.pictures = pictures;
    return bean;
  }

  final void updateChapterInfo()
  {
    ChapterLink[] chapters = this.manager.getChapters();
    // Bounds currentPage to the chapter: 2147483647 with 20 pages becomes 19, and 0 pages gives 0,
    // because min yields -1 and max raises it.
    this.currentPage = Math.max(0, Math.min(this.currentPage, this.totalPages - 1));
    String page = String.valueOf(this.currentPage + 1);
    this.bottomView.setViewData(chapters[this.currentChapterIndex].getTitle(), page + "/" + this.totalPages,
        "\u7b2c" + (this.currentChapterIndex + 1) + "\u8bdd", (this.currentChapterIndex + 1) + "/" + chapters.length, page.length());
    // Keeping the manager's index in step makes onReady and onVip reopen this chapter.
    this.manager.currentIndex = this.currentChapterIndex;
  }

  final void prepareReload()
  {
    this.loadedChapterIds.clear();
    this.manager.refreshChapterKeys();
  }

  final void reloadChapters()
  {
    // The current page is kept only when the target is the chapter being read; another target
    // opens at page 0.
    openChapter(this, this.targetChapterIndex, this.targetChapterIndex == this.currentChapterIndex ? this.currentPage : 0);
  }

  private void showVipLock(int index)
  {
    ChapterLink chapter = this.manager.getChapters()[index];
    // The lock text holds the chapter title and its price in coins.
    this.vipText.setText(chapter.getTitle() + "\n\u672c\u8bdd\u4e3aVIP\u7ae0\u8282\uff0c\u9700\u8981" + chapter.getCurrency() + "\u4e66\u5e01");
    this.vipLayout.setVisibility(View.VISIBLE);
  }

  // Asks the server again for the bought keys, then opens targetChapterIndex (or reloads when needsReload is set).
  private void refreshKeys()
  {
    // A new ReaderLoadListener is set for each fetch.
    this.manager.setLoadListener(new ReaderLoadListener(this));
    this.manager.fetchChapterKeys(false);
  }

  private boolean checkAccount(int price)
  {
    if (!UserManager.isLoggedIn())
    {
      this.accountChanging = true;
      startActivity(AuthLoginActivity.createIntent(this));
      return false;
    }
    // The spendable balance is the sum of two stored balances: price 30 against 20 + 5 = 25 opens
    // the top-up dialog.
    int balance = c.getPreference(MyApplication.getInstance(), "user_corn_balance", 0) + c.getPreference(MyApplication.getInstance(), "user_voucher_balance", 0);
    if (balance < price)
    {
      this.accountChanging = true;
      ToastUtil.showForActivity(this, "\u4f59\u989d\u4e0d\u8db3");
      new ChargeDialog(this).show();
      return false;
    }
    return true;
  }

  final void buyChapter(final int index)
  {
    this.targetChapterIndex = index;
    // A monthly member buys nothing; the keys are fetched again and the target opens.
    if (this.manager.isMonthlyActive())
    {
      this.needsReload = false;
      refreshKeys();
      return;
    }
    ChapterLink chapter = this.manager.getChapters()[index];
    if (!checkAccount(chapter.getCurrency())) {
      return;
    }
    // When the chapter has no id, the last path segment of its link is used.
    String chapterId = c.isEmpty(chapter.getId()) ? CartoonChapterManager.getLastPathSegment(chapter.getLink()) : chapter.getId();
    setLoading(this, true);
    this.manager.purchaseChapter(chapterId, chapter.getTitle(), String.valueOf(chapter.getCurrency()), new PurchaseResultCallback(index));
  }

  private void batchBuy(int index)
  {
    this.targetChapterIndex = index;
    // Price 0 makes checkAccount test only the login unless a stored balance is negative.
    if (!checkAccount(0)) {
      return;
    }
    setLoading(this, true);
    // Buys from the target to the end: with 50 chapters and index 10, the count is "40" and the
    // 1-based start is "11".
    this.manager.batchPay(String.valueOf(this.manager.getChapters().length - index), String.valueOf(index + 1), new PurchaseResultCallback(index));
  }

  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.cartoon_buy_button) {
      // Acts on targetChapterIndex, the chapter openChapter last tried.
      buyChapter(this.targetChapterIndex);
    } else if (id == R.id.cartoon_batch_buy_button) {
      batchBuy(this.targetChapterIndex);
    } else if (id == R.id.cartoon_error_view) {
      this.errorView.setVisibility(View.GONE);
      setLoading(this, true);
      // If the table of contents never loaded, setup restarts; otherwise the target chapter is
      // tried again.
      if (this.manager == null || this.manager.getChapters() == null) {
        startReading();
      } else {
        openChapter(this, this.targetChapterIndex, this.currentPage);
      }
    } else if (id == R.id.cartoon_download && this.manager != null && this.manager.getChapters() != null) {
      Intent intent = new Intent(this, CartoonReaderDownLoadActivity.class);
      intent.putExtra("bookId", this.bookId);
      intent.putExtra("tocId", this.tocId);
      intent.putExtra("canUseMonthlyKey", this.manager.isMonthlyActive());
      startActivity(intent);
    } else if (id == R.id.cartoon_share && this.manager != null) {
      new ShareBookDialog(this, this.manager::showShareDialog).createDialog().show();
    }
  }

  public void onPageChanged(ChapterBean chapter, int page)
  {
    this.currentPage = page;
    updateChapterInfo();
  }

  public void onChapterStart(ChapterBean chapter)
  {
    if (chapter.chapterIndex > 0) {
      // Reaching the start of any chapter except the first opens the previous one with page
      // Integer.MAX_VALUE.
      openChapter(this, chapter.chapterIndex - 1, Integer.MAX_VALUE);
    }
  }

  public void onChapterEnd(ChapterBean chapter)
  {
    // At the last chapter only a toast is shown.
    if (chapter.chapterIndex + 1 < this.manager.getChapters().length) {
      openChapter(this, chapter.chapterIndex + 1, 0);
    } else {
      ToastUtil.showForActivity(this, "\u5df2\u662f\u6700\u540e\u4e00\u8bdd");
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // If the user came back still logged out, the flag stays set and the next resume checks again.
    if (this.accountChanging && this.manager != null && UserManager.isLoggedIn())
    {
      this.accountChanging = false;
      this.needsReload = true;
      refreshKeys();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Progress is saved only once a chapter has been shown.
    if (this.manager != null && this.currentChapter != null) {
      this.manager.recordReadProgress(this.currentChapterIndex, this.currentPage);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Releases the manager instance that getInstance returns.
    CartoonChapterManager.release();
  }

  /**
   * Reports a single or batch purchase. Success opens the bought chapter at page 0, and failure
   * hides the spinner and shows a toast.
   */
  private final class PurchaseResultCallback implements AdCallback
  {
    private final int index;

    PurchaseResultCallback(int index)
    {
      this.index = index;
    }

    public void onSuccess(Object result)
    {
      openChapter(CartoonReaderActivity.this, this.index, 0);
    }

    public void onFailure(Object result)
    {
      setLoading(CartoonReaderActivity.this, false);
      ToastUtil.showForActivity(CartoonReaderActivity.this, "\u8d2d\u4e70\u5931\u8d25");
    }
  }
}

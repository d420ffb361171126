/*
 * Download-management screen for one cartoon book. onCreate reads bookId and tocId, shows device
 * storage use, and binds one grid of all chapters and one of the user's downloads, with a radio
 * group switching between them. The download button runs checks in order, and checkAndDownload
 * then decides whether the chosen chapters need paying before DownloadManager2 starts them.
 * Purchase results and download progress, success and failure arrive as EventBus events, and each
 * is handed to a Runnable on the UI thread. The activity registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.pay.BatchPayApi;
import com.sollalix.zhuishushenqi.api.purchase.CartoonPurchaseApi;
import com.sollalix.zhuishushenqi.event.CartoonBuyEvent;
import com.sollalix.zhuishushenqi.event.CartoonFailureEvent;
import com.sollalix.zhuishushenqi.event.CartoonItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.CartoonLoadEvent;
import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;
import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FontDownloadFinishEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@NBSInstrumented
public class CartoonReaderDownLoadActivity extends BaseActivity
  implements View.OnClickListener
{
  private RadioGroup tabGroup;
  /**
   * Compared against availableSpace / 1000 before a download starts; no method of this class
   * assigns it.
   */
  float requiredSpace;
  GridView myDownloadGrid;
  GridView allChapterGrid;
  ChapterListAdapter chapterAdapter;
  MyDownloadAdapter myDownloadAdapter;
  // 1: pay dialog, 2: buy with account token, 3: batch pay from the first VIP chapter
  private int payMode;
  String bookId;
  String tocId;
  ProgressBar downloadProgressBar;
  TextView downloadProgressText;
  private RelativeLayout downloadButton;
  TextView downloadButtonText;
  RadioButton addDownloadTab;
  RadioButton myDownloadTab;
  View addDownloadLine;
  View myDownloadLine;
  private TextView spaceText;
  private String spaceInfo;
  private ProgressBar spaceProgressBar;
  private int totalSpace;
  private int availableSpace;
  private LinearLayout emptyLayout;
  private ChapterLink[] chapters;

  public CartoonReaderDownLoadActivity()
  {
    new AtomicInteger(0);
  }

  /**
   * Static hook for other classes. It passes false whatever hideEmpty is, so the empty view keeps
   * its current visibility.
   */
  static void postShowMyDownloadTab(CartoonReaderDownLoadActivity activity, boolean hideEmpty)
  {
    activity.showMyDownloadTab(false);
  }

  /**
   * Only queues a RefreshDownloadRunnable on the UI thread; the refresh flag is not read.
   */
  static void postRefresh(CartoonReaderDownLoadActivity activity, boolean refresh)
  {
    activity.runOnUiThread(new RefreshDownloadRunnable(activity));
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_cartoon_download);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    // Registering here lets the Otto subscriber methods below receive events, and onDestroy undoes
    // it so the bus stops delivering to a finished activity.
    EventBus.getDefault().register(this);
    Intent intent = getIntent();
    this.bookId = intent.getStringExtra("bookId");
    this.tocId = intent.getStringExtra("tocId");
    intent.getBooleanExtra("canUseMonthlyKey", false);
    File dataDirectory = Environment.getDataDirectory();
    this.spaceInfo = AppHelper.getSpaceText(this, dataDirectory);
    // Both AppHelper results are divided by 1000 and cast to int so they share one scale. They
    // then serve as the space bar's max and progress, and the bar's fill shows free space, not
    // used space.
    this.totalSpace = (int) (AppHelper.getTotalSpace(dataDirectory) / 1000L);
    this.availableSpace = (int) (AppHelper.getAvailableSpace(dataDirectory) / 1000L);
    this.myDownloadGrid = (GridView) findViewById(R.id.cartoon_mydownload);
    this.allChapterGrid = (GridView) findViewById(R.id.cartoon_all_chapter);
    this.downloadButton = (RelativeLayout) findViewById(R.id.download_button);
    this.downloadButtonText = (TextView) findViewById(R.id.download_button_text);
    this.tabGroup = (RadioGroup) findViewById(R.id.top_view);
    this.addDownloadTab = (RadioButton) findViewById(R.id.tv_add_dn);
    this.myDownloadTab = (RadioButton) findViewById(R.id.tv_my_dn);
    this.addDownloadLine = findViewById(R.id.tv_add_dn_line);
    this.myDownloadLine = findViewById(R.id.tv_my_dn_line);
    this.downloadProgressBar = (ProgressBar) findViewById(R.id.cartoon_download_progressbar);
    findViewById(R.id.pb_loading);
    this.emptyLayout = (LinearLayout) findViewById(R.id.ll_download_empty);
    this.spaceProgressBar = (ProgressBar) findViewById(R.id.pb_space_progress);
    this.spaceText = (TextView) findViewById(R.id.tv_left_phone_pace);
    this.spaceText.setText(this.spaceInfo);
    this.spaceProgressBar.setMax(this.totalSpace);
    this.spaceProgressBar.setProgress(this.availableSpace);
    this.downloadProgressText = (TextView) findViewById(R.id.tv_download_progress);
    this.downloadProgressBar.setProgress(0);
    this.downloadProgressBar.setMax(100);
    this.downloadButton.setOnClickListener(this);
    setCustomTitle(R.string.download_management);
    // The manager is prepared before the adapters are built. chapters is cached for
    // getFirstVipChapter and the batch-pay count.
    DownloadManager2.getInstance().prepare();
    this.chapters = CartoonChapterManager.getInstance().getChapterLinks();
    CartoonChapterManager.getInstance().getChapterKeysOrLoad();
    CartoonChapterManager.getInstance().getBookId();
    CartoonChapterManager.getInstance().getToc();
    this.chapterAdapter = new ChapterListAdapter(this, this.bookId, this.tocId);
    this.myDownloadAdapter = new MyDownloadAdapter(this, this.bookId, this.tocId);
    this.allChapterGrid.setAdapter(this.chapterAdapter);
    this.myDownloadGrid.setAdapter(this.myDownloadAdapter);
    this.chapterAdapter.selectListener = new ChapterSelectListener(this);
    this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    // TabCheckedListener is registered on the line above, so checking this button inside the
    // RadioGroup fires it and the add-download tab opens first.
    this.addDownloadTab.setChecked(true);
    this.myDownloadTab.setChecked(false);
    updateDownloadButtonText();
  }

  final void updateDownloadButtonText()
  {
    // Maps DownloadManager2's status for this book to a button label. Statuses 1 and 3 share one
    // label, and 0 or any other value leaves the current text unchanged.
    switch (DownloadManager2.getInstance().getStatus(this.bookId))
    {
    case 1:
      this.downloadButtonText.setText("\u5168\u90e8\u6682\u505c");
      break;
    case 2:
      this.downloadButtonText.setText("\u5168\u90e8\u5f00\u59cb");
      break;
    case 3:
      this.downloadButtonText.setText("\u5168\u90e8\u6682\u505c");
      break;
    case 4:
      this.downloadButtonText.setText("\u7b49\u5f85\u4e0b\u8f7d");
      break;
    default:
      break;
    }
  }

  /**
   * Only the tab switch is queued on the UI thread. hideEmptyView touches the view directly, so a
   * caller passing true has to be on the UI thread.
   */
  final void showMyDownloadTab(boolean hideEmpty)
  {
    runOnUiThread(new MyDownloadTabRunnable(this));
    if (hideEmpty)
      hideEmptyView();
  }

  final void showAddDownloadTab()
  {
    // Unlike showMyDownloadTab, this always hides the empty view first, then queues the switch.
    hideEmptyView();
    runOnUiThread(new AddDownloadTabRunnable(this));
  }

  private void hideEmptyView()
  {
    this.emptyLayout.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View view)
  {
    // Every branch ends with onClickEventExit, so each enter is paired with exactly one exit; the
    // tv_my_dn case reaches it by falling through into default.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    switch (view.getId())
    {
    case R.id.tv_add_dn:
      EventLogger.logCartoonDownloadEvent(this, "点击切换下载和管理");
      showAddDownloadTab();
      NBSEventTraceEngine.onClickEventExit();
      break;
    case R.id.tv_my_dn:
      EventLogger.logCartoonDownloadEvent(this, "点击切换下载和管理");
      showMyDownloadTab(false);
      // Refreshes the download grid so it reflects the current tasks when that tab opens.
      this.myDownloadAdapter.notifyDataSetChanged();
    default:
      NBSEventTraceEngine.onClickEventExit();
      break;
    case R.id.download_button:
      onDownloadClick();
      NBSEventTraceEngine.onClickEventExit();
      break;
    }
  }

  /**
   * Only the first failing check acts: too little space, nothing selected or pending (skipped
   * while finishing), isNetworkAvailable false, selected tasks while the book's status is not 0,
   * then isWifi false, which opens a confirm dialog. If none trips, checkAndDownload runs.
   */
  private void onDownloadClick()
  {
    EventLogger.logCartoonDownloadStartEvent(this, "\u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7d");
    List<DownloadTask> selectedTasks = DownloadManager2.getInstance().getSelectedTasks(this.bookId);
    List<DownloadTask> pendingTasks = DownloadManager2.getInstance().getPendingTasks(this.bookId);
    // availableSpace was already divided by 1000 in onCreate, and integer division drops the
    // remainder before the float comparison; for example, availableSpace 2500 becomes 2, which is
    // below a requiredSpace of 2.5.
    if (this.availableSpace / 1000 < this.requiredSpace)
    {
      ToastUtil.show(this, "\u624b\u673a\u7a7a\u95f4\u4e0d\u8db3", 0);
    }
    else if (!isFinishing() && selectedTasks.size() == 0 && pendingTasks.size() == 0)
    {
      ToastUtil.show(this, getString(R.string.select_down_null), 0);
    }
    else if (!com.arcsoft.hpay100.b.c.isNetworkAvailable(this))
    {
      ToastUtil.show(this,
          "\u60a8\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u8054\u7f51\u540e\u64cd\u4f5c");
    }
    else if (selectedTasks.size() > 0 && DownloadManager2.getInstance().getStatus(this.bookId) != 0)
    {
      ToastUtil.show(this,
          "\u6709\u4e0b\u8f7d\u4efb\u52a1\u5c1a\u672a\u5b8c\u6210\uff0c\u8bf7\u7a0d\u540e");
      selectedTasks.clear();
      updateDownloadButtonText();
    }
    else if (!com.arcsoft.hpay100.b.c.isWifi(this))
    {
      View dialogView = View.inflate(this, R.layout.down_load_wifi_layout, null);
      View cancelButton = dialogView.findViewById(R.id.tv_qx_btn);
      View confirmButton = dialogView.findViewById(R.id.tv_qd_btn);
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      // Feature 1 is Window.FEATURE_NO_TITLE and has to be requested before show. ColorDrawable(0)
      // is transparent, so only the inflated layout's own background shows.
      dialog.getWindow().requestFeature(1);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      dialog.show();
      // Setting the window content after show replaces the AlertDialog's built-in layout with the
      // custom view.
      dialog.getWindow().setContentView(dialogView);
      cancelButton.setOnClickListener(new WifiDialogCancelListener(this, dialog));
      confirmButton.setOnClickListener(new WifiDialogConfirmListener(this, dialog));
    }
    else
    {
      checkAndDownload();
    }
  }

  /**
   * Chooses the task list, then collects the 1-based numbers of chapters that still need paying,
   * and sets payMode. With nothing to pay, the download starts at once. Otherwise it goes down a
   * purchase path, or to login, and does not start here.
   */
  final void checkAndDownload()
  {
    // Reset so a mode from an earlier run cannot leak through. If no task enters any branch,
    // payMode stays 0.
    this.payMode = 0;
    List<DownloadTask> selectedTasks = DownloadManager2.getInstance().getSelectedTasks(this.bookId);
    List<DownloadTask> currentTasks = DownloadManager2.getInstance().getSelectedTasks(this.bookId);
    List<DownloadTask> pendingTasks = DownloadManager2.getInstance().getPendingTasks(this.bookId);
    // Pending tasks are used only when nothing is selected, at least one task is pending and the
    // status is 0. Every other case keeps the selected list, even when it is empty.
    List<DownloadTask> tasks = currentTasks.size() != 0 || pendingTasks.size() <= 0
        || DownloadManager2.getInstance().getStatus(this.bookId) != 0 ? currentTasks : pendingTasks;
    ArrayList<String> payChapters = new ArrayList<>();
    DownloadManager2.getInstance();
    // The map is read with an int that autoboxes to Integer, so its keys must be Integers for a
    // lookup to match.
    Map chapterOrders = DownloadManager2.getChapterOrders(this.bookId);
    for (DownloadTask task : tasks)
    {
      // Tasks hold 0-based indexes, while payment lists use 1-based numbers; for example, index 4
      // is listed as "5".
      int chapterNumber = task.getChapterIndex() + 1;
      // Mode 1 covers VIP tasks when neither monthly access nor batch-buy mode applies. Without an
      // orders map, every such chapter is listed as unpaid.
      if (task.isVip() && !CartoonChapterManager.getInstance().isMonthlyActive()
          && !AppHelper.isBatchBuyMode(MyApplication.getInstance()))
      {
        this.payMode = 1;
        if (chapterOrders != null)
        {
          if (com.arcsoft.hpay100.b.c.isEmpty((String) chapterOrders.get(chapterNumber)))
            payChapters.add("" + chapterNumber);
          continue;
        }
        payChapters.add("" + chapterNumber);
        continue;
      }
      // Monthly access sets mode 2 for every task, VIP or not. Only VIP chapters whose key string
      // is empty are listed.
      if (CartoonChapterManager.getInstance().isMonthlyActive())
      {
        this.payMode = 2;
        if (CartoonChapterManager.getInstance().getChapterKeysOrLoad() != null)
        {
          String order = CartoonChapterManager.getInstance().getChapterKeysOrLoad().get(chapterNumber);
          if (task.isVip() && com.arcsoft.hpay100.b.c.isEmpty(order))
            payChapters.add("" + chapterNumber);
          continue;
        }
        if (task.isVip())
          payChapters.add("" + chapterNumber);
        continue;
      }
      // Batch-buy mode lists VIP chapters the same way as the monthly branch. Non-VIP tasks with
      // neither flag enter no branch.
      if (AppHelper.isBatchBuyMode(MyApplication.getInstance()))
      {
        this.payMode = 3;
        if (CartoonChapterManager.getInstance().getChapterKeysOrLoad() != null)
        {
          String order = CartoonChapterManager.getInstance().getChapterKeysOrLoad().get(chapterNumber);
          if (task.isVip() && com.arcsoft.hpay100.b.c.isEmpty(order))
            payChapters.add("" + chapterNumber);
          continue;
        }
        if (task.isVip())
          payChapters.add("" + chapterNumber);
      }
    }
    int startNow;
    if (payChapters.size() > 0)
    {
      // Example: 10 selected tasks with 3 unpaid chapters give a freeCount of 7, which is passed
      // to the pay dialog.
      int freeCount = selectedTasks.size() - payChapters.size();
      if (AppHelper.isLoggedIn())
      {
        switch (this.payMode)
        {
        case 1:
          AppHelper.showPayDialog(this, this.bookId, this.tocId, "", payChapters, freeCount);
          break;
        case 2:
          buyChapters(AppHelper.getAccount().getToken(), this.bookId, this.tocId, payChapters);
          break;
        case 3:
          {
            // Batch pay ignores the selection and starts at the first VIP chapter; with 120
            // chapters whose first VIP chapter is number 21, start is "21" and count is "99".
            int firstVip = getFirstVipChapter();
            int restCount = this.chapters.length - firstVip;
            String start = "" + firstVip;
            String count = "" + restCount;
            DownloadManager2 manager = DownloadManager2.getInstance();
            String bookId = this.bookId;
            String tocId = this.tocId;
            String token = AppHelper.getAccount().getToken();
            BatchPayResultListener resultListener = new BatchPayResultListener(this);
            BatchPayApi.getInstance().payBatch(bookId, tocId, token, start, count,
                new BatchPayCallback(manager, resultListener, bookId));
            break;
          }
        default:
          break;
        }
      }
      else
      {
        // A user who is not logged in is sent to login, and nothing is bought or started.
        startActivity(AuthLoginActivity.createIntent(this));
      }
      // Every paying path leaves startNow at 0. The download starts later, for example when
      // onBuyEvent re-runs onDownloadClick.
      startNow = 0;
    }
    else
    {
      startNow = 1;
    }
    if (startNow != 0)
      startDownloadTasks();
  }

  final void startDownloadTasks()
  {
    runOnUiThread(new StartDownloadRunnable(this));
  }

  // Returns the 1-based position of the first VIP chapter, or 0 if there is none.
  private int getFirstVipChapter()
  {
    int first = 0;
    for (int index = 0; index < this.chapters.length; index++)
    {
      if (this.chapters[index].isVip())
      {
        // Example: VIP flags false, false, true give 3.
        first = index + 1;
        break;
      }
    }
    return first;
  }

  private void buyChapters(String token, String bookId, String tocId, List<String> chapterList)
  {
    // Builds an unquoted array from the string numbers; for example, "3" and "7" become [3,7], and
    // an empty list gives [].
    StringBuilder builder = new StringBuilder();
    builder.append("[");
    for (int index = 0; index < chapterList.size(); index++)
    {
      if (index == chapterList.size() - 1)
        builder.append(chapterList.get(index));
      else
        builder.append(chapterList.get(index) + ",");
    }
    String chapterJson = builder.append("]").toString();
    // tocId comes before bookId in this call.
    CartoonPurchaseApi.getInstance().purchaseChapters(tocId, bookId, chapterJson, token,
        new BuyChaptersCallback(this, bookId));
  }

  @com.squareup.otto.Subscribe
  public void onBuyEvent(CartoonBuyEvent event)
  {
    DownloadManager2.getInstance();
    DownloadManager2.markBought(event.getChapterId(), this.bookId);
    // Marking the chapter bought first lets the re-run of the whole check chain treat it as paid,
    // so checkAndDownload can start the download.
    onDownloadClick();
  }

  @com.squareup.otto.Subscribe
  public void onLoadEvent(CartoonLoadEvent event)
  {
    // Each handler below only queues a Runnable with runOnUiThread, so the view work runs on the
    // UI thread whatever thread posted the event.
    runOnUiThread(new BookVolumeClickListener(this, event));
  }

  @com.squareup.otto.Subscribe
  public void OnProgressEvent(CartoonProgressEvent event)
  {
    // Progress for other books is dropped, and bookId must be non-null or equals throws.
    if (event != null && this.bookId.equals(event.getBookId()))
      runOnUiThread(new HeadUnloginClickListener(this, event));
  }

  @com.squareup.otto.Subscribe
  public void OnSuccessEvent(CartoonSuccessEvent event)
  {
    runOnUiThread(new ProtectClickListener(this, event));
  }

  /**
   * Overloads the name of the method above. Otto dispatches by parameter type, so each method
   * subscribes to its own event.
   */
  @com.squareup.otto.Subscribe
  public void OnSuccessEvent(FontDownloadFinishEvent event)
  {
    runOnUiThread(new MessageBlockClickListener(this));
  }

  @com.squareup.otto.Subscribe
  public void OnItemSuccessEvent(CartoonItemSuccessEvent event)
  {
    runOnUiThread(new ItemSuccessRunnable(this, event));
  }

  @com.squareup.otto.Subscribe
  public void onFailureEvent(CartoonFailureEvent event)
  {
    runOnUiThread(new FailureRunnable(this, event));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Balances the register call in onCreate.
    EventBus.getDefault().unregister(this);
  }
}

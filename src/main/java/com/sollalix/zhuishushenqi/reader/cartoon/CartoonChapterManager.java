/*
 * Holds the reading state of one cartoon book as a process-wide singleton: the table of contents,
 * the chapter array with an id index over it, the chapter keys by order, and the current chapter
 * index. Callers call init, set the listeners, then loadBookToc. ChapterTocCallback,
 * ChapterKeysCallback and the image callbacks write straight into the package-visible fields and
 * end in loadCurrentChapter, which reports to the ReaderStateListener. Chapter keys are numbered
 * by chapter order, which is the array index plus one. Each read or write of them picks one of
 * three stores by the monthly test and UserManager.useAlternateKeyCache.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.api.cartoon.CartoonPurchaseApi;
import com.sollalix.zhuishushenqi.api.pay.BatchPayApi;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadPaths;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CartoonChapterManager
{
  Context context = null;
  Toc toc = null;
  
  String bookId;
  String sourceId;
  ChapterLink[] chapters = null;
  /**
   * Keys by chapter order (array index + 1). Filled lazily by getChapterKeysOrLoad and replaced by
   * ChapterKeysCallback and refreshChapterKeys.
   */
  Map<Integer, String> chapterKeys = null;
  /**
   * Index into chapters of the chapter to open. It is clamped to the last chapter in
   * loadCurrentChapter and read by the current-image callbacks when their replies arrive.
   */
  int currentIndex = 0;
  /**
   * Written only by isMonthlyActive, which recomputes it on every call.
   */
  private boolean monthlyActive = false;

  private List<String> downloadedChapters;
  private int sourceType = 0;
  private String sourceTag = null;
  /**
   * Maps chapter id to link; rebuilt whenever indexChapters runs.
   */
  private Map<String, ChapterLink> chaptersById = null;
  private boolean vipEnabled;
  private ArrayList<String> downloadedIds = null;
  ReaderStateListener readerListener = null;
  ChapterLoadListener loadListener = null;
  
  private static CartoonChapterManager instance = null;
  
  private CartoonChapterManager() {}
  
  public static synchronized CartoonChapterManager getInstance()
  {
    if (instance == null) {
      instance = new CartoonChapterManager();
    }
    return instance;
  }
  
  /**
   * Drops the singleton, so the next getInstance builds a fresh manager with every field back at
   * its default. init must then be called again before use.
   */
  public static void release()
  {
    if (instance != null) {
      instance = null;
    }
  }
  
  /**
   * Stores identity and start position only and fetches nothing, so loadBookToc must follow. The
   * listeners should be set before replies arrive. The reserved argument is not stored.
   */
  public final void init(Context ctx, String bookId, String sourceId, boolean vipEnabled, int sourceType, int reserved, int currentIndex, String sourceTag)
  {
    this.bookId = bookId;
    this.sourceId = sourceId;
    this.context = ctx;
    this.vipEnabled = vipEnabled;
    this.sourceType = sourceType;
    this.currentIndex = currentIndex;
    this.sourceTag = sourceTag;
  }
  
  public final void loadBookToc()
  {
    // ChapterTocCallback fills toc, from the server or from the cached "newtoc" entry, and then
    // continues to fetchChapterKeys or loadCurrentChapter.
    CartoonApi.getInstance().fetchToc(this.sourceId, new ChapterTocCallback(this));
  }
  
  /**
   * Needs toc and readerListener to be set, and rebuilds the chapter index from toc on every call.
   */
  final void loadCurrentChapter()
  {
    this.toc.getHost();
    indexChapters(this.toc.getChapters());
    if (this.chapters.length == 0) {
      this.readerListener.onError();
      return;
    }
    // Clamp example: with 10 chapters and currentIndex 12, the index becomes 9.
    if (this.chapters.length <= this.currentIndex) {
      this.currentIndex = (this.chapters.length - 1);
    }
    // A key for order currentIndex + 1 (order 1 for index 0) means the chapter is unlocked: its
    // images are fetched unless already downloaded, otherwise the reader is ready at once. Without
    // a key, a VIP chapter goes to onVip. A free chapter follows the same fetch-or-ready path with
    // CurrentImagesSaveCallback.
    if (getChapterKeysOrLoad().containsKey(Integer.valueOf(this.currentIndex + 1))) {
      if (!isChapterDownloaded(this.currentIndex)) {
        CartoonApi.getInstance().fetchChapterImages(this.chapters[this.currentIndex].getLink(), new CurrentImagesCallback(this));
      } else {

        this.readerListener.onReady();
      }
    } else if (this.chapters[this.currentIndex].isVip()) {
      this.readerListener.onVip();
    } else if (!isChapterDownloaded(this.currentIndex)) {
      CartoonApi.getInstance().fetchChapterImages(this.chapters[this.currentIndex].getLink(), new CurrentImagesSaveCallback(this));
    } else {

      this.readerListener.onReady();
    }
  }

  /**
   * Never returns null: a missing stored map becomes an empty one, so callers can put into the
   * result directly.
   */
  final HashMap<Integer, String> readCachedKeys()
  {
    HashMap<Integer, String> ret = null;
    if (isMonthlyActive()) {
      ret = c.loadMonthlyChapterKeys(this.bookId);
    } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
      ret = c.loadNoAdChapterKeys(this.bookId);
    } else {
      ret = c.loadChapterKeys(this.bookId);
    }
    if (ret == null) {
      ret = new HashMap();
    }
    return ret;
  }
  
  /**
   * Replaces the in-memory map with the stored one, dropping any keys that were added only in
   * memory.
   */
  public final Map<Integer, String> refreshChapterKeys()
  {
    this.chapterKeys = readCachedKeys();
    return this.chapterKeys;
  }
  
  public final List<String> getDownloadedChapters()
  {
    this.downloadedChapters = c.getCartoonDownloadedChapterIds(this.bookId);
    if (this.downloadedChapters == null) {
      this.downloadedChapters = c.getCartoonDownloadedChapterIds(this.bookId);
    }
    return this.downloadedChapters;
  }
  
  public final List<String> getChapterFiles(String chapterId)
  {
    String localPathDir = CartoonDownloadPaths.ROOT_DIR + bookId + File.separator + chapterId;
    
    List<String> ret = c.listFileNames(new File(localPathDir));
    return ret;
  }
  
  /**
   * userToken stays null when no account is signed in. The reply goes to ChapterKeysCallback,
   * which merges the keys and, when refresh is true, goes on to loadCurrentChapter even if the
   * request fails.
   */
  public final void fetchChapterKeys(boolean refresh)
  {
    String userToken = null;
    if (UserManager.getAccount() != null) {
      userToken = UserManager.getAccount().getToken();
    }
    CartoonPurchaseApi api = CartoonPurchaseApi.getInstance();
    boolean monthly = isMonthlyActive();
    UserManager.useAlternateKeyCache(MyApplication.getInstance());
    api.fetchChapterKeys(this.bookId, userToken, monthly, new ChapterKeysCallback(this, refresh));
  }

  final Toc readToc()
  {
    // "newtoc" is the cache id ChapterTocCallback saves the contents under, so this reads back
    // what that callback last saved.
    Toc ret = (Toc)c.loadCache(this.bookId, this.sourceId, "newtoc");
    return ret;
  }
  
  public final CartoonImages getCartoonImages(String chapterId)
  {
    // The image callbacks cache images under the id from UserManager.chapterIdOf of the chapter
    // link, so chapterId must be in that form.
    CartoonImages ret = (CartoonImages)c.loadCache(this.bookId, this.sourceId, chapterId);
    return ret;
  }
  
  public final void deleteCache(String chapterId)
  {
    c.deleteCache(this.bookId, this.sourceId, chapterId);
  }
  
  /**
   * Replaces chapters and rebuilds chaptersById. The map's capacity is length / 0.7; for example,
   * 70 chapters give 100, so the entries fit without the map growing.
   */
  private void indexChapters(ChapterLink[] chapters)
  {
    this.chapters = chapters;
    
    this.chaptersById = new HashMap((int)(chapters.length / 0.7D));
    for (ChapterLink chapter : chapters)
    {
      String id = null;
      // A failing getId, such as on a null entry, is printed, and the link fallback below is tried
      // instead.
      try
      {
        id = chapter.getId();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // When no id is available, the last link segment is used: "/chapter/123" gives "123".
      // String.split drops trailing empty parts, so "a/b/" gives "b". A null entry or null link
      // leaves the id null, and null is then stored as a key.
      if ((c.isEmpty(id)) && (chapter != null) && (chapter.getLink() != null)) {
        String[] parts = chapter.getLink().split("/");
        id = parts[parts.length - 1];
      }
      this.chaptersById.put(id, chapter);
    }
  }

  /**
   * Active only when three things hold: the "user_account_monthly" flag is true, the stored end
   * time in seconds is still ahead of now, and vipEnabled was passed to init. Example: now 1000 s
   * and end 1500 s give 1000 - 1500 < 0, so it is active. An end time of 0 never is.
   */
  public final boolean isMonthlyActive()
  {
    boolean monthly = c.getPreference(MyApplication.getInstance(), "user_account_monthly", false);
    long monthlyEndTime = c.getPreference(MyApplication.getInstance(), "user_account_monthly_time", 0L);
    if ((monthly) && ((System.currentTimeMillis() / 1000L - monthlyEndTime < 0L)) && (this.vipEnabled)) {
      this.monthlyActive = true;
    } else {
      this.monthlyActive = false;
    }
    return this.monthlyActive;
  }
  
  /**
   * Expects a non-empty string. One trailing slash is stripped before taking the text after the
   * last slash: "a/b/c/" gives "c". A string with no slash is returned whole.
   */
  public static String getLastPathSegment(String uriString)
  {
    String newUriString = uriString;
    if (newUriString.substring(newUriString.length() - 1, newUriString.length()).equals("/")) {
      newUriString = newUriString.substring(0, newUriString.length() - 1);
    }
    return newUriString.substring(newUriString.lastIndexOf("/") + 1, newUriString.length());
  }
  
  /**
   * An out-of-range chapterIndex, or any other exception, ends in callback.onFailure(null) rather
   * than a throw. Chapters are indexed from toc on first use, so toc must be set if getChapters
   * has not run. ChapterImagesCallback caches the images before passing them on.
   */
  public final void loadChapterImages(int chapterIndex, AdCallback callback)
  {
    try
    {
      if (this.chapters == null) {
        indexChapters(this.toc.getChapters());
      }
      if ((this.chapters != null) && (this.chapters[chapterIndex] != null)) {
        CartoonApi.getInstance().fetchChapterImages(this.chapters[chapterIndex].getLink(), new ChapterImagesCallback(this, callback, chapterIndex));
      } else {
        callback.onFailure(null);
      }
    }
    catch (Exception e)
    {
      callback.onFailure(null);
    }
  }
  
  /**
   * Compares the chapter id from the link with each id from getDownloadedIds. Any exception, such
   * as a null chapter array or an index past the end, counts as not downloaded.
   */
  private boolean isChapterDownloaded(int chapterIndex)
  {
    try
    {
      String chapterId = UserManager.chapterIdOf(getChapters()[chapterIndex].getLink());
      ArrayList<String> ids = getDownloadedIds();
      for (int i = 0; i < ids.size(); i++) {
        if (chapterId.equals(ids.get(i))) {
          return true;
        }
      }
      return false;
    }
    catch (Exception ex) {}
    return false;
  }
  
  /**
   * Builds the chapter array lazily from toc, reading the cached contents first if toc is unset.
   * Returns null when neither exists.
   */
  public final ChapterLink[] getChapters()
  {
    if (this.chapters == null)
    {
      if (this.toc == null) {
        this.toc = readToc();
      }
      if (this.toc != null) {
        indexChapters(this.toc.getChapters());
      }
    }
    return this.chapters;
  }
  
  /**
   * Rereads on every call and overwrites downloadedIds.
   */
  public final ArrayList<String> getDownloadedIds()
  {
    this.downloadedIds = c.listCacheKeys(this.bookId, this.sourceId);
    return this.downloadedIds;
  }
  
  /**
   * Rereads the store whenever the map is null or empty, so a book with no keys rereads on every
   * call.
   */
  public final Map<Integer, String> getChapterKeysOrLoad()
  {
    if ((this.chapterKeys == null) || (this.chapterKeys.size() == 0)) {
      this.chapterKeys = readCachedKeys();
    }
    return this.chapterKeys;
  }
  
  public final ChapterLink[] getChapterLinks()
  {
    // A shallow copy: callers can reorder the array without affecting the manager, but the
    // ChapterLink objects are shared.
    return this.chapters != null ? this.chapters.clone() : null;
  }
  
  public final String getBookId()
  {
    return this.bookId;
  }

  public final Toc getToc()
  {
    if (this.toc == null) {
      this.toc = readToc();
    }
    return this.toc;
  }

  public final String getSourceTag()
  {
    return this.sourceTag;
  }
  
  public final void purchaseChapter(String chapterId, String chapterName, String price, AdCallback callback)
  {
    CartoonPurchaseApi.getInstance().purchaseChapter(this.bookId, chapterId, chapterName, price, new PurchaseCallback(this, callback));
  }
  
  /**
   * The reply goes to BatchPayCallback, which updates balances and keys before notifying callback.
   * The fifth argument is always the string "1".
   */
  public final void batchPay(String chapterCount, String startChapterId, AdCallback callback)
  {
    BatchPayApi.getInstance().batchPay(this.bookId, this.sourceId, startChapterId, chapterCount, "1", new BatchPayCallback(this, callback));
  }
  
  /**
   * Writes the current map, loading it first if it is empty, to the store picked by the same
   * three-way test used everywhere else. Failures are only printed.
   */
  public final void saveChapterKeys()
  {
    try
    {
      if (isMonthlyActive()) {
        c.saveMonthlyChapterKeys(this.bookId, getChapterKeysOrLoad());
      } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
        c.saveNoAdChapterKeys(this.bookId, getChapterKeysOrLoad());
      } else {
        c.saveChapterKeys(this.bookId, getChapterKeysOrLoad());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * True only when all of these hold: an account is present, the per-book "auto_buy_chapter" +
   * bookId flag is set, the corn balance plus the voucher balance covers the price, and there is
   * no key yet for order chapterIndex + 1. Example: balances 30 and 20 against price 50 pass,
   * since 50 >= 50.
   */
  public final boolean canAutoBuy(int chapterIndex, int price)
  {
    boolean bool1 = false;
    if (UserManager.getAccount() != null) {
      bool1 = c.getPreference(MyApplication.getInstance(), "auto_buy_chapter" + this.bookId, false);
    }
    return (bool1)
        && (c.getPreference(MyApplication.getInstance(), "user_corn_balance", 0) + c.getPreference(MyApplication.getInstance(), "user_voucher_balance", 0) >= price)
        && (!getChapterKeysOrLoad().containsKey(Integer.valueOf(chapterIndex + 1)));
  }
  
  public final void showShareDialog(int chapterIndex)
  {
    String bookName = "";
    String bookCover = "";
    // Title and cover come from the stored read record if there is one. Otherwise they come from
    // the application's current BookInfo, but only when its id matches this book; if neither
    // applies, both stay empty.
    BookReadRecord record = BookReadRecord.get(this.bookId);
    if (record != null)
    {
      bookName = record.getTitle();
      bookCover = record.getFullCover();
    }
    else
    {
      BookInfo bookInfo = MyApplication.getInstance().getBookInfo();
      if ((bookInfo != null) && (bookInfo.getId() != null) && (bookInfo.getId().equals(this.bookId)))
      {
        bookName = bookInfo.getTitle();
        bookCover = bookInfo.getFullCover();
      }
    }
    // Fixed share text with an empty msg. ShareCallback reports the outcome, keyed by
    // chapterIndex.
    String str = "这本书写的很好，你怎么看？";
    String msg = "";
    ShareUtil.share(this.context, bookName, str, msg, bookCover, chapterIndex, new ShareCallback(this, chapterIndex));
  }
  
  /**
   * The same merge as BatchPayCallback without the balance update: non-empty keys are stored by
   * order, replacing any key already there, and the map goes back to the store it came from. A
   * null list does nothing, and the in-memory map is not refreshed here.
   */
  public final void saveBatchKeys(List<BatchPayResponse.ChaptersBean> lKeys)
  {
    if (lKeys != null)
    {
      Map<Integer, String> cachedKeys = null;
      if (isMonthlyActive()) {
        cachedKeys = c.loadMonthlyChapterKeys(this.bookId);
      } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
        cachedKeys = c.loadNoAdChapterKeys(this.bookId);
      } else {
        cachedKeys = c.loadChapterKeys(this.bookId);
      }
      if (cachedKeys == null) {
        cachedKeys = new HashMap();
      }
      for (int i = 0; i < lKeys.size(); i++) {
        if (!c.isEmpty(lKeys.get(i).getKey())) {
          cachedKeys.put(Integer.valueOf(lKeys.get(i).getOrder()), lKeys.get(i).getKey());
        }
      }
      try
      {
        if (isMonthlyActive()) {
          c.saveMonthlyChapterKeys(this.bookId, cachedKeys);
        } else if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
          c.saveNoAdChapterKeys(this.bookId, cachedKeys);
        } else {
          c.saveChapterKeys(this.bookId, cachedKeys);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static void setScreenBrightness(Activity activity, int brightness)
  {
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    // Maps 0..255 onto the window's 0..1 brightness range; for example, 128 gives about 0.502.
    attributes.screenBrightness = (brightness / 255.0F);
    activity.getWindow().setAttributes(attributes);
  }
  
  public static void setFullScreen(Activity activity, boolean exitFullScreen)
  {
    WindowManager.LayoutParams attributes;
    // true leaves full screen by clearing bit 0x400 (FLAG_FULLSCREEN) and FLAG_LAYOUT_NO_LIMITS
    // (512). false sets 0x400 and adds 512.
    if (exitFullScreen)
    {
      attributes = activity.getWindow().getAttributes();
      attributes.flags &= 0xFFFFFBFF;
      activity.getWindow().setAttributes(attributes);
      attributes = activity.getWindow().getAttributes();
      attributes.flags &= 0xFFFFFBFF;
      activity.getWindow().setAttributes(attributes);
      activity.getWindow().clearFlags(512);
    }
    else
    {
      attributes = activity.getWindow().getAttributes();
      attributes.flags |= 0x400;
      activity.getWindow().setAttributes(attributes);
      activity.getWindow().addFlags(512);
      activity.getWindow().setFlags(256, 65536);
    }
  }
  
  public final void recordReadProgress(int currentChapter, int currentPage)
  {
    BookInfo bookInfo = MyApplication.getInstance().getBookInfo();
    // Progress is recorded only when the application's current BookInfo is this book, since
    // BookReadRecord.create is given that BookInfo.
    if ((bookInfo != null) && (bookInfo.getId() != null) && (bookInfo.getId().equals(this.bookId))) {
      BookReadRecord.create(bookInfo, this.sourceId, currentChapter, currentPage, this.sourceType);
    }
  }
  
  public final boolean isOnShelf()
  {
    return BookReadRecord.getOnShelf(this.bookId) != null;
  }
  
  public final void setReaderListener(ReaderStateListener readerListener)
  {
    this.readerListener = readerListener;
  }
  
  public final void setLoadListener(ChapterLoadListener loadListener)
  {
    this.loadListener = loadListener;
  }
  
  /**
   * Told by ChapterKeysCallback whether the chapter-key fetch and merge succeeded.
   */
  public static abstract interface ChapterLoadListener
  {
    public abstract void onSuccess();
    
    public abstract void onError();
  }
  
  /**
   * Receives the outcome of loadCurrentChapter and the current-image callbacks: onReady when the
   * chapter can be shown, onVip when it is locked, onError when nothing can be loaded.
   */
  public static abstract interface ReaderStateListener
  {
    public abstract void onReady();
    
    public abstract void onVip();
    
    public abstract void onError();
  }
}

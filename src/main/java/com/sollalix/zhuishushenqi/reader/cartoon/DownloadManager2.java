/*
 * Keeps, per book, the chapters queued for download and the chapters selected but not yet queued,
 * and runs one queue across all books with at most one task in progress. start queues tasks and
 * runNext takes the head and fetches its picture list once. downloadPicture then fetches the
 * pictures one by one, each success callback requesting the next; finish or fail releases the
 * current slot and calls runNext again. Every state change is written to the DownStateInfo table
 * by save and posted on the EventBus, and prepare rebuilds a book's task list from that table.
 * Task status is the shared state: pause only changes it, and the running chain notices at its
 * next picture.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.ContentValues;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.DownloadCallback;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadPaths;
import com.sollalix.zhuishushenqi.db.cartoonDownState.CartoonDownStateDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.event.CartoonFailureEvent;
import com.sollalix.zhuishushenqi.event.CartoonItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.CartoonLoadEvent;
import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;
import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Queue of comic chapter downloads, one chapter and one picture at a time. Pictures go to
 * CartoonDownloadPaths.ROOT_DIR/bookId/chapterId; each book's chapter states are kept in DownStateInfo.
 */
public final class DownloadManager2
{
  static final int STATE_IDLE = 0;
  static final int STATE_DOWNLOADING = 1;
  static final int STATE_PAUSED = 2;
  static final int STATE_DONE = 3;
  static final int STATE_WAITING = 4;

  /**
   * Created lazily by getInstance, which is synchronized.
   */
  private static DownloadManager2 instance;
  /**
   * Per book, the chapters picked in the all-chapters grid and not yet queued; start empties a
   * book's list.
   */
  private final Map<String, List<DownloadTask>> selectedTasks = new HashMap<String, List<DownloadTask>>();
  /**
   * Per book, every chapter queued or restored by prepare, in the order added. Tasks stay here
   * after they finish, and this list backs the my-downloads grid.
   */
  private final Map<String, List<DownloadTask>> tasks = new HashMap<String, List<DownloadTask>>();
  /**
   * Waiting tasks in FIFO order across all books; pause and pauseAll take tasks out of it.
   */
  private final LinkedList<DownloadTask> queue = new LinkedList<DownloadTask>();
  /**
   * Books already restored from the database, so prepare runs at most once per book for this
   * instance.
   */
  private final Set<String> preparedBooks = new HashSet<String>();
  /**
   * The task being downloaded; while it is non-null, runNext starts nothing else.
   */
  private DownloadTask current;

  private DownloadManager2() {}

  public static synchronized DownloadManager2 getInstance()
  {
    if (instance == null) {
      instance = new DownloadManager2();
    }
    return instance;
  }

  public final void prepare()
  {
    CartoonChapterManager manager = CartoonChapterManager.getInstance();
    String bookId = manager.bookId;
    ChapterLink[] chapters = manager.getChapters();
    // Set.add returns false for a book seen before. The book is marked even when no states are
    // stored, so a later call does not reload it.
    if (bookId == null || chapters == null || !this.preparedBooks.add(bookId)) {
      return;
    }
    List<CartoonDownState> states = CartoonDownStateDao.getInstance().loadAll().get(bookId);
    if (states == null) {
      return;
    }
    List<DownloadTask> bookTasks = getTasks(bookId);
    for (CartoonDownState state : states)
    {
      // The stored order is 1-based because save writes index + 1, so order 1 maps back to index
      // 0. Out-of-range orders and chapters that already have a task are skipped.
      int index = state.getOrder() - 1;
      if (index < 0 || index >= chapters.length || getTask(bookId, index) != null) {
        continue;
      }
      DownloadTask task = new DownloadTask(bookId, manager.sourceId, index, chapters[index]);
      // A restored task is either done or paused: any other stored status, including waiting,
      // downloading and idle, comes back paused and needs start to resume.
      task.status = state.getStatus() == STATE_DONE ? STATE_DONE : STATE_PAUSED;
      bookTasks.add(task);
    }
  }

  public final List<DownloadTask> getTasks(String bookId)
  {
    // Creates and stores an empty list on first use, so callers never get null and may add to the
    // returned list directly.
    List<DownloadTask> list = this.tasks.get(bookId);
    if (list == null) {
      list = new ArrayList<DownloadTask>();
      this.tasks.put(bookId, list);
    }
    return list;
  }

  public final DownloadTask getTask(String bookId, int chapterIndex)
  {
    // Linear search by chapter index that returns the first match or null.
    for (DownloadTask task : getTasks(bookId)) {
      if (task.getChapterIndex() == chapterIndex) {
        return task;
      }
    }
    return null;
  }

  public final List<DownloadTask> getSelectedTasks(String bookId)
  {
    List<DownloadTask> list = this.selectedTasks.get(bookId);
    if (list == null) {
      list = new ArrayList<DownloadTask>();
      this.selectedTasks.put(bookId, list);
    }
    return list;
  }

  public final DownloadTask getSelectedTask(String bookId, int chapterIndex)
  {
    for (DownloadTask task : getSelectedTasks(bookId)) {
      if (task.getChapterIndex() == chapterIndex) {
        return task;
      }
    }
    return null;
  }

  public final void toggleSelected(String bookId, String tocId, int chapterIndex, ChapterLink chapter)
  {
    // A second tap on a selected chapter removes it, and this method does not select a chapter
    // that already has a task in the book's list.
    DownloadTask task = getSelectedTask(bookId, chapterIndex);
    if (task != null) {
      getSelectedTasks(bookId).remove(task);
    } else if (getTask(bookId, chapterIndex) == null) {
      getSelectedTasks(bookId).add(new DownloadTask(bookId, tocId, chapterIndex, chapter));
    }
  }

  // Chapters queued before and not done yet: idle (failed), downloading, paused or waiting.
  public final List<DownloadTask> getPendingTasks(String bookId)
  {
    List<DownloadTask> list = new ArrayList<DownloadTask>();
    for (DownloadTask task : getTasks(bookId)) {
      if (task.status != STATE_DONE) {
        list.add(task);
      }
    }
    return list;
  }

  // 0 idle, 1 downloading, 2 paused, 4 waiting behind another book.
  public final int getStatus(String bookId)
  {
    // Only the book of the current task reports downloading; any other book with queued or running
    // tasks reports waiting from the loop below.
    if (this.current != null && this.current.bookId.equals(bookId)) {
      return STATE_DOWNLOADING;
    }
    int status = STATE_IDLE;
    for (DownloadTask task : getTasks(bookId))
    {
      // Waiting or downloading wins over paused as soon as such a task is found. For example,
      // tasks paused, done, waiting give 4; paused and done give 2; done only gives 0.
      if (task.status == STATE_WAITING || task.status == STATE_DOWNLOADING) {
        return STATE_WAITING;
      }
      if (task.status == STATE_PAUSED) {
        status = STATE_PAUSED;
      }
    }
    return status;
  }

  // Percent of the queued chapters of the book that is downloaded.
  public final int getProgress(String bookId)
  {
    // Averages each task's percent with integer division: tasks at 100, 37 and 0 give 137 / 3 =
    // 45. A book with no tasks returns 0 instead of dividing by zero.
    List<DownloadTask> bookTasks = getTasks(bookId);
    if (bookTasks.isEmpty()) {
      return 0;
    }
    int sum = 0;
    for (DownloadTask task : bookTasks) {
      sum += task.getPercent();
    }
    return sum / bookTasks.size();
  }

  public final int getDoneCount(String bookId)
  {
    int count = 0;
    for (DownloadTask task : getTasks(bookId)) {
      if (task.status == STATE_DONE) {
        count++;
      }
    }
    return count;
  }

  public final void start(String bookId, List<DownloadTask> list)
  {
    List<DownloadTask> bookTasks = getTasks(bookId);
    // Iterates over a copy of the given list. contains compares by reference, because DownloadTask
    // does not override equals.
    for (DownloadTask task : new ArrayList<DownloadTask>(list))
    {
      if (!bookTasks.contains(task)) {
        bookTasks.add(task);
      }
      // Done, downloading and waiting tasks are left as they are, so no task is queued twice.
      // Paused and idle (failed) tasks go back to waiting at the tail of the shared queue.
      if (task.status != STATE_DONE && task.status != STATE_DOWNLOADING && task.status != STATE_WAITING)
      {
        task.status = STATE_WAITING;
        this.queue.add(task);
      }
    }
    // The book's selection is cleared even when the list passed in was another one, such as a
    // single task resumed from the my-downloads grid.
    getSelectedTasks(bookId).clear();
    save(bookId);
    EventBus.getDefault().post(new CartoonLoadEvent());
    // Starts the queue head only if no task is running; otherwise the new tasks wait until finish
    // or fail calls runNext.
    runNext();
  }

  public final void pause(DownloadTask task)
  {
    // Only waiting and downloading tasks change, so pausing twice does nothing. A downloading task
    // stays current, and downloadPicture sees the paused status when its current request
    // completes, then releases current and moves on.
    if (task.status == STATE_WAITING || task.status == STATE_DOWNLOADING)
    {
      this.queue.remove(task);
      task.status = STATE_PAUSED;
      save(task.bookId);
      EventBus.getDefault().post(new CartoonProgressEvent(task.bookId));
    }
  }

  public final void pauseAll(String bookId)
  {
    // Same as pause for each waiting or downloading task of the book, with one save and one event
    // for the whole book.
    for (DownloadTask task : getTasks(bookId))
    {
      if (task.status == STATE_WAITING || task.status == STATE_DOWNLOADING)
      {
        this.queue.remove(task);
        task.status = STATE_PAUSED;
      }
    }
    save(bookId);
    EventBus.getDefault().post(new CartoonProgressEvent(bookId));
  }

  public static Map<Integer, String> getChapterOrders(String bookId)
  {
    // Picks the first source that applies: CartoonChapterManager.isMonthlyActive, then
    // UserManager.useAlternateKeyCache, else loadChapterKeys.
    if (CartoonChapterManager.getInstance().isMonthlyActive()) {
      return c.loadMonthlyChapterKeys(bookId);
    }
    if (UserManager.useAlternateKeyCache(MyApplication.getInstance())) {
      return c.loadNoAdChapterKeys(bookId);
    }
    return c.loadChapterKeys(bookId);
  }

  public static void markBought(String chapterId, String bookId)
  {
    DownloadManager2 manager = getInstance();
    // Checks both the selected and the queued tasks of the book, so the flag is set whichever list
    // holds the chapter. DownloadTask.isVip then returns false for it.
    List<DownloadTask> list = new ArrayList<DownloadTask>(manager.getSelectedTasks(bookId));
    list.addAll(manager.getTasks(bookId));
    for (DownloadTask task : list) {
      if (task.getChapterId().equals(chapterId)) {
        task.bought = true;
      }
    }
  }

  public static String getChapterDir(String bookId, String chapterId)
  {
    // Nothing is added between ROOT_DIR and the book id, so ROOT_DIR must end in a separator; book
    // b1 and chapter c9 give ROOT_DIR + "b1/c9" on Android.
    return CartoonDownloadPaths.ROOT_DIR + bookId + File.separator + chapterId;
  }

  public static boolean isDownloaded(String bookId, String chapterId)
  {
    // Reads the stored states rather than the in-memory tasks, so it also works for a book never
    // prepared. The first done state with a matching chapter id returns the result of c.fileExists
    // on the chapter directory; otherwise the answer is false.
    List<CartoonDownState> states = CartoonDownStateDao.getInstance().loadAll().get(bookId);
    if (states != null) {
      for (CartoonDownState state : states) {
        if (chapterId.equals(state.getChapterId()) && state.getStatus() == STATE_DONE) {
          return c.fileExists(getChapterDir(bookId, chapterId));
        }
      }
    }
    return false;
  }

  private void save(String bookId)
  {
    // Writes the whole book at once: every task, done or not, becomes one state holding chapter
    // id, 1-based order and status.
    List<CartoonDownState> states = new ArrayList<CartoonDownState>();
    for (DownloadTask task : getTasks(bookId))
    {
      CartoonDownState state = new CartoonDownState();
      state.setChapterId(task.getChapterId());
      state.setOrder(task.getChapterIndex() + 1);
      state.setStatus(task.status);
      states.add(state);
    }
    // The book's existing state is removed by removeByBookId before the new JSON list is inserted
    // under its bookId. prepare and isDownloaded read it back through the DAO.
    CartoonDownStateDao.removeByBookId(bookId);
    ContentValues values = new ContentValues();
    values.put("bookId", bookId);
    values.put("jsonModel", new Gson().toJson(states));
    DatabaseManager.getInstance().insert("DownStateInfo", null, values);
  }

  private void runNext()
  {
    // Only one task runs at a time; finish and fail clear current before calling back here.
    if (this.current != null) {
      return;
    }
    final DownloadTask task = this.queue.poll();
    if (task == null) {
      return;
    }
    this.current = task;
    // The task is marked downloading and saved before any network call, so the stored state shows
    // it as running; prepare later turns that back into paused.
    task.status = STATE_DOWNLOADING;
    save(task.bookId);
    EventBus.getDefault().post(new CartoonProgressEvent(task.bookId));
    // A task resumed after a pause keeps its picture list and finishedPictures, so it continues
    // from the next picture without fetching the list again.
    if (task.pictures != null)
    {
      downloadPicture(task);
      return;
    }
    CartoonApi.getInstance().fetchChapterImages(task.chapter.getLink(), new AdCallback()
    {
      public void onSuccess(Object result)
      {
        CartoonImages images = (CartoonImages)result;
        c.saveCache(task.bookId, task.tocId, task.getChapterId(), images);
        // A missing image list becomes empty, and downloadPicture then finishes the task at once
        // because 0 >= 0.
        task.pictures = images.getImages() != null ? images.getImages() : new ArrayList<String>();
        task.finishedPictures = 0;
        downloadPicture(task);
      }

      public void onFailure(Object result)
      {
        // A failed list fetch is handled the same way as a failed picture.
        fail(task);
      }
    });
  }

  private void downloadPicture(final DownloadTask task)
  {
    // Ends the chain for a task no longer downloading, such as a paused one: the slot is freed and
    // the next queued task starts. finishedPictures is kept for a later resume.
    if (task.status != STATE_DOWNLOADING)
    {
      this.current = null;
      runNext();
      return;
    }
    // finishedPictures is both the count of saved pictures and the index of the next one; when it
    // reaches the list size the chapter is complete.
    if (task.finishedPictures >= task.pictures.size())
    {
      finish(task);
      return;
    }
    String url = task.pictures.get(task.finishedPictures);
    String name = CartoonChapterManager.getLastPathSegment(url);
    int dot = name.lastIndexOf('.');
    // Files are named by a 4-digit picture index plus the URL's extension, so picture index 7 of
    // ".../p.png" is saved as 0007.png, and a name without a dot gets .jpg. Zero padding keeps
    // name order equal to page order up to 9999 pictures.
    String fileName = String.format("%04d", task.finishedPictures) + (dot >= 0 ? name.substring(dot) : ".jpg");
    RequestDownLoadModel model = new RequestDownLoadModel(getChapterDir(task.bookId, task.getChapterId()), fileName, url);
    HttpClient.getInstance().request(HttpRequestMethod.DOWN_LOAD, url, model, null, new DownloadCallback()
    {
      public void onProgress(long currentBytes, long totalBytes) {}

      public void onSuccess(Object response)
      {
        // The count only advances when the download callback reports success, and the next picture
        // is requested from this callback, so pictures download strictly one after another.
        task.finishedPictures++;
        EventBus.getDefault().post(new CartoonProgressEvent(task.bookId));
        downloadPicture(task);
      }

      public void onError(ApiError error)
      {
        fail(task);
      }
    });
  }

  private void finish(DownloadTask task)
  {
    task.status = STATE_DONE;
    this.current = null;
    save(task.bookId);
    EventBus.getDefault().post(new CartoonItemSuccessEvent());
    // current is already null here, so getStatus reports waiting while the book still has queued
    // tasks. The book-complete event is posted only when nothing of the book is waiting, e.g. when
    // the rest are paused or done.
    if (getStatus(task.bookId) == STATE_IDLE || getStatus(task.bookId) == STATE_PAUSED) {
      EventBus.getDefault().post(new CartoonSuccessEvent());
    }
    runNext();
  }

  private void fail(DownloadTask task)
  {
    // A task paused during its request keeps the paused state. Only a running task becomes idle,
    // which getPendingTasks and start treat as resumable.
    if (task.status == STATE_DOWNLOADING) {
      task.status = STATE_IDLE;
    }
    this.current = null;
    save(task.bookId);
    EventBus.getDefault().post(new CartoonFailureEvent());
    runNext();
  }
}

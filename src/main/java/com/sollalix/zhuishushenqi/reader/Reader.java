/*
 * Keeps one book's table of contents (toc), chapter list and reading position, and loads the toc
 * and chapters either from a local txt file or through a ReadingPosition source, with a cache in
 * front of both. TocFetchTask fills chapterLinks and chapterLinkMap from the cache, the parser or
 * the source, posts ReaderStartTask or ReaderStopTask to the main Handler, and starts a
 * LoadTocTask to refresh a toc that came from the cache. loadChapter answers from the chapter
 * cache or hands off to the ChapterLoader, and ChapterFetchTask fetches one chapter and sets its
 * status. dispatchLoading counts loads in progress so that listeners see one start and one stop
 * around overlapping toc and chapter loads. saveProgress and saveBookRecord write the position
 * back to the per-toc, mix or book records and to the read history.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.MixTocRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.txt.TxtTocParser;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.SourceSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Reader
{
    /**
     * Handed to loadChapterInBackground, which wraps it with this reader in a
     * ReaderListenerAdapter on a new thread.
     */
    public interface ChapterLoadCallback
    {
        void onSuccess();
        
        void onFailure();
    }
    
    public interface ReadListener
    {
        void onSuccess();
        
        void onFailure();
    }
    
    public interface TocLoadListener
    {
        void onSuccess();
        
        void onFailure();
    }
    
    /**
     * Tags each load passed to dispatchLoading, so that per-type start and stop tasks can tell a
     * chapter load from a toc load.
     */
    public enum Type
    {
        CHAPTER(0),
        TOC(1);
        
        private int code;
        
        private Type(int value)
        {
            code = value;
        }
        
        /**
         * Code 0 (CHAPTER) maps to the chapter listener and any other code to the toc listener;
         * either may be null if its setter was never called.
         */
        public final ReadListener getListener(Reader reader)
        {
            if (code == 0)
                return reader.chapterListener;
            else
                return reader.tocListener;
        }
    }
    
    /**
     * Refetches the toc from the source and, on success, replaces the reader's host, chapter array
     * and index map. TocFetchTask starts it after applying a cached toc. It clears reader.loadTask
     * when it finishes, so getLoadTask returns null once no refresh is running.
     */
    public final class LoadTocTask extends BaseAsyncTask2
    {
        private Reader reader;
        
        private TocLoadListener listener;
        
        public LoadTocTask()
        {
            reader = Reader.this;
        }
        
        public final void setListener(TocLoadListener listener)
        {
            this.listener = listener;
        }
        
        @Override
        protected final Object doInBackground(Object[] param)
        {
            // reader.toc is overwritten even when the fetch returns null. The cache is written
            // only for a toc that has a chapter array, so a failed fetch leaves the earlier cached
            // copy in place.
            reader.toc = reader.source != null ? reader.source.fetchToc() : null;
            if (reader.toc != null && reader.toc.getChapters() != null)
                FormatUtil.saveCache(reader.bookId, reader.tocId, "newtoc", reader.toc);
            return reader.toc != null && reader.toc.getChapters() != null;
        }

        @Override
        protected final void onPostExecute(Object param)
        {
            // doInBackground always returns a Boolean, so this cast holds.
            Boolean result = (Boolean) param;
            super.onPostExecute(result);
            if (result.booleanValue())
            {
                reader.host = reader.toc.getHost();
                ChapterLink[] theArray = reader.toc.getChapters();
                reader.chapterLinks = theArray;
                // The capacity is sized so that the 0.75 default load factor is not passed while
                // filling. For example, 70 chapters give 100, which HashMap rounds up to 128 with
                // a resize threshold of 96.
                reader.chapterLinkMap = new HashMap<Integer, ChapterLink>((int) (theArray.length / 0.7));
                for (int i = 0; i < theArray.length; ++i)
                {
                    ChapterLink chapter = theArray[i];
                    // Keys are positions in the array, counted from 0, not the links' order
                    // values.
                    reader.chapterLinkMap.put(Integer.valueOf(i), chapter);
                }
                try
                {
                    // After the chapter list changes, the activity's atLastPage flag is recomputed
                    // from whether the current page has a next page. This assumes the context is a
                    // ReaderActivity, and any exception here is caught so that the listener below
                    // is still notified.
                    final ChapterPage chpaterPage = ((ReaderActivity) reader.context).getCurrentPage();
                    if (chpaterPage != null && chpaterPage.hasNext()) {
                        ((ReaderActivity) reader.context).atLastPage = false;
                    } else {
                        ((ReaderActivity) reader.context).atLastPage = true;
                    }
                } catch (Exception e) {
                }
            }
            // The listener hears failure as well as success, and on success it runs only after the
            // new chapter list is installed.
            if (listener != null)
                if (result)
                    listener.onSuccess();
                else
                    listener.onFailure();
            reader.loadTask = null;
        }
    }
    
    /**
     * Loads the toc and reports the result through ReaderStartTask or ReaderStopTask posted to
     * mainHandler. The whole run sits between dispatchLoading(0, TOC) and dispatchLoading(1, TOC),
     * and run has no early return, so the start and stop are paired unless an exception escapes.
     */
    abstract class TocFetchTask implements Runnable
    {
        final Reader reader = Reader.this;

        protected TocFetchTask(boolean isFirst)
        {
        }
        
        public void run()
        {
            dispatchLoading(0, Type.TOC);
            // a cached toc is shown at once and refreshed in the background
            boolean fromCache = false;
            // Local mode parses the txt file at localPath and never touches the source or the toc
            // cache; fromCache stays false.
            if (localMode)
            {
                toc = TxtTocParser.parse(localPath);
            }
            else
            {
                // The shelf record wins over the app's current BookInfo. If neither exists, source
                // stays null and every fetch below yields a null toc.
                ReadingPosition source = null;
                if (bookRecord != null)
                    source = new ReadingPosition(bookRecord);
                else
                {
                    BookInfo book = MyApplication.getInstance().getBookInfo();
                    if (book != null)
                        source = new ReadingPosition(book, readMode);
                }
                // host is whatever an earlier applyToc set, so it is null on the first load.
                if (source != null)
                    source.setSource(tocId, host, chapterKey);
                Reader.this.source = source;
                toc = (Toc) FormatUtil.loadCache(bookId, tocId, "newtoc");
                if (toc == null)
                {
                    toc = Reader.this.source != null ? Reader.this.source.fetchToc() : null;
                }
                else
                {
                    ChapterLink[] chapters = toc.getChapters();
                    int count = 0;
                    if (chapters != null)
                        count = chapters.length;
                    // Bypasses the cached toc only when all three tests hold, and the &&
                    // short-circuits so count is decremented only once the first two pass. For
                    // example, with 120 cached chapters, prevChapterCount 118, tocStale true and
                    // chapterIndex 119, it fetches from the source. Any other case uses the cache
                    // and relies on LoadTocTask to refresh it.
                    if (count != prevChapterCount && tocStale && chapterIndex == --count)
                    {
                        toc = Reader.this.source != null ? Reader.this.source.fetchToc() : null;
                    }
                    else
                    {
                        fromCache = true;
                    }
                }
                
            }
            // A toc counts as usable only when it has a chapter array. Only a freshly fetched toc
            // is written to the cache, and a cached one triggers the background refresh.
            if (toc != null && toc.getChapters() != null)
            {
                applyToc();
                if (!localMode && !fromCache)
                    FormatUtil.saveCache(bookId, tocId, "newtoc", toc);
                if (fromCache)
                {
                    loadTask = new LoadTocTask();
                    // loadTask is kept in the field so that getLoadTask can expose the running
                    // refresh.
                    loadTask.start(new String[0]);
                }
            }
            else
            {
                // If the fetch or parse yields no toc, the cached copy is tried once more; after a
                // stale-cache refetch fails, this reuses the older cached toc. Only when that is
                // also empty does the reader post ReaderStopTask.
                toc = (Toc) FormatUtil.loadCache(bookId, tocId, "newtoc");
                if (toc != null && toc.getChapters() != null)
                    applyToc();
                else
                    mainHandler.post(new ReaderStopTask(this));
            }
            dispatchLoading(1, Type.TOC);
        }

        public abstract void onTocLoaded();

        public abstract void onTocFailed();
        
        /**
         * Does the same work as LoadTocTask.onPostExecute but on the thread running run. It then
         * posts ReaderStartTask, which is queued only after chapterLinks and chapterLinkMap are
         * set.
         */
        private void applyToc()
        {
            host = toc.getHost();
            ChapterLink[] theArray = toc.getChapters();
            chapterLinks = theArray;
            chapterLinkMap = new HashMap<Integer, ChapterLink>((int) (theArray.length / 0.7));
            for (int i = 0; i < theArray.length; ++i)
            {
                ChapterLink chapter = theArray[i];
                chapterLinkMap.put(Integer.valueOf(i), chapter);
            }
            mainHandler.post(new ReaderStartTask(this));
        }
    }
    
    /**
     * Builds a ReaderChapter for one index and passes it to onChapterReady exactly once: each
     * branch either calls it and returns or falls through to the final call, barring exceptions.
     * Status -1 is a local read failure. -2 is an unreadable link in modes 5 and 10, or an empty
     * body. -3 is an unreadable link in other modes, and -6 is a failed or refused fetch.
     */
    abstract class ChapterFetchTask implements Runnable
    {
        private Reader reader = Reader.this;
        private int index;
        
        public ChapterFetchTask(int aIndex)
        {
            index = aIndex;
        }
        
        public void run()
        {
            boolean unreadble;
            ChapterLink[] chapterLinks = reader.getChapterLinks();
            // An index past the end is clamped to the last link; for example, index 130 with 120
            // links becomes 119.
            if(chapterLinks.length > 0 && index >= chapterLinks.length)
                index = chapterLinks.length-1;
            ChapterLink chapterLink = chapterLinks[index];
            ReaderChapter chapter;
            // A null slot gets an empty chapter and is treated as unreadable.
            if (chapterLink == null)
            {
                chapter = new ReaderChapter();
                unreadble = true;
            }
            else
            {
                unreadble = chapterLink.getUnreadble();
                chapter = reader.createChapter(chapterLink, index);
            }
            if (unreadble)
            {
                if (readMode == 5 || readMode == 10)
                {
                    chapter.setStatus(-2);
                }
                else
                {
                    chapter.setStatus(-3);
                }
            }
            else if (reader.localMode)
            {
                try
                {
                    chapter.setBody(FormatUtil.readLocalChapter(reader.localPath, chapterLinks, index).getChapter().getBody());
                }
                catch (Exception e)
                {
                    chapter.setStatus(-1);
                }
            }
            else
            {
                ChapterRoot chapterRoot = null;
                if (reader.source != null)
                {
                    // The source settings are reapplied before every fetch, so a change to
                    // SourceSettings takes effect on the next chapter.
                    reader.source.setPrimaryOption(SourceSettings.primaryOption);
                    reader.source.setOption(SourceSettings.baseOption);
                    reader.source.setOption(SourceSettings.extraOption);
                    chapterRoot = reader.source.fetchChapter(chapterLink, index);
                }
                chapter.setOrder(chapterLink.getOrder());
                // A null ChapterRoot gets the fixed error text and status -6.
                if (chapterRoot == null)
                {
                    chapter.setmStatusStr("网络错误，请重试");
                    chapter.setStatus(-6);
                    onChapterReady(chapter);
                    return;
                }
                else if (!chapterRoot.isOk())
                {
                    // The shown text prefers the error message, then the plain message, and falls
                    // back to the fixed network text.
                    if (!FormatUtil.isEmpty(chapterRoot.getErrorMessage()))
                    {
                        chapter.setmStatusStr(chapterRoot.getErrorMessage());
                    }
                    else if (!FormatUtil.isEmpty(chapterRoot.getMessage()))
                    {
                        chapter.setmStatusStr(chapterRoot.getMessage());
                    }
                    else
                    {
                        chapter.setmStatusStr("网络错误，请重试");
                    }
                    chapter.setStatus(-6);
                    onChapterReady(chapter);
                    return;
                }
                else if (reader.readMode == 9 ? FormatUtil.isEmpty(chapterRoot.getChapter().getContent()) : FormatUtil.isEmpty(chapterRoot.getChapter().getBody()))
                {
                    if(reader.readMode == 9)
                    {
                        chapter.setmStatusStr("cpContent为空");
                        FormatUtil.saveFile(chapterLink.getTitle() + ".txt",chapterRoot.getErrorUrl());
                        chapter.setStatus(-6);
                        onChapterReady(chapter);
                        return;
                    }
                    else
                    {
                        chapter.setStatus(-2);
                        FormatUtil.saveFile(chapterLink.getTitle() + ".txt",chapterRoot.getErrorUrl());
                        onChapterReady(chapter);
                        return;
                    }
                }
                else
                {
                    Chapter theChapter = chapterRoot.getChapter();
                    chapter.setBody(theChapter.getBody());
                    chapter.setCpContent(theChapter.getContent());
                    chapter.setId(theChapter.getId());
                    chapter.setOrder(chapterLink.getOrder());
                    chapter.setIsVip(theChapter.isVip());
                    if(theChapter.getLink() != null)
                        chapter.setLink(theChapter.getLink());
                    // This overrides the setIsVip above, so the flag ends up as the OR of the
                    // link's and the fetched chapter's flags.
                    chapter.setIsVip(chapterLink.isVip() || theChapter.isVip());
                    chapter.setCurrency(chapterLink.getCurrency());
                    // Chapter keys are looked up by the link's order, not by the array index.
                    String key = reader.getChapterKeys().get(chapterLink.getOrder());
                    if (key != null)
                        chapter.setKey(key);
                    // The cache key is the hashed chapter link, the same key loadChapter reads, so
                    // a later load of this chapter skips the network.
                    FormatUtil.saveCache(reader.bookId, reader.tocId, AccountHelper.hashKey(chapterLink.getLink()), chapter);
                }
            }
            
            onChapterReady(chapter);
            
        }
        
        public abstract void onChapterReady(ReaderChapter chapter);
    }
    
    /**
     * Implemented here by PendingChapterRequests, which loadChapter calls when a chapter is not in
     * the cache.
     */
    interface ChapterLoader
    {
        void load(int index, PageCallback<ReaderChapter> callback, boolean force);
    }
    
    /**
     * Static, so one list is shared by every Reader; it is created empty when the class loads.
     */
    public static LinkedList<String> cachedKeys;
    private Context context;
    final int readMode;
    private boolean localMode = false;
    public String bookId;
    public String tocId;
    private String host;
    String localPath;
    private String sourceName;
    private BookReadRecord bookRecord;
    private TocReadRecord tocRecord;
    private MixTocRecord mixTocRecord;
    /**
     * Set by TocFetchTask and used for both toc and chapter fetches; it stays null in local mode.
     */
    private ReadingPosition source;
    private String chapterKey;
    private Toc toc;
    private Map<Integer, String> chapterKeys;
    private ChapterLink[] chapterLinks;
    private Map<Integer, ChapterLink> chapterLinkMap;
    /**
     * prevChapterCount and tocStale are set from outside and are read only by TocFetchTask's test
     * for bypassing the cached toc.
     */
    private int prevChapterCount;
    private boolean tocStale;
    /**
     * -1 means no saved position was found, which lets the constructor fall back to the book
     * record.
     */
    private int chapterIndex = -1;
    private int charIndex = 0;
    private ReadListener chapterListener;
    private ReadListener tocListener;
    private LoadTocTask loadTask;
    /**
     * Built with this before the constructor body runs, so PendingChapterRequests receives the
     * reader before its fields are set.
     */
    private ChapterLoader loader = new PendingChapterRequests(this);
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so every task posted
     * here runs on that thread.
     */
    Handler mainHandler = new Handler();
    ExecutorService executor = Executors.newCachedThreadPool();
    ArrayList<ReadListener> tocListeners = new ArrayList<ReadListener>();
    
    /**
     * The number of toc and chapter loads in progress. It is read and changed only inside the
     * synchronized dispatchLoading.
     */
    private Integer loadDepth = 0;
    
    static
    {
        int[] iArray = { 1, -1, 2, 3, 0 };
        cachedKeys = new LinkedList<String>();
    }

    /**
     * Restores reading progress only when the book has a read record and a toc id. Mix mode
     * (readMode 5) keeps its position in a MixTocRecord; all other modes use a TocReadRecord. A
     * book opened without its source's toc id (the book id stands for it) takes the toc whose
     * record a contents pick made. Off the shelf the read history's position wins (a contents
     * pick there goes to the history); else, with no toc record, the book record's position (kept
     * at exit and before a source switch) is the start.
     */
    public Reader(Context context, String bookId, String tocId, String sourceName, int readMode)
    {
        com.sollalix.zhuishushenqi.util.InitHelper.ensureInit();
        this.context = context;
        this.bookId = bookId;
        this.tocId = tocId;
        this.sourceName = sourceName;
        this.readMode = readMode;
        this.bookRecord = BookReadRecord.get(bookId);
        // The toc id read from TocReadRecord may be null, and then no record-based position is
        // restored.
        if (bookId.equals(this.tocId))
            this.tocId = TocReadRecord.getTocId(bookId);
        if (this.bookRecord != null && this.tocId != null)
        {
            this.bookRecord.getAuthor();
            if (isMixMode())
            {
                this.mixTocRecord = MixTocRecord.get(this.tocId);
                if (this.mixTocRecord == null)
                {
                    this.mixTocRecord = new MixTocRecord();
                    this.mixTocRecord.setBookId(this.bookId);
                    this.mixTocRecord.setTocId(this.tocId);
                }
                else
                {
                    this.chapterIndex = this.mixTocRecord.getChapterIndex();
                    this.charIndex = this.mixTocRecord.getCharIndex();
                }
            }
            else
            {
                this.tocRecord = TocReadRecord.get(this.tocId);
                if (this.tocRecord == null)
                {
                    this.tocRecord = new TocReadRecord();
                    this.tocRecord.setBookId(this.bookId);
                    this.tocRecord.setTocId(this.tocId);
                }
                else
                {
                    this.chapterIndex = this.tocRecord.getChapterIndex();
                    this.charIndex = this.tocRecord.getCharIndex();
                }
            }
        }
        // The read history is looked up only for a book that is not on the shelf.
        ReadHistoryInfo history = isOnShelf() ? null : ReadHistoryDao.getHistory(bookId);
        if (history != null)
        {
            this.chapterIndex = history.getLast_Chapter();
            this.charIndex = history.getLast_WordNum();
        }
        else if (this.chapterIndex < 0 && this.bookRecord != null)
        {
            this.chapterIndex = this.bookRecord.getChapterIndex();
            this.charIndex = this.bookRecord.getCharIndex();
        }
    }
    
    /**
     * Sets up local-file reading. readMode -1 matches none of the mode tests (5, 9, 10), and
     * bookId and tocId stay null.
     */
    public Reader(String localPath)
    {
        com.sollalix.zhuishushenqi.util.InitHelper.ensureInit();
        this.localMode = false;
        this.localMode = true;
        this.localPath = localPath;
        this.readMode = -1;
    }
    
    private boolean isMixMode()
    {
        return 5 == readMode;
    }
    
    /**
     * Always updates the in-memory position, but persists it only when the constructor found a
     * book record and created or loaded the matching toc or mix record. Save errors are printed
     * and otherwise ignored.
     */
    public final void saveProgress(int chapterIndex, int charOffset)
    {
        this.chapterIndex = chapterIndex;
        this.charIndex = charOffset;
        if (isMixMode())
        {
            try
            {
                if (bookRecord != null && mixTocRecord != null)
                {
                    mixTocRecord.setChapterIndex(this.chapterIndex);
                    mixTocRecord.setCharIndex(this.charIndex);
                    mixTocRecord.save();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                if (bookRecord != null && tocRecord != null)
                {
                    // Re-points the book record at this toc when it names another one or none, so
                    // that its stored toc id follows the source being read.
                    if (bookRecord.getTocId() == null || !bookRecord.getTocId().equals(tocId))
                    {
                        bookRecord.setTocId(tocId);
                        bookRecord.save();
                    }
                    tocRecord.setChapterIndex(this.chapterIndex);
                    tocRecord.setCharIndex(this.charIndex);
                    // The title comes from the index just set, so it is the empty string if the
                    // chapter list is not loaded or the index is out of range.
                    tocRecord.setChapterTitle(getCurrentChapterTitle());
                    tocRecord.setHost(host);
                    tocRecord.save();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public final void saveBookRecord()
    {
        BookInfo book = MyApplication.getInstance().getBookInfo();
        // Written only when the app's current book is this reader's book; mix mode stores no host
        // or title. The book's read history row, if any, moves on with it.
        if (book != null && book.getId() != null && book.getId().equals(bookId))
        {
            if (isMixMode())
                BookReadRecord.create(book, tocId, chapterIndex, charIndex, readMode);
            else
                BookReadRecord.create(book, tocId, host, getCurrentChapterTitle(), chapterIndex, charIndex, readMode);
            // The final argument is this thread's CPU time in milliseconds plus 3,600,000,
            // narrowed to int.
            ReadHistoryDao.updateHistory(bookId, "", chapterIndex, charIndex, DateUtil.formatDate(new Date()), getCurrentChapterTitle(), (int) (SystemClock.currentThreadTimeMillis() + 3600000L));
        }
    }
    
    /**
     * Starts a new thread on each call rather than using the executor.
     */
    public final void loadChapterInBackground(ChapterLoadCallback callback, boolean force)
    {
        new Thread(new ReaderListenerAdapter(this, force, callback)).start();
    }
    
    /**
     * what 0 starts a load and any other value ends one. The start-all and stop-all tasks are
     * posted only when the depth moves from 0 to 1 or from 1 to 0, while the per-type task is
     * posted every time. For example, toc start, chapter start, toc stop and chapter stop post
     * start-all only at the first step and stop-all only at the last.
     */
    synchronized void dispatchLoading(int what, Type type)
    {
        if (what == 0)
        {
            if (loadDepth == 0)
                mainHandler.post(new NotifyStartListenersTask(this));
            loadDepth += 1;
            mainHandler.post(new NotifyTypeStartTask(this, type));
        }
        else
        {
            loadDepth -= 1;
            if (loadDepth == 0)
                mainHandler.post(new NotifyStopListenersTask(this));
            mainHandler.post(new NotifyTypeStopTask(this, type));
        }
    }
    
    /**
     * Answers through the callback. Each path that answers here calls finishChapterLoad, which
     * ends a CHAPTER load in dispatchLoading. The loading or force path hands the request to the
     * loader without calling it here.
     */
    public final void loadChapter(int index, PageCallback<ReaderChapter> callback, boolean force, boolean loading)
    {
        ChapterLink[] chapters = chapterLinks;
        int chapterIdx = index;
        // With no chapter list the callback gets a chapter with status -4.
        if (chapters == null || chapters.length == 0)
        {
            ReaderChapter chapter = new ReaderChapter();
            chapter.setStatus(-4);
            callback.onResult(chapter);
            finishChapterLoad();
            return;
        }
        // Out-of-range indexes are clamped; for example, -3 becomes 0, and 200 with 120 chapters
        // becomes 119.
        if (chapterIdx < 0)
        {
            chapterIdx = 0;
        }
        else if (chapterIdx >= chapters.length)
        {
            chapterIdx = chapters.length - 1;
        }
        ChapterLink link = chapters[chapterIdx];
        // On a cache hit the chapter is rebuilt with the current link's VIP flag, currency and
        // key, then written back under the same key.
        if (bookId != null && tocId != null && link != null && link.getLink() != null)
        {
            String chapterUrl2 = AccountHelper.hashKey(link.getLink());
            Chapter cached = (Chapter) FormatUtil.loadCache(bookId, tocId, chapterUrl2);
            if (cached != null)
            {
                ReaderChapter chapter = createChapter(link, chapterIdx);
                chapter.setBody(cached.getBody());
                chapter.setCpContent(cached.getContent());
                chapter.setId(cached.getId());
                chapter.setOrder(link.getOrder());
                chapter.setIsVip(link.isVip() || cached.isVip());
                chapter.setCurrency(link.getCurrency());
                String key = getChapterKeys().get(link.getOrder());
                if (key != null)
                    chapter.setKey(key);
                FormatUtil.saveCache(bookId, tocId, chapterUrl2, chapter);
                // Exceptions from the callback are caught so that the loading count is still
                // decremented.
                try {
                    callback.onResult(chapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                finishChapterLoad();
                return;
            }
        }
        // When neither loading nor force is set, a non-VIP chapter is still fetched with force
        // true. A VIP chapter is answered at once with only its link data and is not fetched.
        if (loading || force)
        {
            loader.load(chapterIdx, callback, force);
        } else {
            if (!link.isVip())
            {
                createChapter(link, chapterIdx).setOrder(link.getOrder());
                loader.load(chapterIdx, callback, true);
            } else {
                ReaderChapter chapter = createChapter(link, chapterIdx);
                chapter.setOrder(link.getOrder());
                callback.onResult(chapter);
            }
            finishChapterLoad();
            return;
        }
    }
    
    private void finishChapterLoad()
    {
        dispatchLoading(1, Type.CHAPTER);
    }

    /**
     * Passes the last valid index so that the chapter can compare its own index with the end of
     * the toc.
     */
    private ReaderChapter createChapter(ChapterLink link, int index)
    {
        return ReaderChapter.create(link, getLastChapterIndex(), index);
    }

    public final LoadTocTask getLoadTask()
    {
        return loadTask;
    }

    public final void setTocListener(ReadListener listener)
    {
        tocListener = listener;
    }
    
    public final void setChapterListener(ReadListener listener)
    {
        chapterListener = listener;
    }

    public final ChapterLink[] getChapterLinks()
    {
        return chapterLinks;
    }

    /**
     * Created lazily, so callers never see null. Keys are chapter order values.
     */
    public final Map<Integer, String> getChapterKeys()
    {
        if (chapterKeys == null)
            chapterKeys = new HashMap<Integer, String>();
        return chapterKeys;
    }
    
    public final void setChapterKeys(Map<Integer, String> map)
    {
        chapterKeys = map;
    }

    public final void setTocStale(boolean flag)
    {
        tocStale = flag;
    }

    public final void setPrevChapterCount(int count)
    {
        prevChapterCount = count;
    }

    public final int getChapterCount()
    {
        int count = 0;
        if (chapterLinks != null)
            count = chapterLinks.length;
        return count;
    }

    /**
     * Returns 0 for an empty list too, so an empty toc and a one-chapter toc give the same value.
     */
    public final int getLastChapterIndex()
    {
        int index = getChapterCount() - 1;
        if (index < 0)
            index = 0;
        return index;
    }

    /**
     * Array clone is shallow: the array is new but the ChapterLink objects are shared.
     */
    public final ChapterLink[] copyChapterLinks()
    {
        ChapterLink[] links = null;
        if (chapterLinks != null)
            links = chapterLinks.clone();
        return links;
    }

    public final String getHost()
    {
        return host;
    }

    public final String getSourceName()
    {
        return sourceName;
    }

    public final int getChapterIndex()
    {
        return chapterIndex;
    }
    
    public final void setChapterIndex(int index)
    {
        chapterIndex = index;
    }

    public final int getCharIndex()
    {
        return charIndex;
    }
    
    /**
     * Always sets the offset to 0; the argument is not read.
     */
    public final void resetCharIndex(int count)
    {
        charIndex = 0;
    }

    /**
     * Queries the record store on each call.
     */
    public final boolean isOnShelf()
    {
        BookReadRecord record = BookReadRecord.getOnShelf(bookId);
        return record != null;
    }

    /**
     * Returns "" when no title is available, while getChapterTitle returns null in the same case.
     */
    public final String getCurrentChapterTitle()
    {
        ChapterLink chapter = null;
        if (chapterLinks != null && chapterIndex >= 0 && chapterIndex < chapterLinks.length)
            chapter = chapterLinks[chapterIndex];
        String title = "";
        if (chapter != null)
            title = chapter.getTitle();
        return title;
    }

    public final String getChapterTitle(int index)
    {
        String title = null;
        if (chapterLinks != null && index >= 0 && index < chapterLinks.length)
            title = chapterLinks[index].getTitle();
        return title;
    }
    
    /**
     * Read by TocFetchTask when it points the source at the toc.
     */
    public final void setChapterKey(String key)
    {
        chapterKey = key;
    }

    /**
     * The listener is appended to a list, so adding the same listener twice adds it twice.
     */
    @Deprecated
    public final void addTocListener(ReadListener listener)
    {
        tocListeners.add(listener);
    }

}

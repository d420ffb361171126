/*
 * Full-screen dialog that lists a book's table of contents beside a vertical seek bar. It reads
 * the book and the selected toc from the TocSelector at construction. In onCreateView, when
 * onCreate captured a live activity, it styles the window, starts a TocLoadTask thread that
 * reports to loadListener, and builds the adapter over the cached chapter keys. List scrolling and
 * the seek bar drive each other; the scrolling flag stops bar changes from moving the list
 * mid-scroll. Tapping a row posts a TocItemClickEvent and dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.TocItemClickEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.reader.ReadingPosition;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

@SuppressLint({"ValidFragment"})
@NBSInstrumented
public class NewBookInfoTocDialog extends DialogFragment
    implements android.view.View.OnClickListener, android.widget.AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener, android.widget.SeekBar.OnSeekBarChangeListener
{

    // state 0: loading, 1: list shown, 2: error shown
    static void setViewState(NewBookInfoTocDialog dialog, int state)
    {
        // Each known state leaves exactly one of the three views visible; any other value changes
        // nothing.
        switch(state)
        {
        case 0:
            dialog.tocList.setVisibility(View.GONE);
            dialog.errorView.setVisibility(View.GONE);
            dialog.loadingBar.setVisibility(View.VISIBLE);
            break;
        case 1:
            dialog.tocList.setVisibility(View.VISIBLE);
            dialog.errorView.setVisibility(View.GONE);
            dialog.loadingBar.setVisibility(View.GONE);
            break;
        case 2:
            dialog.tocList.setVisibility(View.GONE);
            dialog.errorView.setVisibility(View.VISIBLE);
            dialog.loadingBar.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    // Mirrors a position in the chapter array: with 10 chapters, 0 gives 9 and 9 gives 0. A null
    // array gives 0.
    static int getReversedPosition(NewBookInfoTocDialog dialog, int position)
    {
        return dialog.chapters == null ? 0 : dialog.chapters.length - 1 - position;
    }

    // getSelectedToc is read only once here, so a later change of selection in tocLoader does not
    // reach this dialog.
    private NewBookInfoTocDialog(UserMembership tocSource, TocSelector tocLoader, BookShelfManager dataSource, BookInfoReadLauncher readLauncher)
    {
        // The adapter receives this same list.
        chapterKeys = new LinkedList<String>();
        loadListener = new TocLoadCallback(this);
        this.tocLoader = tocLoader;
        this.tocSource = tocSource;
        this.dataSource = dataSource;
        bookInfo = tocLoader.getBookInfo();
        tocSummary = tocLoader.getSelectedToc();
    }

    public static NewBookInfoTocDialog newInstance(UserMembership tocSource, TocSelector tocSelector, BookShelfManager dataSource, BookInfoReadLauncher readLauncher)
    {
        return new NewBookInfoTocDialog(tocSource, tocSelector, dataSource, readLauncher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // activity stays null when the host is finishing or destroyed; onCreateView and
        // onItemClick then skip their work.
        if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
        {
            activity = getActivity();
            EventLogger.logNewBookInfoTocOpen(activity);
            // Style 1 is STYLE_NO_TITLE.
            setStyle(1, R.style.TocDialog_EpubAndCartoon);
        }
        // Runs even without an activity; a null position skips the toc load in onCreateView.
        readerHelper = tocLoader.createReadPosition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.new_book_info_toc_layout, container, false);
        // Setup errors are printed and swallowed. The view is still returned, and any fields after
        // the failing call stay null.
        try
        {
            if(activity != null)
            {
                getDialog().requestWindowFeature(1);
                Window window = getDialog().getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                android.view.WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // -1 is MATCH_PARENT and gravity 5 is Gravity.RIGHT, so the window fills the
                // screen from the right edge. The empty ColorDrawable below makes its background
                // transparent.
                localLayoutParams.width = -1;
                localLayoutParams.height = -1;
                localLayoutParams.gravity = 5;
                localLayoutParams.windowAnimations = R.style.NewBookInfoTocDialogAnimation;
                window.setAttributes(localLayoutParams);
                window.setBackgroundDrawable(new ColorDrawable());
                backLayout = (FrameLayout)view.findViewById(R.id.fm_back);
                loadingBar = (ProgressBar)view.findViewById(R.id.pb_loading);
                errorView = (TextView)view.findViewById(R.id.tv_error);
                tocList = (ListView)view.findViewById(R.id.toc_list);
                seekBar = (VerticalSeekBar)view.findViewById(R.id.progress_seek);
                titleView = (TextView)view.findViewById(R.id.toc_title);
                backLayout.setOnClickListener(this);
                errorView.setOnClickListener(this);
                tocList.setOnItemClickListener(this);
                tocList.setOnScrollListener(this);
                seekBar.setOnSeekBarChangeListener(this);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // titleView is set only inside the block above, so this line repeats that block's activity
        // check.
        if(activity != null)
            titleView.setText(bookInfo.getTitle());
        if(activity != null && readerHelper != null)
        {
            // onTocLoading is reported before the loader thread starts, so loading is signalled
            // first.
            if(loadListener != null)
                loadListener.onTocLoading();
            // the table of contents is loaded off the UI thread
            new Thread(new TocLoadTask(tocLoader, readerHelper, loadListener)).start();
            // Filled synchronously, before the adapter is built over the same list.
            loadChapterKeys();
            adapter = new TocListAdapter(LayoutInflater.from(activity), tocSource, dataSource, tocLoader, chapterKeys);
            tocList.setAdapter(adapter);
        }
        return view;
    }

    // Each cache key listed for this book and toc is formatted and appended. The list is never
    // cleared, so a second call would add duplicate keys.
    private void loadChapterKeys()
    {
        // When book info or the toc is null, or com.arcsoft.hpay100.b.c.isExternalStorageMounted() returns false, the key
        // list stays empty.
        if(bookInfo != null && tocSummary != null)
        {
            if(com.arcsoft.hpay100.b.c.isExternalStorageMounted())
            {
                String bookId = bookInfo.getId();
                String tocId = tocSummary.get_id();
                for(String chNum : com.arcsoft.hpay100.b.c.listCacheKeys(bookId, tocId))
                {
                    String chapterKey = UserManager.formatChapterKey(chNum);
                    chapterKeys.add(chapterKey);
                }

            }
        }
    }

    // The bar runs opposite to the list: max selects row 0, 0 selects row max, and any other p
    // selects max - p - 4, so max 100 and p 60 select row 36. All changes are ignored while the
    // list scrolls, so the setProgress calls in onScroll don't move the list back.
    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if(i != 0 && i != seekbar.getMax() && !scrolling)
            tocList.setSelection((seekBar.getMax() - i) - 4);
        if(i == seekbar.getMax() && !scrolling)
            tocList.setSelection(0);
        if(i == 0 && !scrolling)
            tocList.setSelection(seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    // The position indexes chapters directly. Bus subscribers get the chosen ChapterLink before
    // the dialog closes.
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        if(activity != null)
        {
            EventLogger.logNewBookInfoTocClick(activity);
            ChapterLink chapter = chapters[i];
            TocItemClickEvent event = new TocItemClickEvent(chapter);
            BusProvider.getInstance().post(event);
            dismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the fm_back frame has an action here.
        switch(view.getId())
        {
        case R.id.fm_back:
            dismiss();
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // 0 is SCROLL_STATE_IDLE; touch scrolling and flinging both set the flag.
        if(scrollState == 0)
        {
            scrolling = false;
        } else
        {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Progress is total - first, so it shrinks as the list moves down: 200 items with row 50
        // first give 150. At the top or on the last page, the bar is left unchanged.
        if(firstVisibleItem != 0 && firstVisibleItem != totalItemCount - visibleItemCount)
        {
            seekBar.setProgress(totalItemCount - firstVisibleItem);
        }
    }

    private Activity activity;
    public TocListAdapter adapter;
    private FrameLayout backLayout;
    private BookInfo bookInfo;
    // Not assigned in this class; onItemClick indexes it and getReversedPosition reads its length.
    ChapterLink chapters[];
    private LinkedList<String> chapterKeys;
    private boolean scrolling;
    private BookShelfManager dataSource;
    TextView errorView;
    private TocSelector.TocListener loadListener;
    ProgressBar loadingBar;
    private ReadingPosition readerHelper;
    VerticalSeekBar seekBar;
    private TextView titleView;
    private TocSummary tocSummary;
    private UserMembership tocSource;
    ListView tocList;
    private TocSelector tocLoader;
}

/*
 * Lists user-made book lists that recommend a given book, fetched ten at a time into a
 * pull-to-refresh list. onCreate reads bookId, attaches a loading footer and an item-click
 * handler, starts LoadFirstPageTask and logs an event. Both tasks call getBookLists(bookId, 10,
 * offset), append the result to the shared books list and give that list to the adapter. A full
 * page of ten installs loadMoreListener, so reaching the last row starts a LoadMoreTask at offset
 * books.size(), while a shorter page removes the listener and paging stops.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.RecommendUgcAdapter;
import com.sollalix.zhuishushenqi.api.ApiManager;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot.RecommendUGC;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendBookListActivity extends BaseActivity {

  /**
   * Starts a task only when none exists or the previous one has finished, so repeated last-item
   * callbacks during a fetch do not request the same offset twice.
   */
  private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {

    @Override
    public void onLastItemVisible() {
      if (moreTask == null || moreTask.getStatus() == AsyncTask.Status.FINISHED) {
        moreTask = new LoadMoreTask();
        moreTask.start(new String[]{bookId});
      }

    }

  };
  View footerView;
  private View loadingView;
  private TextView emptyText;
  private PullToRefreshListView listView;
  private ListView innerListView;
  RecommendBookListActivity.LoadFirstPageTask firstPageTask;
  RecommendBookListActivity.LoadMoreTask moreTask;
  private RecommendUgcAdapter adapter;
  /**
   * Accumulates every page received; its size is the offset for the next request.
   */
  List<RecommendUGC> books = new ArrayList<RecommendUGC>();
  String bookId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_book_list);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    showLoading("");
    Intent intent = getIntent();
    bookId = intent.getStringExtra("bookId");
    intent.getBooleanExtra("bookLisrfromBookinfo", false);

    loadingView = findViewById(R.id.pb_loading);
    emptyText = (TextView) findViewById(R.id.empty_text);

    footerView = View.inflate(this, R.layout.loading_item, null);
    listView = (PullToRefreshListView) findViewById(R.id.ptr_list);

    innerListView = listView.getRefreshableView();
    // The footer shows loading progress until hideLoading hides it.
    innerListView.addFooterView(footerView);
    if (com.arcsoft.hpay100.b.c.isTablet()) {
      innerListView.setFooterDividersEnabled(false);
    }
    adapter = new RecommendUgcAdapter(LayoutInflater.from(this));
    innerListView.setAdapter(adapter);

    innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one for the list's header, e.g. tapping position 1 opens item
        // 0; the upper bound excludes the footer row.
        if (position - 1 >= 0 && position - 1 < adapter.getCount()) {
          RecommendUGC ugc = (RecommendUGC) adapter.getItem(position - 1); //去除头部后的position
          if (ugc != null) {
            Intent intent = new Intent(RecommendBookListActivity.this, UGCDetailActivity.class);
            intent.putExtra("book_id", ugc.get_id());
            startActivity(intent);
          }
        }
      }

    });

    firstPageTask = new RecommendBookListActivity.LoadFirstPageTask();
    firstPageTask.start(new String[]{bookId});

    HashMap<String, String> map = new HashMap<String, String>();
    map.put("param1", bookId);
    UserManager.logEvent(this, "1030", UserManager.getUserId(), "27", map);
  }

  public final void showEmpty() {
    emptyText.setVisibility(View.VISIBLE);
  }

  /**
   * Runs at the start of every onPostExecute and also hides the empty text, so showEmpty has to be
   * called after it.
   */
  public final void hideLoading() {
    emptyText.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    footerView.setVisibility(View.GONE);
    listView.onRefreshComplete();
  }

  /**
   * Fetches the next page at the current books.size() offset; results are dropped when the task
   * was cancelled.
   */
  final class LoadMoreTask extends BaseAsyncTask2 {

    private RecommendBookListActivity activity;

    LoadMoreTask() {
      activity = RecommendBookListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
      return fetchBooks((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
      RecommendUgcRoot detailList = (RecommendUgcRoot) result;
      super.onPostExecute(detailList);
      activity.hideLoading();

      if (!isCancelled()) {
        if (detailList != null) {
          // Ten matches the request limit, so fewer rows mean the last page: e.g. 7 rows removes
          // the listener, 10 keeps it.
          int size = detailList.getBooklists().length;
          if (size > 0) {
            for (RecommendUGC book : detailList.getBooklists()) {
              activity.books.add(book);
            }
            activity.adapter.setBooks(activity.books);

            if (size < 10) {
              activity.listView.setOnLastItemVisibleListener(null);
            } else {
              activity.listView.setOnLastItemVisibleListener(loadMoreListener);
            }
          } else {
            activity.showEmpty();
          }
        } else {
          // A null result means the fetch failed or threw, reported with a toast.
          ToastUtil.showToast(activity, "");
        }
      }
    }

    /**
     * With 20 books already loaded this requests rows 20 to 29; any exception is printed and
     * yields null.
     */
    private RecommendUgcRoot fetchBooks(String... params) {
      RecommendUgcRoot root = null;
      try {
        ApiManager.init();
        root = ApiManager.getService().getBookLists(params[0], 10, activity.books.size());
      } catch (Exception e) {
        e.printStackTrace();
      }
      return root;

    }

  }

  /**
   * Loads the first page at offset 0; unlike LoadMoreTask it applies its result without checking
   * isCancelled.
   */
  final class LoadFirstPageTask extends BaseAsyncTask2 {

    private RecommendBookListActivity activity;

    LoadFirstPageTask() {
      activity = RecommendBookListActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

      return fetchFirstPage((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
      RecommendUgcRoot booklist = (RecommendUgcRoot) result;
      super.onPostExecute(booklist);
      activity.hideLoading();

      if (booklist != null) {
        int size = booklist.getBooklists().length;
        if (size > 0) {
          for (RecommendUGC book : booklist.getBooklists()) {
            activity.books.add(book);
          }

          activity.adapter.setBooks(activity.books);
          // The same ten-row rule as in LoadMoreTask decides whether paging continues.
          if (size < 10) {
            activity.listView.setOnLastItemVisibleListener(null);
          } else {
            activity.listView.setOnLastItemVisibleListener(loadMoreListener);
          }
        } else {
          activity.showEmpty();
        }
      } else {
        ToastUtil.showToast(activity, "");
      }
    }

    private RecommendUgcRoot fetchFirstPage(String... params) {
      RecommendUgcRoot detailList = null;
      try {
        ApiManager.init();
        detailList = ApiManager.getService().getBookLists(params[0], 10, 0);

      } catch (Exception e) {
        e.printStackTrace();
      }
      return detailList;
    }

  }

}

/*
 * search starts a new query from the first page and replaces any running task. onScroll then pulls
 * further pages with the same query, tag and stored cursor for as long as hasMore holds.
 * SearchTask sends the token (null for guests), keyword, tag and cursor to searchQuestions, ten at
 * a time, and either replaces or extends the list the adapter shows. If a tag is given at start,
 * the screen hides its input box and runs a tag search with no keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

// Questions found by a typed keyword, or by the tag the intent's "tag" extra names.
public class NewBookHelpSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, AbsListView.OnScrollListener {
    private EditText searchInput;
    private View loadingView;
    private View emptyView;
    private View loadingFooter;
    private NewBookHelpItem adapter;
    private List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();
    private String token;
    private String query;
    private String tag;
    private String nextPage;
    private boolean hasMore;
    private SearchTask searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbookhelp_search);
        if (UserManager.isLoggedIn()) {
            token = UserManager.getAccount().getToken();
        }
        tag = getIntent().getStringExtra("tag");
        setCustomTitle(tag != null ? tag : "搜索求助");
        searchInput = (EditText) findViewById(R.id.bookhelp_search_input);
        loadingView = findViewById(R.id.bookhelp_search_loading);
        emptyView = findViewById(R.id.bookhelp_search_empty);
        ListView listView = (ListView) findViewById(R.id.bookhelp_search_list);
        loadingFooter = getLayoutInflater().inflate(R.layout.loading_item, null);
        listView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        adapter = new NewBookHelpItem(getLayoutInflater(), 3, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        searchInput.setOnEditorActionListener(this);
        // Without a tag nothing loads until the user submits a keyword, so the loading view is
        // hidden.
        if (tag != null) {
            searchInput.setVisibility(View.GONE);
            search(null);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void search(String keyword) {
        query = keyword;
        adapter.setKeyword(keyword);
        nextPage = null;
        // Cancelling the old task, whether it was loading a first page or a further one, keeps its
        // results out of the new search's list.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchTask = new SearchTask();
        // The null cursor makes SearchTask treat this as a first page and clear the old results.
        searchTask.start(query, tag, null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For example, "  dune " is searched as "dune". Blank input, or any action other than
        // search, returns false and leaves the key to default handling.
        String keyword = searchInput.getText().toString().trim();
        if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.length() == 0) {
            return false;
        }
        UserManager.hideSoftInput(this, searchInput);
        search(keyword);
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 12 first + 8 visible of 20 total starts the next page; 11 + 8 does not.
        // Nothing loads while a task is still in flight.
        if (hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && UserManager.isTaskFinished(searchTask)) {
            loadingFooter.setVisibility(View.VISIBLE);
            searchTask = new SearchTask();
            searchTask.start(query, tag, nextPage);
        }
    }

    final class SearchTask extends BaseAsyncTask2<String, Void, NewBookHelpQuestonBean> {
        private boolean firstPage;

        @Override
        protected NewBookHelpQuestonBean doInBackground(String... params) {
            firstPage = params[2] == null;
            try {
                return ApiClient.getApi().searchQuestions(token, params[0], params[1], params[2], 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(NewBookHelpQuestonBean result) {
            // A task that a newer search replaced has been cancelled, and its result is dropped
            // here.
            if (isFinishing() || isCancelled()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            if (result == null || !result.isOk() || result.getQuestions() == null) {
                // A failed page turns paging off, so scrolling does not retry. Only a later
                // successful search turns it back on.
                hasMore = false;
                ToastUtil.show(NewBookHelpSearchActivity.this, "搜索失败，请检查网络");
                return;
            }
            if (firstPage) {
                questions.clear();
            }
            questions.addAll(result.getQuestions());
            adapter.setData(questions);
            nextPage = result.getNext();
            // More pages need both a full page of 10 and a non-empty cursor; a short page ends
            // paging even if a cursor came back.
            hasMore = result.getQuestions().size() >= 10 && !TextUtils.isEmpty(nextPage);
            emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ExposureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The books carrying one tag, a page at a time; a tap opens the book.
 */
public class BookTagListActivity extends BaseLoadingActivity
{
    private static final int PAGE_SIZE = 20;

    private String tag;
    private String searchWord;
    private boolean fromSearch;
    private List<BookSummary> books = new ArrayList<BookSummary>();
    private SearchResultAdapter adapter;
    private boolean loadingMore;
    private boolean hasMore;

    public static Intent createIntent(Context context, String tag)
    {
        return new IntentBuilder().target(context, BookTagListActivity.class).putString("tag", tag).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        tag = getIntent().getStringExtra("tag");
        fromSearch = getIntent().getBooleanExtra("fromSearch", false);
        searchWord = getIntent().getStringExtra("searchWord");
        if (searchWord == null)
            searchWord = "-1";
        setCustomTitle(tag);
        adapter = new SearchResultAdapter(LayoutInflater.from(this));
        adapter.setCategoryId(fromSearch ? "25" : "");
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BookSummary book = books.get(position);
                Intent intent = NewBookInfoActivity.createIntent(BookTagListActivity.this, book.getId());
                intent.putExtra("isFromBookTag", true);
                if (fromSearch)
                {
                    intent.putExtra("fromInput", true);
                    ExposureManager.putExposureExtras(intent, "25", searchWord, tag, "-1", position + 1 + "", "-1");
                }
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total)
            {
                if (total > 0 && first + visible >= total && hasMore && !loadingMore)
                {
                    loadingMore = true;
                    new TagBooksTask().start(books.size());
                }
            }
        });
        loadData();
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        new TagBooksTask().start(0);
    }

    final class TagBooksTask extends BaseAsyncTask2
    {
        private int start;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            start = (Integer) params[0];
            try
            {
                return ApiClient.getApi().getTagBooks(tag, start, PAGE_SIZE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            loadingMore = false;
            SearchResultRoot root = (SearchResultRoot) result;
            if (root == null || root.getBooks() == null)
            {
                hasMore = false;
                if (start == 0)
                    showError();
                return;
            }
            books.addAll(root.getBooks());
            hasMore = root.getBooks().size() >= PAGE_SIZE;
            adapter.setData(books);
            if (books.isEmpty())
                showEmpty();
            else
                showContent();
        }
    }
}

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
import com.sollalix.zhuishushenqi.adapter.CategoryBookAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.model.CategoryBookRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one category (gender male, female or press, and the major category), a page at a
 * time as the list reaches its end; a tap opens the book.
 */
public class BookCategoryListActivity extends BaseLoadingActivity
{
    private static final int PAGE_SIZE = 20;

    private String gender;
    private String major;
    private List<CategoryBook> books = new ArrayList<CategoryBook>();
    private CategoryBookAdapter adapter;
    private boolean loadingMore;
    private boolean hasMore;

    public static Intent createIntent(Context context, String gender, String major)
    {
        return new IntentBuilder().target(context, BookCategoryListActivity.class).putString("gender", gender)
                .putString("major", major).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        gender = getIntent().getStringExtra("gender");
        major = getIntent().getStringExtra("major");
        setCustomTitle(major);
        adapter = new CategoryBookAdapter(LayoutInflater.from(this));
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CategoryBook book = books.get(position);
                startActivity(NewBookInfoActivity.createIntent(BookCategoryListActivity.this, book.get_id()));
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
                    new CategoryBooksTask().start(books.size());
                }
            }
        });
        loadData();
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        new CategoryBooksTask().start(0);
    }

    final class CategoryBooksTask extends BaseAsyncTask2
    {
        private int start;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            start = (Integer) params[0];
            try
            {
                return ApiClient.getApi().getCategoryBooks(gender, major, start, PAGE_SIZE);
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
            CategoryBookRoot root = (CategoryBookRoot) result;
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

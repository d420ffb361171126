package com.sollalix.zhuishushenqi.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Books loaded a page at a time as the list reaches its end: BookCategoryListActivity and
 * BookTagListActivity, each with its own request (loadPage).
 */
public abstract class BookPageListActivity<T> extends BaseLoadingActivity
{
    private static final int PAGE_SIZE = 20;

    protected final List<T> books = new ArrayList<T>();
    private BaseListAdapter adapter;
    private boolean loadingMore;
    private boolean hasMore;

    // The books from start on, at most limit of them; null when the server gave none.
    protected abstract List<T> loadPage(int start, int limit) throws Exception;

    // Shows the adapter in the layout's list, which asks for the next page when scrolled to its end.
    protected final ListView showPages(BaseListAdapter adapter)
    {
        this.adapter = adapter;
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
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
                    new PageTask().start(books.size());
                }
            }
        });
        return listView;
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        new PageTask().start(0);
    }

    final class PageTask extends BaseAsyncTask2
    {
        private int start;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            start = (Integer) params[0];
            try
            {
                return loadPage(start, PAGE_SIZE);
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
            List<T> page = (List<T>) result;
            if (page == null)
            {
                hasMore = false;
                if (start == 0)
                    showError();
                return;
            }
            books.addAll(page);
            hasMore = page.size() >= PAGE_SIZE;
            adapter.setData(books);
            if (books.isEmpty())
                showEmpty();
            else
                showContent();
        }
    }
}

/*
 * Lists the books for one tag a page at a time, using BookPageListActivity's paging, and opens a
 * book's info screen when one is tapped. The tag read from the intent is both the title and the
 * query that loadPage sends with each page's start and limit. When the intent has fromSearch set,
 * the adapter gets a category id and the opened book's intent carries the search's exposure
 * extras.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ExposureManager;

import java.util.List;

/**
 * The books carrying one tag, a page at a time; a tap opens the book.
 */
public class BookTagListActivity extends BookPageListActivity<BookSummary>
{
    private String tag;
    private String searchWord;
    private boolean fromSearch;
    private SearchResultAdapter adapter;

    public static Intent createIntent(Context context, String tag)
    {
        // Only the tag is set here, so a screen opened this way has fromSearch false and
        // searchWord "-1".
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
        // A missing search word becomes "-1", so the exposure extras never receive null.
        if (searchWord == null)
            searchWord = "-1";
        setCustomTitle(tag);
        adapter = new SearchResultAdapter(LayoutInflater.from(this));
        // The category id is "25" only for screens opened from search; all other screens get an
        // empty id.
        adapter.setCategoryId(fromSearch ? "25" : "");
        showPages(adapter).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BookSummary book = books.get(position);
                Intent intent = NewBookInfoActivity.createIntent(BookTagListActivity.this, book.getId());
                // Every book opened from this list is marked as coming from a tag list, with or
                // without search.
                intent.putExtra("isFromBookTag", true);
                if (fromSearch)
                {
                    intent.putExtra("fromInput", true);
                    // The rank sent is 1-based: tapping the third row (position 2) sends "3".
                    ExposureManager.putExposureExtras(intent, "25", searchWord, tag, "-1", position + 1 + "", "-1");
                }
                startActivity(intent);
            }
        });
        loadData();
    }

    @Override
    protected final List<BookSummary> loadPage(int start, int limit) throws Exception
    {
        SearchResultRoot root = ApiClient.getApi().getTagBooks(tag, start, limit);
        // A null reply yields null rather than an empty list; otherwise the page is the reply's
        // book list as it is.
        return root == null ? null : root.getBooks();
    }
}

/*
 * Reads the gender and major from the intent, fills the layout's list through
 * BookPageListActivity.showPages, and lets the base class page through the books. loadPage is the
 * only request this screen adds, and it runs on the base class's background task. Each tap opens
 * the book's info screen by its id.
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
import com.sollalix.zhuishushenqi.adapter.CategoryBookAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.model.CategoryBookRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import java.util.List;

/**
 * The books of one category (gender male, female or press, and the major category), a page at a
 * time as the list reaches its end; a tap opens the book.
 */
public class BookCategoryListActivity extends BookPageListActivity<CategoryBook>
{
    private String gender;
    private String major;

    public static Intent createIntent(Context context, String gender, String major)
    {
        return new IntentBuilder().target(context, BookCategoryListActivity.class).putString("gender", gender)
                .putString("major", major).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before showPages, which looks up content_list inside this layout.
        setContentLayout(R.layout.listview);
        gender = getIntent().getStringExtra("gender");
        major = getIntent().getStringExtra("major");
        setCustomTitle(major);
        // showPages returns the list it set up, so the click handler attaches to that same list.
        showPages(new CategoryBookAdapter(LayoutInflater.from(this))).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes the inherited books list, which holds every page loaded so
                // far in list order.
                CategoryBook book = books.get(position);
                startActivity(NewBookInfoActivity.createIntent(BookCategoryListActivity.this, book.get_id()));
            }
        });
        // Loads the first page from offset 0; later pages are requested by the list's scroll
        // listener.
        loadData();
    }

    @Override
    protected final List<CategoryBook> loadPage(int start, int limit) throws Exception
    {
        // A null root maps to null, which the base class treats as no page: the error state on the
        // first load, or no more pages later on.
        CategoryBookRoot root = ApiClient.getApi().getCategoryBooks(gender, major, start, limit);
        return root == null ? null : root.getBooks();
    }
}

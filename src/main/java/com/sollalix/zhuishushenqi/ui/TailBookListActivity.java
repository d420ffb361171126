/*
 * Lists the books passed in the "book_list" Intent extra, with no network loading, and opens a
 * book's detail page when a row is tapped. The shared list layout's loading, empty and error views
 * are hidden up front because the data is already present.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BookSummaryItem;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import java.util.List;

public class TailBookListActivity extends BaseActivity {
    private BookSummaryItem bookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle(R.string.page_tail_recommend_books);
        // Unchecked cast: the extra must hold a serializable List of BookSummary.
        List<BookSummary> books=(List<BookSummary>) getIntent().getSerializableExtra("book_list");
        findViewById(R.id.content_loading_pb).setVisibility(View.GONE);
        findViewById(R.id.content_empty_text).setVisibility(View.GONE);
        findViewById(R.id.content_load_error).setVisibility(View.GONE);
        bookAdapter = new BookSummaryItem(getLayoutInflater());
        ListView listView=(ListView)findViewById(R.id.content_list);
        bookAdapter.setItems(books);
        listView.setAdapter(bookAdapter);
        listView.setOnItemClickListener(new TailBookItemClickListener(this));
    }

    protected final void openBookAt(int position)
    {
        // Positions outside 0 to count minus one, such as -1, return early instead of reaching
        // getItem.
        if ((position < 0) || (position >= this.bookAdapter.getCount()))
            return;
        BookSummary book = (BookSummary)this.bookAdapter.getItem(position);
        com.umeng.a.b_2.a(this, "read_tail_recommend", book.getTitle());
        // The detail screen is opened by book id through NewBookInfoActivity.createIntent.
        startActivity(NewBookInfoActivity.createIntent(this, book.getId()));
    }
}

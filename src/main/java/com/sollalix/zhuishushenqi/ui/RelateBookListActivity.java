/*
 * The list comes either from a serialized root in the intent or from a background fetch by book
 * id, and both paths end in showBooks, which chooses the error, empty or content view. Tapping a
 * book opens its info page and passes on the localCode extra. Rows are filled by a small adapter
 * that looks up its views by index.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * The whole list of books related to a book. Without a list in the intent it is loaded for the
 * book id.
 */
public class RelateBookListActivity extends BaseLoadingActivity {
    private RelateBookRoot root;
    private String bookId;
    private String localCode;
    private RelateBookAdapter adapter;

    /**
     * Same as newIntent plus the localCode extra; without that extra, getStringExtra returns null
     * and null is forwarded to the info page.
     */
    public static Intent createIntent(Context context, RelateBookRoot root, String title, String bookId, String localCode) {
        return newIntent(context, root, title, bookId).putExtra("localCode", localCode);
    }

    public static Intent newIntent(Context context, RelateBookRoot root, String title, String bookId) {
        return new IntentBuilder().target(context, RelateBookListActivity.class).putSerializable("relate_book_root", root)
                .putString("title", title).putString("book_id", bookId).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview_search);
        // Null when the caller passed no root, which makes loadData fetch.
        root = (RelateBookRoot) getIntent().getSerializableExtra("relate_book_root");
        bookId = getIntent().getStringExtra("book_id");
        localCode = getIntent().getStringExtra("localCode");
        setCustomTitle(getIntent().getStringExtra("title"));
        ListView listView = (ListView) findViewById(R.id.search_list);
        adapter = new RelateBookAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BookSummary book = (BookSummary) adapter.getItem(position);
            Intent intent = NewBookInfoActivity.createIntent(this, book.getId());
            intent.putExtra("isFromBookRank", true);
            intent.putExtra("localCode", localCode);
            startActivity(intent);
        });
        loadData();
    }

    @Override
    protected void loadData() {
        // A root from the intent or from an earlier successful load is shown again without a
        // request.
        if (root != null) {
            showBooks(root);
        } else {
            showLoading();
            new RelateBooksTask().start(bookId);
        }
    }

    private void showBooks(RelateBookRoot result) {
        // Roots passed in the intent go through the same checks as fetched ones: a null root, a
        // not-ok reply or a missing book list shows the error view.
        if (result == null || !result.isOk() || result.getBooks() == null) {
            showError();
        } else if (result.getBooks().isEmpty()) {
            showEmpty();
        } else {
            // A successful fetched result is kept in root, so the next loadData shows it without
            // another request.
            root = result;
            adapter.setItems(result.getBooks());
            showContent();
        }
    }

    final class RelateBooksTask extends BaseAsyncTask2<String, Void, RelateBookRoot> {
        @Override
        protected RelateBookRoot doInBackground(String... params) {
            try {
                return ApiClient.getApi().getRelateBooks(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RelateBookRoot result) {
            // Results that arrive while the activity is finishing are dropped.
            if (!isFinishing()) {
                showBooks(result);
            }
        }
    }

    final class RelateBookAdapter extends BaseListAdapter {
        RelateBookAdapter() {
            super(RelateBookListActivity.this, R.layout.list_item_relate_book);
        }

        @Override
        protected int[] viewIds() {
            // Order matters: bindView reaches each view by its index here, so 0 is the cover and 3
            // is the intro.
            return new int[]{R.id.book, R.id.title, R.id.other_read, R.id.short_intro_desc};
        }

        @Override
        protected void bindView(int position, Object item) {
            BookSummary book = (BookSummary) item;
            findView(0, CoverView.class).setImageUrl(book.getFullCover(), R.drawable.cover_default);
            setText(1, book.getTitle());
            // For example, author X with 1200 followers reads "X | 1200人在追".
            setText(2, book.getAuthor() + " | " + book.getLatelyFollower() + "人在追");
            setText(3, book.getShortIntro());
        }
    }
}

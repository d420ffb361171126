/*
 * A search started from the keyboard runs SearchTask, and its single response refills the books
 * list. The adapter is built on that same list, so in-place changes plus notifyDataSetChanged
 * update the screen. The loading view shows until the reply arrives; the empty view appears only
 * after a successful search with no hits. Tapping a row copies the BookSummary's id, title,
 * author, cover, follower count, word count and retention ratio into an AddBookItem before the
 * screen closes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// Book picker of AddAnswerActivity: search, tap a book, and it goes back as "bookItem" with result 88.
public class AnswerBookPickerActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    private EditText searchInput;
    private View loadingView;
    private TextView emptyView;
    /**
     * Shared with the adapter, so replace its contents but never the reference, or the adapter
     * keeps showing the old list.
     */
    private List<BookSummary> books = new ArrayList<BookSummary>();
    private ArrayAdapter<BookSummary> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_book_picker);
        setCustomTitle("添加书籍");
        searchInput = (EditText) findViewById(R.id.answer_book_search_input);
        loadingView = findViewById(R.id.answer_book_loading);
        emptyView = (TextView) findViewById(R.id.answer_book_empty);
        ListView listView = (ListView) findViewById(R.id.answer_book_list);
        adapter = new ArrayAdapter<BookSummary>(this, android.R.layout.simple_list_item_2, android.R.id.text1, books) {
            // Without this override the row would show only the item's toString in text1; here
            // text1 gets the title and text2 the author.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                BookSummary book = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(book.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(book.getAuthor());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchInput.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String query = searchInput.getText().toString().trim();
        // Only the search action with a non-empty trimmed query starts a search. Returning false
        // leaves other actions to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || query.length() == 0) {
            return false;
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        new SearchTask().start(query);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes books directly because the adapter shows that list in the same order.
        BookSummary book = books.get(position);
        AddBookItem item = new AddBookItem();
        item.setBookId(book.getId());
        item.setTitle(book.getTitle());
        item.setAuthor(book.getAuthor());
        item.setCover(book.getCover());
        item.setLateFollower(book.getLatelyFollower());
        item.setWordCount(book.getWordCount());
        item.setRetentionRatio(book.getRetentionRatio());
        Intent data = new Intent();
        data.putExtra("bookItem", item);
        // The result code is 88, not RESULT_OK, so the caller checks for 88. Backing out instead
        // returns RESULT_CANCELED with no data.
        setResult(88, data);
        finish();
    }

    final class SearchTask extends BaseAsyncTask2<String, Void, SearchResultRoot> {

        @Override
        protected SearchResultRoot doInBackground(String... params) {
            try {
                return ApiClient.getApi().searchBooks(params[0], 0, 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SearchResultRoot result) {
            // A screen that is already closing, for example after a pick, gets no view updates.
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // On failure the previous results stay listed, and the loading view has already been
            // hidden in either case.
            if (result == null || !result.isOk() || result.getBooks() == null) {
                ToastUtil.show(AnswerBookPickerActivity.this, "搜索失败，请检查网络");
                return;
            }
            books.clear();
            books.addAll(result.getBooks());
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

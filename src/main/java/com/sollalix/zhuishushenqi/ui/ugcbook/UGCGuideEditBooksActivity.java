/*
 * Shows the books of the shared collection with their comments, lets the user edit or remove each
 * one, and publishes the list. The books are read from UGCGuideAddCollectionActivity.collection on
 * every access, and onResume refreshes the view so that books added in the search screen appear.
 * Books picked from the shelf arrive as SelectedBooksEvent through the event bus, are fetched one
 * by one by AddBooksTask and appended. SubmitBooksTask publishes; on success it opens the detail
 * screen, sets RESULT_OK and finishes, which closes the first step too.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.SelectedBooksEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step of making a book list: its books, each with the maker's comment, added from the
 * shelf or by search, then published.
 */
public class UGCGuideEditBooksActivity extends BaseActivity {
    /**
     * Unsaved comment text keyed by book id; editComment takes and removes a book's entry, so each
     * entry is used at most once.
     */
    final Map<String, String> editedTexts = new HashMap<String, String>();
    TextView submitButton;
    private ListView listView;
    private View emptyView;
    private BooksAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_edit_books);
        setCustomActionBar("编辑书单", "发布", new EditBooksStateCallback(this));
        // The action view only exists after setCustomActionBar has installed the custom bar.
        this.submitButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.ab_action);
        this.listView = (ListView) findViewById(R.id.ugc_edit_books_list);
        this.emptyView = findViewById(R.id.ugc_edit_books_empty);
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer_ugc_publish, this.listView, false);
        footer.findViewById(R.id.ugc_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditBooksSubmitCallback(UGCGuideEditBooksActivity.this).onAction();
            }
        });
        // The footer is added before setAdapter and marked not selectable, so it gets no item
        // clicks, only its button's click.
        this.listView.addFooterView(footer, null, false);
        this.adapter = new BooksAdapter();
        this.listView.setAdapter(this.adapter);
        findViewById(R.id.ugc_add_from_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UGCGuideEditBooksActivity.this, UGCGuideSelectBookActivity.class));
            }
        });
        findViewById(R.id.ugc_add_by_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UGCGuideEditBooksActivity.this, UGCGuideAddBookActivity.class));
            }
        });
        // Registered so onBooksSelected receives events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search screen changes the shared list directly, so the list view is refreshed each
        // time this screen returns to the front.
        refreshBooks();
    }

    /**
     * Returns the shared list itself, so adds and removes through it change the collection. When
     * the collection is null it returns an immutable empty list, which would throw on add.
     */
    private List<BookSummary> books() {
        if (UGCGuideAddCollectionActivity.collection == null) {
            return Collections.emptyList();
        }
        return UGCGuideAddCollectionActivity.collection.getBooks();
    }

    final void refreshBooks() {
        this.adapter.notifyDataSetChanged();
        boolean empty = books().isEmpty();
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The publish action turns gray while the list is empty and red otherwise; canSubmit still
        // does the actual checks.
        this.submitButton.setTextColor(getResources().getColor(empty ? R.color.text_gray_A3 : R.color.text_red_EE));
    }

    /**
     * Checks run in order, title first: a list with a title but 0 books gets the "at least one
     * book" toast.
     */
    static boolean canSubmit(UGCGuideEditBooksActivity activity) {
        UGCNewCollection collection = UGCGuideAddCollectionActivity.collection;
        if (collection == null || TextUtils.isEmpty(collection.getTitle())) {
            ToastUtil.showToast(activity, "请输入书单标题");
            return false;
        }
        if (collection.getBooks().isEmpty()) {
            ToastUtil.showToast(activity, "书单中至少要有一本书");
            return false;
        }
        return true;
    }

    final void editComment(int position) {
        BookSummary book = books().get(position);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ugc_book_comment, null);
        EditText edit = (EditText) view.findViewById(R.id.ugc_comment_input);
        // A pending text for this book takes priority over its saved comment and is removed as it
        // is used.
        String text = this.editedTexts.remove(book.getId());
        edit.setText(text != null ? text : book.getAppendComment());
        // Puts the cursor after the existing text.
        edit.setSelection(edit.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(book.getTitle()).setView(view).create();
        view.findViewById(R.id.ugc_comment_save).setOnClickListener(new AppendCommentClickListener(this, book, edit, dialog));
        view.findViewById(R.id.ugc_comment_cancel).setOnClickListener(new EditBookSaveListener(this, book, edit, dialog));
        dialog.show();
        // Delayed 200 ms so it runs after the dialog has been shown.
        edit.postDelayed(new ShowKeyboardRunnable(this), 200L);
    }

    final void removeBook(int position) {
        BookSummary book = books().get(position);
        new AlertDialog.Builder(this)
                .setMessage("确定从书单中移除《" + book.getTitle() + "》吗？")
                .setPositiveButton("移除", new RemoveBookClickListener(this, books(), book))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Called through the event bus with the ids of the books picked from the shelf.
     */
    @Subscribe
    public void onBooksSelected(SelectedBooksEvent event) {
        new AddBooksTask().start(event.getBookIds());
    }

    /**
     * Fetches each id separately; one that fails or has no id is skipped, so a partial batch still
     * adds the books it found.
     */
    private final class AddBooksTask extends BaseAsyncTask2<String, Void, List<BookSummary>> {
        @Override
        protected List<BookSummary> doInBackground(String... ids) {
            List<BookSummary> found = new ArrayList<BookSummary>();
            for (String id : ids) {
                try {
                    BookInfo info = ApiClient.getInstance().getBookInfo(id, new ReportCollector[0]);
                    if (info != null && info.getId() != null) {
                        found.add(info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<BookSummary> found) {
            // The guide may have finished while the fetches ran, leaving no list to add to.
            if (UGCGuideAddCollectionActivity.collection == null) {
                return;
            }
            // The toast appears only when every fetch failed.
            if (found.isEmpty()) {
                ToastUtil.showToast(UGCGuideEditBooksActivity.this, "添加失败，请检查网络");
                return;
            }
            for (BookSummary book : found) {
                book.setSelected(true);
                books().add(book);
            }
            refreshBooks();
        }
    }

    /**
     * Publishes the list: the same request as the draft save, with false as the last argument, and
     * the draft id passed when there is one.
     */
    final class SubmitBooksTask extends BaseAsyncTask2<Void, Void, UGCBookDetail> {
        private String token;

        @Override
        protected void onPreExecute() {
            Account account = UserManager.getAccount(UGCGuideEditBooksActivity.this);
            if (account == null) {
                cancel(true);
                return;
            }
            this.token = account.getToken();
            showLoading("正在发布...");
        }

        @Override
        protected UGCBookDetail doInBackground(Void... params) {
            // Read on the worker thread and dereferenced without a null check.
            UGCNewCollection collection = UGCGuideAddCollectionActivity.collection;
            try {
                return ApiClient.getInstance().saveUGCBook(this.token, collection.getId(), collection.getTitle(), collection.getDesc(),
                        UGCGuideAddCollectionActivity.buildBooksJson(collection), false);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UGCBookDetail result) {
            hideLoading();
            if (result == null || !result.isOk() || result.getBookList() == null) {
                ToastUtil.showToast(UGCGuideEditBooksActivity.this, result != null && result.getMsg() != null ? result.getMsg() : "发布失败，请检查网络");
                return;
            }
            ToastUtil.showToast(UGCGuideEditBooksActivity.this, "发布成功");
            Intent intent = new Intent(UGCGuideEditBooksActivity.this, UGCDetailActivity.class);
            // The id the server returned for the published list is passed to the detail screen.
            intent.putExtra("book_id", result.getBookList().get_id());
            startActivity(intent);
            // RESULT_OK makes the first step finish as well, and that clears the shared
            // collection.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads books() on every call, so notifyDataSetChanged is enough after the shared list
     * changes.
     */
    private final class BooksAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return books().size();
        }

        @Override
        public Object getItem(int position) {
            return books().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(UGCGuideEditBooksActivity.this).inflate(R.layout.list_item_ugc_edit_book, parent, false);
                holder = new ItemHolder(convertView);
                // The holder is kept in the row's tag so a reused row skips the view lookups.
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.bind(books().get(position), position);
            return convertView;
        }
    }

    /**
     * Caches a row's views and rebinds them to whichever book the row shows.
     */
    final class ItemHolder {
        final UGCGuideEditBooksActivity activity = UGCGuideEditBooksActivity.this;
        private final CoverView cover;
        private final TextView title;
        private final TextView author;
        private final TextView comment;
        private final View edit;
        private final View remove;

        ItemHolder(View view) {
            this.cover = (CoverView) view.findViewById(R.id.cover);
            this.title = (TextView) view.findViewById(R.id.title);
            this.author = (TextView) view.findViewById(R.id.author);
            this.comment = (TextView) view.findViewById(R.id.ugc_book_comment);
            this.edit = view.findViewById(R.id.ugc_book_edit);
            this.remove = view.findViewById(R.id.ugc_book_remove);
        }

        void bind(BookSummary book, int position) {
            this.cover.setImageUrl(book.getFullCover(), R.drawable.cover_default);
            this.title.setText(book.getTitle());
            this.author.setText(book.getAuthor());
            // An empty or null comment shows the "tap to add a recommendation" prompt.
            this.comment.setText(TextUtils.isEmpty(book.getAppendComment()) ? "点击添加推荐语" : book.getAppendComment());
            // Listeners are rebuilt on every bind because a reused row may now show a different
            // position.
            this.comment.setOnClickListener(new ItemActionClickListener(this, position));
            this.edit.setOnClickListener(new ItemSecondaryActionClickListener(this, position));
            this.remove.setOnClickListener(new ItemTertiaryActionClickListener(this, position));
        }
    }
}

/*
 * Lets the user search the server for books and add them to, or remove them from, the list held in
 * UGCGuideAddCollectionActivity.collection, which this screen edits directly. performSearch checks
 * the keyword, hides the prompt and empty views, shows the loading view and starts SearchTask.
 * SearchTask hands the results to SearchListHolder.bind, which marks each book already in the
 * list, swaps in the new results and refreshes SearchResultAdapter. SearchPromptAdapter's filter
 * fetches suggestions only while forceFilter is set, and shows them only until a search has run.
 * The done button shows the list's size and closes the screen.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds books to the book list being made by searching for them.
 */
public class UGCGuideAddBookActivity extends BaseActivity {
    /**
     * Read by the prompt filter on its worker thread; performSearch clears it, so any filter run
     * after a search fetches no suggestions.
     */
    boolean forceFilter;
    /**
     * Last keyword searched; once it is non-null, publishResults keeps the prompt list hidden.
     */
    String searchKeyword;
    SearchEditText searchInput;
    ListView listView;
    private ListView promptList;
    private View clearButton;
    private View loadingView;
    private TextView emptyView;
    private TextView doneButton;
    /**
     * Current search results; bind replaces the whole reference, and the result adapter and the
     * position-based helpers read it on every call. It starts empty, so the adapter reports 0 rows
     * before the first search.
     */
    private List<BookSummary> results = new ArrayList<BookSummary>();
    private SearchResultAdapter resultAdapter;
    private SearchPromptAdapter promptAdapter;
    private SearchListHolder searchListHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared list is cleared when the first-step screen finishes; without it there is
        // nothing to add into, and the code below dereferences it freely.
        if (UGCGuideAddCollectionActivity.collection == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_ugc_add_book);
        setCustomTitle("搜索添加");
        this.searchInput = (SearchEditText) findViewById(R.id.ugc_search_input);
        this.clearButton = findViewById(R.id.ugc_search_clear);
        this.promptList = (ListView) findViewById(R.id.ugc_search_prompts);
        this.listView = (ListView) findViewById(R.id.ugc_search_results);
        this.loadingView = findViewById(R.id.ugc_loading);
        this.emptyView = (TextView) findViewById(R.id.ugc_empty);
        this.doneButton = (TextView) findViewById(R.id.ugc_search_done);

        this.promptAdapter = new SearchPromptAdapter(this);
        this.promptList.setAdapter(this.promptAdapter);
        this.promptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a prompt fills the box with it and searches at once, without hiding the
                // keyboard.
                searchInput.setTextByCode((String) promptAdapter.getItem(position));
                performSearch(UGCGuideAddBookActivity.this, false);
            }
        });
        this.resultAdapter = new SearchResultAdapter(this);
        this.listView.setAdapter(this.resultAdapter);
        this.searchListHolder = new SearchListHolder(this);

        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchInput.setOnUserInputListener(new SearchClearListener(this, this.promptAdapter));
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        findViewById(R.id.ugc_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch(UGCGuideAddBookActivity.this, true);
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the initial state: no clear button, and the done label showing however many books
        // the list already holds; -1 stands for no row.
        updateClearButton(this, false);
        updateSelection(this, -1);
    }

    /**
     * Membership test by id, see indexInCollection.
     */
    private static boolean inCollection(BookSummary book) {
        return indexInCollection(book) >= 0;
    }

    /**
     * Linear scan comparing ids rather than object identity, so a result object from a fresh
     * search still matches a copy of that book added earlier. Returns the first matching index, or
     * -1. Each book in the list must have a non-null id, because equals is called on it.
     */
    private static int indexInCollection(BookSummary book) {
        List<BookSummary> books = UGCGuideAddCollectionActivity.collection.getBooks();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getId().equals(book.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The keyword is trimmed first, so an input of only spaces becomes "" and triggers the toast;
     * the previous results and state are then left as they were.
     */
    static void performSearch(UGCGuideAddBookActivity activity, boolean hideKeyboard) {
        String keyword = activity.searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtil.showToast(activity, "请输入书名或作者");
            return;
        }
        activity.searchKeyword = keyword;
        activity.forceFilter = false;
        activity.promptList.setVisibility(View.GONE);
        if (hideKeyboard) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        activity.emptyView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        // SearchTask is an inner class, so it is created against this activity and writes to its
        // views when it finishes.
        activity.new SearchTask().start(keyword);
    }

    static void updateClearButton(UGCGuideAddBookActivity activity, boolean show) {
        activity.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the book only if no book with the same id is in the list, so repeated calls add it
     * once. It changes neither the row label nor the done count.
     */
    static void selectBook(UGCGuideAddBookActivity activity, int position) {
        BookSummary book = activity.results.get(position);
        if (!inCollection(book)) {
            book.setSelected(true);
            UGCGuideAddCollectionActivity.collection.getBooks().add(book);
        }
    }

    /**
     * Removes by the index of the matching id, which removes the list's own object even when the
     * result row holds a different instance. The row's selected flag is left unchanged;
     * updateBookView recomputes it from the list.
     */
    static void toggleBook(UGCGuideAddBookActivity activity, int position) {
        BookSummary book = activity.results.get(position);
        int index = indexInCollection(book);
        if (index >= 0) {
            UGCGuideAddCollectionActivity.collection.getBooks().remove(index);
        } else {
            UGCGuideAddCollectionActivity.collection.getBooks().add(book);
        }
    }

    /**
     * Syncs the row's selected flag with actual membership, then refreshes the done count.
     */
    static void updateBookView(UGCGuideAddBookActivity activity, int position) {
        BookSummary book = activity.results.get(position);
        book.setSelected(inCollection(book));
        updateSelection(activity, position);
    }

    /**
     * The label comes from the list's size, so with 3 books it reads "完成(3)"; the position
     * argument plays no part.
     */
    static void updateSelection(UGCGuideAddBookActivity activity, int position) {
        activity.doneButton.setText("完成(" + UGCGuideAddCollectionActivity.collection.getBooks().size() + ")");
    }

    /**
     * An IOException becomes null, which onPostExecute reports with the same failure text as a
     * response that is not ok.
     */
    private final class SearchTask extends BaseAsyncTask2<String, Void, SearchResultRoot> {
        @Override
        protected SearchResultRoot doInBackground(String... params) {
            try {
                return ApiClient.getInstance().searchBooks(params[0], 0, 50);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(SearchResultRoot root) {
            loadingView.setVisibility(View.GONE);
            // On failure the earlier results stay in the list; only the empty view changes to the
            // network error text.
            if (root == null || !root.isOk()) {
                emptyView.setText("搜索失败，请检查网络");
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            // A missing book list is treated as empty, so bind shows the "nothing found" text
            // instead of failing.
            searchListHolder.bind(root.getBooks() == null ? new ArrayList<BookSummary>() : root.getBooks());
        }
    }

    /**
     * Applies a finished search to the activity's state and views.
     */
    static final class SearchListHolder {
        final UGCGuideAddBookActivity activity;

        SearchListHolder(UGCGuideAddBookActivity activity) {
            this.activity = activity;
        }

        /**
         * Flags are set before the adapter is notified, so rows render as "已添加" for books already
         * in the list. The empty text is set again on each call because a failed search overwrites
         * it.
         */
        void bind(List<BookSummary> books) {
            for (BookSummary book : books) {
                book.setSelected(inCollection(book));
            }
            this.activity.results = books;
            this.activity.resultAdapter.notifyDataSetChanged();
            this.activity.emptyView.setText("没有找到相关书籍");
            this.activity.emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            // View.post queues the runnable to run after the adapter change has been handled.
            this.activity.listView.post(new ListScrollToTopRunnable(this));
        }
    }

    /**
     * Keeps no copy of the data; every call goes to activity.results, so bind only has to swap the
     * reference and notify.
     */
    static final class SearchResultAdapter extends BaseAdapter {
        final UGCGuideAddBookActivity activity;

        SearchResultAdapter(UGCGuideAddBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return this.activity.results.size();
        }

        @Override
        public Object getItem(int position) {
            return this.activity.results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field and both listeners are set on each call to clear the
            // data of the book shown before.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_ugc_search_book, parent, false);
            }
            BookSummary book = this.activity.results.get(position);
            ((CoverView) convertView.findViewById(R.id.cover)).setImageUrl(book.getFullCover(), R.drawable.cover_default);
            ((TextView) convertView.findViewById(R.id.title)).setText(book.getTitle());
            ((TextView) convertView.findViewById(R.id.author)).setText(book.getAuthor());
            TextView action = (TextView) convertView.findViewById(R.id.ugc_search_add);
            action.setText(book.isSelected() ? "已添加" : "添加");
            // Listeners capture the position, which indexes into results only until the next bind
            // replaces them.
            action.setOnClickListener(new SearchItemActionListener(this, position));
            convertView.setOnClickListener(new SearchItemClickListener(this, position));
            return convertView;
        }
    }

    /**
     * Supplies keyword suggestions for the prompt list through the Filterable interface.
     */
    static final class SearchPromptAdapter extends BaseAdapter implements Filterable {
        private final UGCGuideAddBookActivity activity;
        private List<String> prompts = new ArrayList<String>();

        SearchPromptAdapter(UGCGuideAddBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return this.prompts.size();
        }

        @Override
        public Object getItem(int position) {
            return this.prompts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_ugc_search_prompt, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.ugc_prompt_text)).setText(this.prompts.get(position));
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The keyword is read from the box when getFilter is called, on the UI thread, and the
            // constraint passed to performFiltering is ignored. Each call builds a new Filter.
            final String keyword = this.activity.searchInput.getText().toString().trim();
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<String> words = new ArrayList<String>();
                    if (SearchPromptAdapter.this.activity.forceFilter && keyword.length() > 0) {
                        try {
                            SuggestCompleteRoot root = ApiClient.getInstance().getSuggestCompletion(keyword);
                            if (root != null && root.getKeywords() != null) {
                                for (SuggestCompleteRoot.KeywordsBean bean : root.getKeywords()) {
                                    words.add(bean.getText());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = words;
                    results.count = words.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread and replaces the prompt list outright.
                    SearchPromptAdapter.this.prompts = (List<String>) results.values;
                    notifyDataSetChanged();
                    // Shown only when there are suggestions and no search has run yet; for
                    // example, 4 suggestions after searching for "x" stay hidden.
                    boolean show = results.count > 0 && SearchPromptAdapter.this.activity.searchKeyword == null;
                    SearchPromptAdapter.this.activity.promptList.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            };
        }
    }
}

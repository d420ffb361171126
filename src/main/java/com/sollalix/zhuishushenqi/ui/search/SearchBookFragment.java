/*
 * Builds the fragment from arguments, then the list with its tap and scroll handlers. search()
 * starts a first page at offset 0, or defers it until the view exists. Reaching the list's end
 * starts SearchTask at offset books.size(). SearchTask drops results for an outdated keyword,
 * replaces or extends books, and sets hasMore from whether the page came back full. The flags
 * isSearching and isLoadingMore keep one request of each kind in flight.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The book results of the search screen: the first page of a keyword, more pages as the list
 * reaches its end, and a tap opens the book's detail page.
 */
public class SearchBookFragment extends Fragment
{
	/**
	 * Results asked for per request; a page this full sets hasMore.
	 */
	static final int PAGE_SIZE = 20;

	/**
	 * True from search() until its first page returns; it also blocks load-more while a new
	 * keyword loads.
	 */
	public boolean isSearching;
	public boolean isLoading;
	/**
	 * Set when an end-of-list load starts and cleared when any SearchTask result is accepted.
	 */
	public boolean isLoadingMore;
	public boolean isRefreshing;

	private int mode;
	private boolean monthSearch;
	private boolean h5Jump;
	private boolean fromNormalPost;
	private String keyword;
	private boolean hasUpdateBook;
	/**
	 * Set when search() runs before onCreateView; the view then replays it with the stored
	 * keyword.
	 */
	private boolean pendingSearch;
	private boolean hasMore;
	/**
	 * The same list object is handed to the adapter, so clearing or appending here changes what
	 * the adapter holds.
	 */
	private List<BookSummary> books = new ArrayList<BookSummary>();

	private ListView listView;
	private View loadingView;
	private TextView emptyView;
	private SearchResultAdapter adapter;

	/**
	 * Values go through setArguments, so onCreate can read them back when the fragment is created
	 * again.
	 */
	public static SearchBookFragment newInstance(int mode, boolean monthSearch, boolean h5Jump, boolean fromNormalPost)
	{
		SearchBookFragment fragment = new SearchBookFragment();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		args.putBoolean("monthSearch", monthSearch);
		args.putBoolean("h5Jump", h5Jump);
		args.putBoolean("isFromNormalPost", fromNormalPost);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() must be set, as newInstance does.
		mode = getArguments().getInt("mode");
		monthSearch = getArguments().getBoolean("monthSearch");
		h5Jump = getArguments().getBoolean("h5Jump");
		fromNormalPost = getArguments().getBoolean("isFromNormalPost");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_search_book, container, false);
		listView = (ListView) view.findViewById(R.id.search_book_list);
		loadingView = view.findViewById(R.id.search_book_loading);
		emptyView = (TextView) view.findViewById(R.id.search_book_empty);
		adapter = new SearchResultAdapter(inflater);
		adapter.setCategoryId("25");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				openBook(position);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// onScroll fires often, so the two flags stop duplicate requests. Example: first
				// row 10, 10 visible, total 20 gives 20 >= 20 and starts a page.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore
						&& !isLoadingMore && !isSearching)
				{
					isLoadingMore = true;
					// The next page starts at the count already loaded. Example: with 40 books,
					// start is 40.
					new SearchTask().start(keyword, books.size());
				}
			}
		});
		// Replays a search that arrived before the views existed, now that listView is set.
		if (pendingSearch)
		{
			pendingSearch = false;
			search(hasUpdateBook, keyword);
		}
		return view;
	}

	/**
	 * Starts the first page for the keyword; before the view exists the search waits for it.
	 */
	public final void search(boolean hasUpdateBook, String keyword)
	{
		this.hasUpdateBook = hasUpdateBook;
		this.keyword = keyword;
		// Before onCreateView, listView is null; only the keyword and flag are kept.
		if (listView == null)
		{
			pendingSearch = true;
			return;
		}
		isSearching = true;
		isLoading = true;
		// Old results are cleared and the emptied list is shown at once, so they vanish while the
		// new page loads.
		books.clear();
		adapter.setKeyword(keyword);
		adapter.setData(books);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		new SearchTask().start(keyword, 0);
	}

	public final void setMode(int mode)
	{
		this.mode = mode;
	}

	private void openBook(int position)
	{
		if (position < 0 || position >= books.size())
		{
			return;
		}
		BookSummary book = books.get(position);
		Intent intent = NewBookInfoActivity.createIntent(getActivity(), book.getId());
		ExposureManager.putExposureExtras(intent, "25", keyword, "搜索结果", "-1", position + 1 + "", "-1");
		intent.putExtra("fromInput", true);
		intent.putExtra("monthSearch", monthSearch);
		intent.putExtra("isFromNormalPost", fromNormalPost);
		startActivity(intent);
		EventLogger.logNewSearchClick(getActivity(), "搜索结果书籍点击量");
	}

	/**
	 * Started with the keyword and the offset, which it keeps for onPostExecute to check and to
	 * decide between replacing and appending.
	 */
	final class SearchTask extends BaseAsyncTask2
	{
		private String query;
		private int start;

		@Override
		protected final Object doInBackground(Object[] params)
		{
			query = (String) params[0];
			start = (Integer) params[1];
			try
			{
				// A failure of any kind returns null, which onPostExecute treats as a failed page.
				return ApiClient.getApi().searchBooks(query, start, PAGE_SIZE);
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
			// A later keyword has replaced this one, or the screen is gone.
			if (!query.equals(keyword) || getActivity() == null || (!isSearching && !isLoadingMore))
			{
				return;
			}
			// Clearing all three flags lets the next end-of-list scroll start another page.
			isSearching = false;
			isLoading = false;
			isLoadingMore = false;
			loadingView.setVisibility(View.GONE);
			SearchResultRoot root = (SearchResultRoot) result;
			// A failed page sets hasMore false, so scrolling stops asking. The error shows only if
			// nothing is listed; a failed later page keeps the books already shown.
			if (root == null || root.getBooks() == null)
			{
				hasMore = false;
				if (books.isEmpty())
				{
					emptyView.setText(R.string.search_failed);
					emptyView.setVisibility(View.VISIBLE);
				}
				return;
			}
			// Offset 0 replaces the list; later pages append to it.
			if (start == 0)
			{
				books.clear();
			}
			books.addAll(root.getBooks());
			// A full page may have more after it. Example: 20 books gives true, 13 gives false.
			hasMore = root.getBooks().size() >= PAGE_SIZE;
			adapter.setData(books);
			// A successful page with no books at all shows the not-found text.
			if (books.isEmpty())
			{
				emptyView.setText("没有找到相关书籍");
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Shows the books by one author, searched by the keyword in the starting intent. onCreate reads
 * the keyword and origin flags and sets up a SearchResultAdapter with that keyword and a category
 * id chosen by origin. loadData then runs SearchTask, which fetches the author's books off the
 * main thread through ApiClient and hands the list to the adapter. The result decides whether the
 * content, empty or error view is shown.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

public class AuthorBooksActivity extends BaseLoadingActivity
{
  String searchWord;
  String keyword;
  String categoryId = "";

  boolean fromSearch;
  boolean fromBookinfo;

  ListView resultList;
  SearchResultAdapter adapter;

  /**
   * Only the keyword extra is set here, so the origin flags read in onCreate default to false and
   * the search word to null.
   */
  public static Intent createIntent(Context context, String keyword) {
    return new IntentBuilder().target(context, AuthorBooksActivity.class).putString("keyword", keyword).build();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentLayout(R.layout.listview_search);
    keyword = getIntent().getStringExtra("keyword");
    fromSearch = getIntent().getBooleanExtra("fromSearch", false);
    fromBookinfo = getIntent().getBooleanExtra("fromBookinfo", false);
    searchWord = getIntent().getStringExtra("searchWord");
    // A missing search word becomes "-1".
    if (searchWord == null) {
      searchWord = "-1";
    }
    setCustomTitle(keyword);
    resultList = ((ListView)findViewById(R.id.search_list));
    adapter = new SearchResultAdapter(LayoutInflater.from(this));
    adapter.setKeyword(keyword);
    // fromBookinfo wins over fromSearch when both are set; with neither, the category id stays
    // empty.
    if (fromBookinfo)
      categoryId = "274";
    else if (fromSearch)
      categoryId = "25";
    adapter.setCategoryId(categoryId);
    resultList.setAdapter(adapter);
    resultList.setOnItemClickListener(new AuthorBookItemClickListener(this));
    loadData();
  }

  @Override
  protected final void loadData() {
    showLoading();
    // The keyword is the only argument, and searchBooks reads it back as element 0.
    new SearchTask().start(new String[] { keyword });
  }

  final class SearchTask extends BaseAsyncTask2
  {
	private AuthorBooksActivity activity = AuthorBooksActivity.this;

    private SearchTask()
    {
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      // The cast holds because loadData passes a String array.
      return searchBooks((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      List localList = (List)paramObject;
      super.onPostExecute(localList);
      // Any non-null result goes to the adapter, empty or not; only the view shown differs.
      if (localList != null)
      {
        if (localList.size() > 0)
          activity.showContent();
        else
          activity.showEmpty();
        activity.adapter.setData(localList);
      }
      else {
    	// A null list means the request threw, returned no root, or returned no books.
    	activity.showError();
        ToastUtil.show(activity, R.string.search_failed);
      }
    }

    private List<BookSummary> searchBooks(String... paramArrayOfString)
    {
      try
      {
        // Exceptions are printed and become a null result instead of reaching the task.
        SearchResultRoot localSearchResultRoot = ApiClient.getInstance().getAuthorBooks(paramArrayOfString[0]);
        if (localSearchResultRoot != null)
          return localSearchResultRoot.getBooks();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return null;
    }
  }
}

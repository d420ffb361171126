/*
 * Reads the ranking id and title from the intent, then shows the loading state while
 * RankDetailLoadTask fetches that ranking off the main thread. The ranking's books fill the
 * adapter, which is tagged with the channel value "1005", the title as referrer, and the rank id
 * as section. A tap opens the book's info screen with a flag marking it as opened from a ranking,
 * plus exposure extras giving its place in the list.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BookRankDetailAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookRankDetailRoot;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ExposureManager;

/**
 * The books of one ranking, in rank order; a tap opens the book.
 */
public class BookRankDetailActivity extends BaseLoadingActivity
{
    private String rankId;
    private String title;
    private ListView listView;
    private BookRankDetailAdapter adapter;

    public static Intent createIntent(Context context, String id, String title)
    {
        return new IntentBuilder().target(context, BookRankDetailActivity.class).putString("rank_id", id)
                .putString("rank_title", title).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        rankId = getIntent().getStringExtra("rank_id");
        title = getIntent().getStringExtra("rank_title");
        setCustomTitle(title);
        adapter = new BookRankDetailAdapter(LayoutInflater.from(this));
        // The same "1005" is passed to putExposureExtras when a book is tapped.
        adapter.setChannelName("1005");
        adapter.setReferrer(title);
        adapter.setSectionName(rankId);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BookRankDetail book = (BookRankDetail) adapter.getItem(position);
                Intent intent = NewBookInfoActivity.createIntent(BookRankDetailActivity.this, book.get_id());
                intent.putExtra("isFromBookRank", true);
                // Places are counted from 1, so the top row at position 0 is reported as "1".
                ExposureManager.putExposureExtras(intent, "1005", "-1", title, "-1", position + 1 + "", "-1");
                startActivity(intent);
            }
        });
        loadData();
    }

    @Override
    protected final void loadData()
    {
        // Called again by a tap on the error view, so each retry shows the spinner and starts a
        // fresh task.
        showLoading();
        new RankDetailLoadTask().start();
    }

    final class RankDetailLoadTask extends BaseAsyncTask2
    {
        @Override
        protected final Object doInBackground(Object[] params)
        {
            try
            {
                // Runs off the main thread; any error is caught below and becomes a null result.
                return ApiClient.getApi().getRankDetail(rankId);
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
            BookRankDetailRoot root = (BookRankDetailRoot) result;
            // A missing reply, ranking or book list at any level is treated as a failed load.
            if (root == null || root.getRanking() == null || root.getRanking().getBooks() == null)
            {
                showError();
                return;
            }
            // An empty book list loads without error but shows the empty state instead of the
            // content.
            adapter.setData(root.getRanking().getBooks());
            if (root.getRanking().getBooks().isEmpty())
                showEmpty();
            else
                showContent();
        }
    }
}

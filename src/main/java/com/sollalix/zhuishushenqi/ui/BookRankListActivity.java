/*
 * Fetches the ranking lists and shows them in a list view, then opens a ranking's detail screen
 * when one is tapped. onCreate builds the adapter, registers the activity on the event bus and
 * calls loadData. loadData shows the loading state and starts RankLoadTask, which fetches the
 * ranks off the main thread. Its onPostExecute shows either the error view or the adapter's data,
 * and then the content or empty state. Taps reach the activity as BookRankClickEvent posts on the
 * bus, not as list-item clicks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BookRankAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BookRankClickEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BookRankRoot;
import com.sollalix.zhuishushenqi.model.BookRankSummary;
import com.sollalix.zhuishushenqi.util.EventLogger;

/**
 * The rankings, male then female; a tapped ranking opens its books.
 */
public class BookRankListActivity extends BaseLoadingActivity
{
    private BookRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        setCustomTitle("排行榜");
        adapter = new BookRankAdapter(LayoutInflater.from(this));
        ((ListView) findViewById(R.id.content_list)).setAdapter(adapter);
        // Registering here, before any row can be tapped, lets onRankClick receive the click
        // events. onDestroy unregisters so the bus no longer points at the destroyed activity.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        new RankLoadTask().start();
    }

    @com.squareup.otto.Subscribe
    public void onRankClick(BookRankClickEvent event)
    {
        BookRankSummary summary = event.getSummary();
        // The event says which list the tap came from; it is logged as "male" or "female" along
        // with the ranking title.
        EventLogger.logBookRankListItem(this, event.isMale() ? "male" : "female", summary.getTitle());
        startActivity(BookRankDetailActivity.createIntent(this, summary.get_id(), summary.getTitle()));
    }

    final class RankLoadTask extends BaseAsyncTask2
    {
        @Override
        protected final Object doInBackground(Object[] params)
        {
            try
            {
                // Any exception is printed and becomes a null result, which onPostExecute shows as
                // an error.
                return ApiClient.getApi().getRanks();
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
            BookRankRoot root = (BookRankRoot) result;
            // Both lists must be present; a reply missing either the male or the female part shows
            // the error view instead of a partial list.
            if (root == null || root.getMale() == null || root.getFemale() == null)
            {
                showError();
                return;
            }
            adapter.updateRankData(root);
            // A reply with both lists present can still produce zero rows, which shows the empty
            // state rather than a blank list.
            if (adapter.getCount() > 0)
                showContent();
            else
                showEmpty();
        }
    }
}

/*
 * On creation it shows the loading state and starts CategoryLoadTask, which fetches the categories
 * off the main thread. When the task finishes, it rebuilds three parallel records: the adapter's
 * row text, plus the gender and major lists that map a tapped row back to its request parameters.
 * A failed load shows the error state, whose tap calls loadData again.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookCategoryRoot;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the male, female and press shelves with their book counts; a tap opens the
 * category's books.
 */
public class BookCategoryActivity extends BaseLoadingActivity
{
    /**
     * Kept in step with majors and with the adapter's rows: index i of each list describes list
     * row i.
     */
    private List<String> genders = new ArrayList<String>();
    private List<String> majors = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    public static Intent createIntent(Context context)
    {
        return new IntentBuilder().target(context, BookCategoryActivity.class).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        setCustomTitle("分类");
        // Starts empty; rows are added only by addCategories after a load succeeds.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position indexes the parallel lists directly, which holds because
                // addCategories appends to all three together.
                EventLogger.logBookCategoryMajorClick(BookCategoryActivity.this, majors.get(position));
                startActivity(BookCategoryListActivity.createIntent(BookCategoryActivity.this, genders.get(position),
                        majors.get(position)));
            }
        });
        loadData();
    }

    @Override
    protected final void loadData()
    {
        // Shows the loading state first, so a retry from the error view shows the spinner again
        // while the task runs.
        showLoading();
        new CategoryLoadTask().start();
    }

    private void addCategories(String gender, String label, List<BookCategoryRoot.Category> categories)
    {
        // A missing group is skipped, so a reply with only some of the three groups still fills
        // the list.
        if (categories == null)
        {
            return;
        }
        for (BookCategoryRoot.Category category : categories)
        {
            genders.add(gender);
            majors.add(category.getName());
            // Row text for a 男生 category with a 1234 book count, for example, is the label, " · ",
            // the category name, then "（1234本）".
            adapter.add(label + " · " + category.getName() + "（" + category.getBookCount() + "本）");
        }
    }

    final class CategoryLoadTask extends BaseAsyncTask2
    {
        @Override
        protected final Object doInBackground(Object[] params)
        {
            try
            {
                // Any request error is caught below and becomes a null result.
                return ApiClient.getApi().getCategories();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Null means the load failed; onPostExecute turns it into the error state.
            return null;
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            BookCategoryRoot root = (BookCategoryRoot) result;
            if (root == null)
            {
                showError();
                return;
            }
            // Clears all three lists before refilling them, so a retry never duplicates rows or
            // lets them fall out of step.
            genders.clear();
            majors.clear();
            adapter.clear();
            // The groups are added in this order, so all male rows come first, then female, then
            // press.
            addCategories("male", "男生", root.getMale());
            addCategories("female", "女生", root.getFemale());
            addCategories("press", "出版", root.getPress());
            // A reply that loads but has no categories shows the empty state, not the error state.
            if (adapter.getCount() > 0)
                showContent();
            else
                showEmpty();
        }
    }
}

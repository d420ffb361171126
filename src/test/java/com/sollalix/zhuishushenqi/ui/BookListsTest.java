/*
 * Tests that a category, a rank and a tag list each lead to a book, reading each screen through
 * its content_list ListView. Rows are built straight from the adapter, searched by their texts and
 * clicked with performItemClick. The intent the activity started is then taken from its shadow and
 * either launched or checked for its book_id.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category, a rank and a tag list each open from their entry and lead to a book. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.content_list);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no view to reuse, so its texts come from a new view rather than
        // one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static int find(ListView list, String text) {
        // Scans rows in order and returns the first whose texts contain the given one; an absent
        // text fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (TestApp.texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in list");
    }

    private static Intent click(Activity activity, int position) {
        ListView list = list(activity);
        // The row position is passed as both position and id.
        list.performItemClick(row(list, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryLeadsToBook() {
        BookCategoryActivity categories = TestApp.launch(BookCategoryActivity.class,
                BookCategoryActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The "悬疑" category holds one book, "零号档案馆", which is b003.
        Intent intent = click(categories, find(list(categories), "悬疑"));
        BookCategoryListActivity books = TestApp.launch(BookCategoryListActivity.class, intent);
        assertEquals(1, list(books).getCount());
        assertTrue(TestApp.texts(row(list(books), 0)).contains("零号档案馆"));
        assertEquals("b003", click(books, 0).getStringExtra("book_id"));
    }

    @Test
    public void rankLeadsToBook() {
        BookRankListActivity ranks = TestApp.launch(BookRankListActivity.class,
                new IntentBuilder().target(RuntimeEnvironment.getApplication(), BookRankListActivity.class).build());
        ListView list = list(ranks);
        // The rank row is clicked as a view rather than through the list's item click, and the
        // detail screen it starts must list more than one book.
        View rank = row(list, find(list, "人气"));
        rank.performClick();
        TestApp.settle();
        BookRankDetailActivity detail = TestApp.launch(BookRankDetailActivity.class, shadowOf(ranks).getNextStartedActivity());
        assertTrue(list(detail).getCount() > 1);
        Intent book = click(detail, 0);
        assertEquals(NewBookInfoActivity.class.getName(), book.getComponent().getClassName());
        // Only the b00 prefix is checked for the first ranked book.
        assertTrue(book.getStringExtra("book_id").startsWith("b00"));
    }

    @Test
    public void tagLeadsToBook() {
        BookTagListActivity tag = TestApp.launch(BookTagListActivity.class,
                BookTagListActivity.createIntent(RuntimeEnvironment.getApplication(), "治愈"));
        // The "治愈" tag lists two books; the first must be b004 or b008, and its intent carries
        // isFromBookTag set to true.
        assertEquals(2, list(tag).getCount());
        Intent book = click(tag, 0);
        assertTrue(book.getStringExtra("book_id").matches("b00[48]"));
        assertTrue(book.getBooleanExtra("isFromBookTag", false));
    }
}

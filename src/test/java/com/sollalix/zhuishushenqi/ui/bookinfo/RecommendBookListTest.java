/*
 * Opens the book detail for b001 and follows the recommend frame's "more" link into
 * RecommendBookListActivity. That screen's pull-to-refresh list must show no empty text and hold
 * exactly one book list, 热血少年成长向. Clicking that row is expected to start UGCDetailActivity, with
 * the list's id passed as the book_id extra.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.RecommendBookListActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book detail's "related book lists - more" lists the server's book lists holding the book. */
@RunWith(RobolectricTestRunner.class)
public class RecommendBookListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void moreListsBookListsHoldingTheBook() {
        NewBookInfoActivity detail = TestApp.launch(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b001"));
        // book_list_more is looked up inside the recommend frame, so the link clicked is that
        // section's own.
        detail.findViewById(R.id.content_frame_recommend).findViewById(R.id.book_list_more).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        RecommendBookListActivity lists = TestApp.launch(RecommendBookListActivity.class, intent);

        // The rows live in the ListView inside the PullToRefreshListView, not in the wrapper
        // itself.
        ListView list = ((PullToRefreshListView) lists.findViewById(R.id.ptr_list)).getRefreshableView();
        assertEquals(View.GONE, lists.findViewById(R.id.empty_text).getVisibility());
        // Position 1 of the list's adapter is taken as the data row, so one header view precedes
        // it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("热血少年成长向", ((TextView) row.findViewById(R.id.recommend_ugc_title)).getText().toString());
        // Headers and footers are subtracted from the count, so only data rows are counted:
        // exactly one book list holds b001.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The click passes position 1 and id 0, the same header-offset row built above.
        list.performItemClick(row, 1, 0);
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(UGCDetailActivity.class.getName(), next.getComponent().getClassName());
        // The book list's id is sent under the book_id extra key.
        assertEquals("l002", next.getStringExtra("book_id"));
    }
}

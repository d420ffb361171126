/*
 * Checks the shelf tab of home using books added through the book detail screen. Each test starts
 * the server and restarts storage. addFromDetail launches a detail screen, clicks its add button
 * and settles; openHome launches home; row builds the row view at an index counted after the
 * list's header views. pull sends raw touch events to the pull-to-refresh view to start a check
 * with the server. The tests cover row text and the reader launch, update marking and its failure
 * toast, batch deletion and the empty-shelf link.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shelf tab: books added on the detail screen, opened, refreshed, removed; the empty shelf. */
@RunWith(RobolectricTestRunner.class)
public class HomeShelfTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void bookAddedOnDetailShowsOnShelfAndOpensInReader() {
        addFromDetail("b001");
        HomeActivity home = openHome();
        ListView list = shelfList(home);
        View row = row(list, 0);
        assertEquals("星河剑歌", ((TextView) row.findViewById(R.id.shelf_item_title)).getText().toString());
        // The description joins the author and the last chapter stored in the shelf record, so the
        // check follows whatever chapter the server sent at add time.
        assertEquals("青石居士 | " + BookReadRecord.get("b001").getLastChapter(),
                ((TextView) row.findViewById(R.id.shelf_item_desc)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.shelf_item_updated).getVisibility());

        // performItemClick takes the adapter position, so the header count is added back in; the
        // started reader intent must carry the book id extra.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b001", started.getStringExtra("bookId"));
    }

    @Test
    public void pullToRefreshMarksABookUpdatedOnTheServer() throws Exception {
        addFromDetail("b002");
        HomeActivity home = openHome();
        // The chapter is published after home is already open, so only the pull can make the row
        // show it as updated.
        TestServer.start().publishChapter("b002", "第九章 新菜上桌", "今天的新菜是桂花糖藕。");
        pull(home.findViewById(R.id.shelf_list));
        TestApp.settle();

        View row = row(shelfList(home), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.shelf_item_updated).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.shelf_item_desc)).getText().toString().endsWith("第九章 新菜上桌"));
        assertEquals("1本书有更新", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the second pull cannot reach it and must show the
        // network-failure toast.
        TestServer.stop();
        pull(home.findViewById(R.id.shelf_list));
        TestApp.settle();
        assertEquals("检查更新失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchEditRemovesTheChosenBook() {
        addFromDetail("b001");
        addFromDetail("b003");
        HomeActivity home = openHome();
        ListView list = shelfList(home);
        TestApp.tapText(home.getWindow().getDecorView(), "批量管理");
        int[] wifi = new int[2];
        home.findViewById(R.id.shelf_wifi).getLocationInWindow(wifi);
        // After batch mode is entered, the WiFi button's x position in the window must lie past
        // half the list's width, on the right side of the bar.
        assertTrue("WiFi传书 over 书架 at " + wifi[0], wifi[0] > list.getWidth() / 2);
        View row = row(list, 0);
        String chosen = ((TextView) row.findViewById(R.id.shelf_item_title)).getText().toString();
        // In batch mode the item click selects the row. Whichever book comes first is chosen, so
        // the checks below hold for either order.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        home.findViewById(R.id.shelf_edit_delete).performClick();
        TestApp.settle();

        // Rows are counted without headers and footers. Exactly one row and one record must
        // remain, and there must be no shelf entry for the chosen book.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String kept = ((TextView) row(list, 0).findViewById(R.id.shelf_item_title)).getText().toString();
        assertTrue(!kept.equals(chosen));
        assertEquals(1, BookReadRecord.getAll().size());
        // 星河剑歌 is the title of b001, as the first test shows, so any other chosen title maps to
        // b003.
        assertNull(BookReadRecord.getOnShelf(chosen.equals("星河剑歌") ? "b001" : "b003"));
    }

    @Test
    public void emptyShelfLeadsToTheBookCity() {
        HomeActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.shelf_empty).getVisibility());
        home.findViewById(R.id.shelf_empty_go_city).performClick();
        // Tab index 1 is the book city.
        assertEquals(1, home.getCurrentTabIndex());
    }

    private static void addFromDetail(String bookId) {
        NewBookInfoActivity detail = TestApp.launch(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), bookId));
        detail.findViewById(R.id.book_detail_info_add).performClick();
        TestApp.settle();
    }

    private static HomeActivity openHome() {
        return TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private static ListView shelfList(HomeActivity home) {
        return ((PullToRefreshListView) home.findViewById(R.id.shelf_list)).getRefreshableView();
    }

    private static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pull(View view) {
        // All events share the down time t, and each event's time lies after it. The finger goes
        // down at y 10 in the middle of the view, then moves from y 40 to 1000 in 60-pixel steps,
        // which is 17 moves (40, 100, …, 1000). It lifts at y 1000, so the whole drag is 990
        // pixels.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
    }
}

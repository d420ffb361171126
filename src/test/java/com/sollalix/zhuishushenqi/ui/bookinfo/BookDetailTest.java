/*
 * Drives NewBookInfoActivity in Robolectric against TestServer, with storage restarted before each
 * test. Books are opened by id through open(); text() reads a TextView, and row() builds a list
 * row from the adapter. The tests cover the header fields, toggling the shelf, a full 500-row
 * shelf, starting the reader and writing history, and the "toc" dialog's icons after a chapter
 * purchase. They also cover the reader's chapter index after a contents pick, the author's and
 * related books, whole-book caching, and price state. Tests that set the static
 * MyApplication.isCacheWholeBook clear it in a finally block, so later tests start with it false.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Book detail: header and latest chapter, shelf, read, the TOC dialog with its locks, author's books. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    /**
     * The intent comes from NewBookInfoActivity.createIntent, so the book id travels under the
     * same extra the activity reads.
     */
    private static NewBookInfoActivity open(String bookId) {
        return TestApp.launch(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), bookId));
    }

    /**
     * The id must name a TextView under root; any other view type fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBookAndTogglesShelf() {
        NewBookInfoActivity activity = open("b001");
        View root = activity.getWindow().getDecorView();
        assertEquals("星河剑歌", text(root, R.id.book_title));
        assertEquals("青石居士", text(root, R.id.book_author));
        // The server's b001 has five chapters, as both this count text and the five-row contents
        // list below expect.
        assertEquals("共5章", text(root, R.id.chapter_count));
        assertTrue(text(root, R.id.chapter_update).startsWith("更新至"));
        // 更新至 is three characters long, so a length above 3 means chapter text follows the prefix.
        assertTrue(text(root, R.id.chapter_update).length() > 3);
        assertTrue(text(root, R.id.short_intro_desc).length() > 2);

        // The add control is a toggle. The first click puts b001 on the shelf and switches the
        // label to the remove string; the second click reverses both.
        root.findViewById(R.id.book_detail_info_add).performClick();
        TestApp.settle();
        assertNotNull(BookReadRecord.getOnShelf("b001"));
        assertEquals(activity.getString(R.string.book_info_remove_book), text(root, R.id.book_detail_info_add_text));
        root.findViewById(R.id.book_detail_info_add).performClick();
        TestApp.settle();
        assertNull(BookReadRecord.getOnShelf("b001"));
        assertEquals(activity.getString(R.string.book_info_add_book), text(root, R.id.book_detail_info_add_text));
    }

    @Test
    public void tappedControlsOfTheScrollingDetailReact() {
        NewBookInfoActivity activity = open("b001");
        View root = activity.getWindow().getDecorView();
        // A true visible rect means the title is on screen in the first viewport.
        assertTrue(activity.findViewById(R.id.book_title).getGlobalVisibleRect(new Rect()));
        ScrollView scroll = activity.findViewById(R.id.main_scroll_view);
        // The scroll view's content is taller than the scroll view, so the controls tapped below
        // sit inside a detail that scrolls.
        assertTrue(scroll.getChildAt(0).getHeight() > scroll.getHeight());

        TestApp.tapText(root, "追更新");
        TestApp.settle();
        assertNotNull(BookReadRecord.getOnShelf("b001"));
        TestApp.tapText(root, "共5章");
        TestApp.settle();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("toc")).dismiss();
        TestApp.tapText(root, "社区");
        assertEquals(BookPostTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApp.settle();
        TestApp.tapText(root, "开始阅读");
        assertEquals(ReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApp.settle();
        // isCacheWholeBook is static application state; the finally block clears it even if the
        // assertion fails.
        try {
            TestApp.tapText(root, "全本下载");
            assertTrue(com.sollalix.zhuishushenqi.MyApplication.isCacheWholeBook);
        } finally {
            com.sollalix.zhuishushenqi.MyApplication.isCacheWholeBook = false;
        }
    }

    @Test
    public void fullShelfRefusesAdd() {
        android.database.sqlite.SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Writes 500 undeleted BookReadRecord rows (book ids x0 to x499) straight into the
        // database, so the shelf already counts 500 books when b002 is added. The test expects
        // that count to refuse the add and toast book_add_overflow.
        for (int i = 0; i < 500; i++) {
            db.execSQL("INSERT INTO BookReadRecord (book_id, deleted) VALUES ('x" + i + "', 0)");
        }
        NewBookInfoActivity activity = open("b002");
        activity.findViewById(R.id.book_detail_info_add).performClick();
        assertNull(BookReadRecord.getOnShelf("b002"));
        assertEquals(activity.getString(R.string.book_add_overflow), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readOpensReaderAndWritesHistory() {
        NewBookInfoActivity activity = open("b003");
        // book_detail_info_search is the read button. The reader intent carries the id under
        // bookId, not book_id.
        activity.findViewById(R.id.book_detail_info_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b003", next.getStringExtra("bookId"));
        // Reading is expected to record history for the book immediately, with no settle between
        // the click and this check.
        assertTrue(com.arcsoft.hpay100.b.c.hasReadHistory("b003"));
    }

    @Test
    public void tocLocksUnboughtVipChaptersAndOpensReader() throws Exception {
        // The login token is used to buy chapter b001-4 on the server before the detail opens, so
        // the contents dialog sees one purchase.
        Account account = TestApp.login("13800000001");
        TestApp.post("/purchase/book/b001/chapter", "token=" + account.getToken() + "&chapterId=b001-4");
        NewBookInfoActivity activity = open("b001");
        activity.findViewById(R.id.book_info_toc_container).performClick();
        TestApp.settle();
        // One stored key for b001, reachable under 4 and 32 characters long, matches the single
        // chapter bought above.
        assertEquals(1, com.arcsoft.hpay100.b.c.loadNovelChapterKeys("b001").size());
        assertEquals(32, com.arcsoft.hpay100.b.c.loadNovelChapterKeys("b001").get(4).length());
        NewBookInfoTocDialog dialog = (NewBookInfoTocDialog) activity.getFragmentManager().findFragmentByTag("toc");
        ListView list = dialog.getView().findViewById(R.id.toc_list);
        list.measure(0, 0);
        // The list is given a 1000 by 5000 size before its rows are read and clicked.
        list.layout(0, 0, 1000, 5000);
        assertEquals(5, list.getCount());
        // Of the rows checked, only row 4 shows iv_readable_2; rows 0 and 3 hide it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_readable_2).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.iv_readable_2).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.iv_readable_2).getVisibility());

        // Clicking an unchecked row, 2, still starts the reader.
        list.performItemClick(row(list, 2), 2, 2);
        TestApp.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void contentsPickOpensTheReaderAtThatChapterOffAndOnTheShelf() {
        NewBookInfoActivity activity = open("b005");
        // The reader's current chapter index equals the tapped position, once before and once
        // after b005 is put on the shelf.
        assertEquals(1, pick(activity, 1).getCurrentPage().getChapterIndex());
        assertEquals(3, pick(activity, 3).getCurrentPage().getChapterIndex());
        activity.findViewById(R.id.book_detail_info_add).performClick();
        TestApp.settle();
        assertEquals(2, pick(activity, 2).getCurrentPage().getChapterIndex());
    }

    /** Taps a chapter in the detail's contents and opens the reader that it starts. */
    private static ReaderActivity pick(NewBookInfoActivity activity, int position) {
        // The contents dialog is reopened for each pick, so every call starts from a fresh "toc"
        // fragment.
        activity.findViewById(R.id.book_info_toc_container).performClick();
        TestApp.settle();
        ListView list = activity.getFragmentManager().findFragmentByTag("toc").getView().findViewById(R.id.toc_list);
        list.performItemClick(row(list, position), position, position);
        TestApp.settle();
        // The reader is launched from the intent the pick recorded, so its current page can be
        // read.
        return TestApp.launch(ReaderActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a row with no recycled view; the row is not attached to the list, and it can be
     * clicked or inspected on its own.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void authorOpensAuthorsBooks() {
        NewBookInfoActivity activity = open("b005");
        // The author's only book is this one, so the author's-books section stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame_author_other_books)
                .findViewById(R.id.relate_book_root).getVisibility());
        // The author name is the link to AuthorBooksActivity. The first row there leads back to
        // b005, the author's only book.
        activity.findViewById(R.id.book_author).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AuthorBooksActivity author = TestApp.launch(AuthorBooksActivity.class, intent);
        ListView list = author.findViewById(R.id.search_list);
        assertTrue(list.getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(author).getNextStartedActivity();
        assertEquals("b005", detail.getStringExtra("book_id"));
    }

    @Test
    public void relatedBooksLeadToDetail() {
        NewBookInfoActivity activity = open("b001");
        android.view.ViewGroup books = activity.findViewById(R.id.content_frame_recommend).findViewById(R.id.books);
        // The recommend frame shows three related books, and its first tile's id is one of b003,
        // b005 or b007.
        assertEquals(3, books.getChildCount());
        books.getChildAt(0).performClick();
        String related = shadowOf(activity).getNextStartedActivity().getStringExtra("book_id");
        assertTrue(related.matches("b00[357]"));

        // The related list is opened for b001 with the same title used on the detail page. The
        // first row of its three must lead to the same book as the first tile.
        com.sollalix.zhuishushenqi.ui.RelateBookListActivity list = TestApp.launch(com.sollalix.zhuishushenqi.ui.RelateBookListActivity.class,
                com.sollalix.zhuishushenqi.ui.RelateBookListActivity.newIntent(activity, null, "你可能会喜欢", "b001"));
        ListView rows = list.findViewById(R.id.search_list);
        assertEquals(3, rows.getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(related, shadowOf(list).getNextStartedActivity().getStringExtra("book_id"));
    }

    @Test
    public void cacheWholeBookOpensReaderAndShowsStatus() {
        NewBookInfoActivity activity = open("b006");
        try {
            activity.findViewById(R.id.book_detail_info_download).performClick();
            // The download click sets the static flag before the reader starts, and the reader
            // toasts 全本缓存完成 when it opens.
            assertTrue(com.sollalix.zhuishushenqi.MyApplication.isCacheWholeBook);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
            ReaderActivity reader = TestApp.launch(ReaderActivity.class, next);
            assertEquals("全本缓存完成", ShadowToast.getTextOfLatestToast());
            // The reader's cache button caches again: book detail shows the download running, then done.
            reader.findViewById(R.id.reader_content).performClick();
            // The content is tapped before the cache button on the action bar.
            reader.findViewById(R.id.reader_ab_cache).performClick();
            // Before the settle, the detail page, still alive under the reader, shows 下载中... with
            // its download button disabled. After the settle, the label and enabled state return.
            assertEquals("下载中...", text(activity.getWindow().getDecorView(), R.id.book_detail_info_download_text));
            assertTrue(!activity.findViewById(R.id.book_detail_info_download).isEnabled());
            TestApp.settle();
            assertEquals("全本下载", text(activity.getWindow().getDecorView(), R.id.book_detail_info_download_text));
            assertTrue(activity.findViewById(R.id.book_detail_info_download).isEnabled());
        } finally {
            com.sollalix.zhuishushenqi.MyApplication.isCacheWholeBook = false;
        }
    }

    @Test
    public void priceStateAndLinks() {
        View free = open("b003").getWindow().getDecorView();
        // b003 is shown as free straight from the server.
        assertEquals("免费", text(free, R.id.tv_book_state));
        // A price of 0 against an original price, with no discount, is limited free.
        NewBookInfoActivity limited = open("b001");
        // priceDoc is replaced with an original price of 500 and a real price of 0, and applyPrice
        // is run on it by hand. The state that results is 限时免费.
        limited.priceDoc = new Gson().fromJson("{\"originalPrice\":500,\"realPrice\":0}", BookPriceInfo.DocBean.class);
        NewBookInfoActivity.applyPrice(limited);
        assertEquals("限时免费", text(limited.getWindow().getDecorView(), R.id.tv_book_state));

        NewBookInfoActivity activity = open("b001");
        View root = activity.getWindow().getDecorView();
        assertEquals("开始阅读", text(root, R.id.book_detail_info_search_text));
        // No account is logged in during this test, so the VIP link is expected to start
        // AuthLoginActivity.
        TestApp.tapText(root, "开通VIP 免费阅读本书 >");
        assertEquals(com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApp.settle();
        root.findViewById(R.id.rl_community_container).performClick();
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity.class.getName(), community.getComponent().getClassName());
    }
}

/*
 * Exercises the shelf record store through BookReadRecord and ReadHistoryDao. Storage is reopened
 * before each test, and again mid-test to mimic an app restart. One test checks that a shelved
 * book, its reading position and a read-history entry are read back after reopening, and that
 * deleting the shelf entry empties the shelf. The other checks three things: saving a position
 * alone does not shelve the book; shelving twice yields one record that keeps the earlier
 * position; and removing the book from the shelf keeps its position record.
 */
package com.sollalix.zhuishushenqi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shelf database: records written through the app's record classes, read back and removed. */
@RunWith(RobolectricTestRunner.class)
public class ShelfStorageTest {

    private BookInfo book;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        // The book info is fetched from the test server once per test, so both tests save the same
        // title and id.
        book = ApiClient.getInstance().getBookInfo("b001", new ReportCollector[0]);
    }

    @Test
    public void shelfPositionAndHistoryOutliveARestart() throws Exception {
        BookReadRecord.create(book);
        // This second create, with the toc id and indexes, updates the same book's record rather
        // than adding one; getAll still counts 1 after the restart.
        BookReadRecord.create(book, "toc-b001", 1, 42, 5);
        ReadHistoryDao.addHistory("b002", "长安食肆记", "/covers/b002.jpg", "toc-b002", "作者", "第二章", 1, 30,
                "2024-05-20 10:00", 0);

        TestApp.restartStorage();

        BookReadRecord record = BookReadRecord.getOnShelf("b001");
        assertEquals("星河剑歌", record.getTitle());
        assertEquals("toc-b001", record.getTocId());
        assertEquals(1, record.getChapterIndex());
        assertEquals(42, record.getCharIndex());
        assertEquals(1, BookReadRecord.getAll().size());
        assertEquals("长安食肆记", ReadHistoryDao.getHistory("b002").getBook_Name());

        BookReadRecord.deleteAndSync("b001");
        assertNull(BookReadRecord.getOnShelf("b001"));
        assertEquals(0, BookReadRecord.getAll().size());
    }

    @Test
    public void readingOffTheShelfKeepsThePositionWithoutShelving() {
        // The position is saved without shelving. This is what leaves getOnShelf null while get
        // still finds the record after deleteAndSync.
        BookReadRecord.create(book, "toc-b001", 2, 7, 5);
        assertNull(BookReadRecord.getOnShelf("b001"));
        assertEquals(0, BookReadRecord.getAll().size());

        BookReadRecord.create(book);
        BookReadRecord.create(book);
        BookReadRecord record = BookReadRecord.getOnShelf("b001");
        assertEquals(2, record.getChapterIndex());
        assertEquals(1, BookReadRecord.getAll().size());

        BookReadRecord.deleteAndSync("b001");
        assertNotNull(BookReadRecord.get("b001"));
        assertEquals(7, BookReadRecord.get("b001").getCharIndex());
    }
}

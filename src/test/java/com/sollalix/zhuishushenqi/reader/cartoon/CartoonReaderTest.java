/*
 * Checks that BookOpener routes the picture book b008 to CartoonReaderActivity rather than the
 * novel reader, and that the comic reader moves to the next chapter when its list is scrolled.
 * Only the test server is started before each test; storage is not restarted here.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.BookOpener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comics: a "picture" book opens in the comic reader and its chapters follow one another. */
@RunWith(RobolectricTestRunner.class)
public class CartoonReaderTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void comicOpensAndPagesTurnAcrossChapters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = ApiClient.getInstance().getBookInfo("b008", new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CartoonReaderActivity.class.getName(), intent.getComponent().getClassName());
        CartoonReaderActivity comic = TestApp.launch(CartoonReaderActivity.class, intent);
        // The comic reader has no support action bar.
        assertNull(comic.getSupportActionBar());
        // The list holds two chapters and the reader starts at index 0.
        assertEquals(2, comic.readerView.getAdapter().getCount());
        assertEquals(0, comic.currentChapterIndex);
        // Selecting row 1 and scrolling by the list's height, then calling onScrollStateChanged
        // with SCROLL_STATE_IDLE by hand, is what moves currentChapterIndex to 1; the adapter
        // still holds two chapters afterwards.
        comic.readerView.setSelection(1);
        TestApp.settle();
        comic.readerView.scrollListBy(comic.readerView.getHeight());
        TestApp.settle();
        comic.readerView.onScrollStateChanged(comic.readerView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.settle();
        assertEquals(1, comic.currentChapterIndex);
        assertEquals(2, comic.readerView.getAdapter().getCount());
    }
}

/*
 * Tests of the comic reader on book b008: a paid chapter without balance stays locked, and
 * chapters downloaded through the download screen can be read after the test server stops. open
 * builds the reader's intent with BookOpener, as the novel tests do, and adds a "chapterIndex"
 * extra so the reader starts at a given chapter. The download test keeps an ActivityController so
 * the first reader can be paused, stopped and destroyed before a second one opens from the shelf
 * record.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.BookOpener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comics: a VIP chapter without balance, and chapters downloaded for reading offline. */
@RunWith(RobolectricTestRunner.class)
public class CartoonDownloadTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    /** Opens the comic b008 as book detail does, at the given chapter (as a reading record would). */
    static CartoonReaderActivity open(int chapter) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = ApiClient.getInstance().getBookInfo("b008", new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        intent.putExtra("chapterIndex", chapter);
        return TestApp.launch(CartoonReaderActivity.class, intent);
    }

    @Test
    public void vipChapterStaysLockedWithoutBalance() throws Exception {
        // The logged-in user has no balance, so chapter index 2, the third episode titled "第三话
        // 真相", shows the VIP layout.
        TestApp.login("13900000031");
        CartoonReaderActivity comic = open(2);
        assertEquals(View.VISIBLE, comic.findViewById(R.id.cartoon_vip_layout).getVisibility());
        assertTrue(((TextView) comic.findViewById(R.id.cartoon_vip_text)).getText().toString().contains("第三话 真相"));
        comic.findViewById(R.id.cartoon_buy_button).performClick();
        TestApp.settle();
        // Buying fails with the "余额不足" toast; the layout stays, targetChapterIndex stays 2 and no
        // chapter is loaded, so currentChapter remains null.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, comic.findViewById(R.id.cartoon_vip_layout).getVisibility());
        assertEquals(2, comic.targetChapterIndex);
        assertTrue(comic.currentChapter == null);
    }

    @Test
    public void downloadedChaptersReadWithServerStopped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = ApiClient.getInstance().getBookInfo("b008", new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        // The controller is kept, rather than the activity alone, so the reader's lifecycle can be
        // ended once the download is done.
        ActivityController<CartoonReaderActivity> controller = Robolectric.buildActivity(CartoonReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TestApp.settle();
        CartoonReaderActivity comic = controller.get();
        // Tapping "下载" starts the download screen; its intent is captured and launched.
        TestApp.tapText(comic.getWindow().getDecorView(), "下载");
        CartoonReaderDownLoadActivity download = TestApp.launch(CartoonReaderDownLoadActivity.class, shadowOf(comic).getNextStartedActivity());
        View screen = download.getWindow().getDecorView();
        // Episodes 1 and 2 are selected, so the start button reads "开始下载(2)"; the dialog that
        // follows is confirmed with "确定".
        TestApp.tapText(screen, "第1话");
        TestApp.tapText(screen, "第2话");
        TestApp.tapText(screen, "开始下载(2)");
        TestApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.settle();
        // "下载完成" is the toast expected once both chapters are stored.
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        download.finish();
        controller.pause().stop().destroy();
        TestServer.stop();
        try {
            // With the server stopped, the book is reopened from its shelf record on the same
            // host.
            new BookOpener(host, false, false, false).open(BookReadRecord.get("b008"));
            comic = TestApp.launch(CartoonReaderActivity.class, shadowOf(host).getNextStartedActivity());
            assertEquals(2, comic.readerView.getAdapter().getCount());
            assertTrue(comic.currentChapter.pictures.get(0), comic.currentChapter.pictures.get(0).startsWith("file://"));
            // Moving to row 1 and scrolling by one list height, then reporting the idle scroll
            // state directly, must switch the reader to chapter index 1, whose pictures must also
            // be local with the error view gone.
            comic.readerView.setSelection(1);
            TestApp.settle();
            comic.readerView.scrollListBy(comic.readerView.getHeight());
            TestApp.settle();
            comic.readerView.onScrollStateChanged(comic.readerView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestApp.settle();
            assertEquals(1, comic.currentChapterIndex);
            assertTrue(comic.currentChapter.pictures.get(0).startsWith("file://"));
            assertEquals(View.GONE, comic.findViewById(R.id.cartoon_error_view).getVisibility());
        } finally {
            // The server is started again even when an assertion fails.
            TestServer.start();
        }
    }
}

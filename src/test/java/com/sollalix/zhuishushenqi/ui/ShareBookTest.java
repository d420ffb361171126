/*
 * Opens the comic reader as the app does: the book info is fetched from the test server and
 * cached, BookOpener is run with it, and the intent it starts is launched. The share sheet is then
 * opened twice. The first time a platform is tapped, and the sheet must close with exactly one new
 * toast. The second time copy link is tapped, and the clipboard label and the toast text are
 * checked.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;
import com.sollalix.zhuishushenqi.util.BookOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comic reader's share button opens the book share sheet: a tapped platform goes through the share
 * helper to the ShareSDK, whose answer reaches the reader's listener; copy link puts the link on
 * the clipboard under the book's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBookTest {

    @Test
    public void comicShareSheetSharesAndCopiesTheLink() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty collector array is passed to the fetch, and the info is cached in the
        // application before the opener runs.
        BookInfo info = ApiClient.getInstance().getBookInfo("b008", new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        CartoonReaderActivity comic = TestApp.launch(CartoonReaderActivity.class, shadowOf(host).getNextStartedActivity());

        comic.findViewById(R.id.cartoon_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The toast count is taken before the tap, so the check below counts only the toast from
        // the share result; for example, 2 before means 3 after.
        int toasts = ShadowToast.shownToastCount();
        TestApp.tapText(sheet.getWindow().getDecorView(), "微信好友");
        TestApp.settle();
        assertFalse(sheet.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // A new sheet is opened for the copy, because the first one was dismissed.
        comic.findViewById(R.id.cartoon_share).performClick();
        TestApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) comic.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the book's title, not the link itself.
        assertEquals("猫咪侦探社", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }
}

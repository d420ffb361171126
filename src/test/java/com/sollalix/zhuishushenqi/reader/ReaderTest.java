/*
 * Tests of the novel reader, together with the static helpers that ReaderMenuTest imports. A book
 * is opened as the app does it: BookOpener runs on a throwaway host activity, and the intent it
 * starts is taken from the host's shadow, checked and launched as a ReaderActivity. The page being
 * read is pageBinders[1], turn moves the pager off item 1 and lets it settle, and expected text is
 * fetched from the test server with firstLine. Reopening is tested by clearing the application's
 * reader and opening again from the shelf record through openRecord.
 */
package com.sollalix.zhuishushenqi.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.BookOpener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The novel reader: a book opened from its detail page, paged, reopened, set up, locked and cached. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        // Sends Android log output to standard output so it appears in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** Opens a book as book detail does once its info is in: BookOpener builds the reader's intent. */
    static ReaderActivity open(String bookId) throws Exception {
        // A bare activity serves only as BookOpener's context; the intent it starts is read from
        // its shadow instead of being run.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = ApiClient.getInstance().getBookInfo(bookId, new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A novel must go to ReaderActivity; CartoonReaderTest checks that a picture book goes to
        // CartoonReaderActivity instead.
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        return TestApp.launch(ReaderActivity.class, intent);
    }

    /** The text of the page the reader shows. */
    public static String page(ReaderActivity reader) {
        return TestApp.shownTexts(reader.pageBinders[1].getView().findViewById(R.id.reader_page_text));
    }

    /** Flips one page forward or back; the frames after the scroll's time has run let the pager settle. */
    public static void turn(ReaderActivity reader, int direction) {
        // Item 1 is the page being read, so direction 1 scrolls to item 2 and -1 to item 0, after
        // which page still reads pageBinders[1].
        reader.pagerWidget.setCurrentItem(1 + direction, true);
        TestApp.settle();
        reader.pagerWidget.computeScroll();
        reader.pagerWidget.computeScroll();
        TestApp.settle();
    }

    @Test
    public void bookOpensAndPagesTurnAcrossChapters() throws Exception {
        ReaderActivity reader = open("b001");
        // The first page holds the opening line; one forward turn shows a line of the next
        // chapter, and one back turn returns to the opening.
        assertTrue(page(reader), page(reader).contains("清晨的雾气还没有散尽"));
        turn(reader, 1);
        assertTrue(page(reader), page(reader).contains("夜里，断剑在枕边发出微光"));
        turn(reader, -1);
        assertTrue(page(reader), page(reader).contains("清晨的雾气还没有散尽"));
    }

    @Test
    public void positionComesBackAfterReopening() throws Exception {
        // The book is put on the shelf first, since openRecord reads its record with
        // BookReadRecord.get.
        BookReadRecord.create(ApiClient.getInstance().getBookInfo("b003", new ReportCollector[0]));
        ReaderActivity reader = openRecord("b003");
        turn(reader, 1);
        assertEquals(1, reader.getCurrentPage().getChapterIndex());
        // The chapter index checked afterwards must survive leaving with back and clearing the
        // held reader.
        reader.onBackPressed();
        MyApplication.getInstance().setReader(null);
        reader = openRecord("b003");
        assertEquals(1, reader.getCurrentPage().getChapterIndex());
        assertTrue(page(reader), page(reader).contains(firstLine("b003", 1)));
    }

    @Test
    public void bookShelvedAtExitReopensWhereItWasLeft() throws Exception {
        // b004 is opened without a record, so back brings up a dialog; its positive button is what
        // puts the book on the shelf that openRecord later reads.
        ReaderActivity reader = open("b004");
        turn(reader, 1);
        turn(reader, 1);
        ChapterPage left = reader.getCurrentPage();
        String text = page(reader);
        reader.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        MyApplication.getInstance().setReader(null); // a new start of the app
        reader = openRecord("b004");
        // Chapter, offset within it and the shown text must all match the page that was left.
        assertEquals(left.getChapterIndex(), reader.getCurrentPage().getChapterIndex());
        assertEquals(left.getOffset(), reader.getCurrentPage().getOffset());
        assertEquals(text, page(reader));
    }

    /** Opens a book of the shelf from its record, as the shelf does. */
    static ReaderActivity openRecord(String bookId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BookOpener(host, false, false, false).open(BookReadRecord.get(bookId));
        return TestApp.launch(ReaderActivity.class, shadowOf(host).getNextStartedActivity());
    }

    static String firstLine(String bookId, int chapter) throws Exception {
        // Server chapter ids are 1-based, so chapter index 1 of b003 is fetched as "b003/2". The
        // body is trimmed and split on newlines, and its first line is trimmed again, so leading
        // blank lines and indentation are dropped.
        String body = ApiClient.getInstance().getChapter(bookId + "/" + (chapter + 1), new java.util.HashMap<>()).getChapter().getBody();
        return body.trim().split("\n")[0].trim();
    }

    @Test
    public void settingsChangeThePage() throws Exception {
        ReaderActivity reader = open("b002");
        TextView text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        // Size and colour are taken before the menu changes them; the view is looked up again
        // after each change since the page may be rebuilt.
        float size = text.getTextSize();
        int color = text.getCurrentTextColor();
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_font_plus).performClick();
        TestApp.settle();
        text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        assertTrue(text.getTextSize() > size);
        // After the font grows, the page must still begin at the first line of chapter 0.
        assertTrue(page(reader), page(reader).contains(firstLine("b002", 0)));
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_night).performClick();
        TestApp.settle();
        text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        assertTrue(color != text.getCurrentTextColor());
    }

    @Test
    public void vipChapterStaysLockedWithoutBalance() throws Exception {
        // The token is kept so the server can be asked, as this user, for the chapter after the
        // reader's attempt.
        String token = TestApp.login("13900000021").getToken();
        ReaderActivity reader = open("b007");
        for (int i = 0; i < 3; i++) {
            turn(reader, 1);
        }
        // After three forward turns the page shows the pay view and no text.
        View pay = reader.pageBinders[1].getView().findViewById(R.id.reader_page_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(page(reader).isEmpty());
        reader.pageBinders[1].getView().findViewById(R.id.reader_page_pay_buy).performClick();
        TestApp.settle();
        // With no balance, the buy button only shows this toast about the short balance; the lock
        // and the empty page stay.
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reader.pageBinders[1].getView().findViewById(R.id.reader_page_pay).getVisibility());
        assertTrue(page(reader).isEmpty());
        java.util.Map<String, Object> asUser = new java.util.HashMap<>();
        asUser.put("token", token);
        // Fetched as the logged-in user, "b007/4" (chapter index 3 by firstLine's numbering) still
        // has an empty body, so no purchase went through.
        assertEquals("", ApiClient.getInstance().getChapter("b007/4", asUser).getChapter().getBody());
    }

    @Test
    public void cachedBookReadsWithServerStopped() throws Exception {
        ReaderActivity reader = open("b006");
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_cache).performClick();
        TestApp.settle();
        // The expected line is fetched before the server stops, since firstLine needs the server.
        String last = firstLine("b006", 2);
        Intent intent = reader.getIntent();
        // The reader is finished and the application's reader cleared, so the launch with the same
        // intent starts afresh while the server is down.
        reader.finish();
        MyApplication.getInstance().setReader(null);
        TestServer.stop();
        try {
            reader = TestApp.launch(ReaderActivity.class, intent);
            turn(reader, 1);
            turn(reader, 1);
            assertTrue(page(reader), page(reader).contains(last));
        } finally {
            TestServer.start();
        }
    }
}

/*
 * Robolectric tests of the reader's menu. Each test opens a book through ReaderTest's static
 * helpers against the test server, then taps the page content to bring the menu up before pressing
 * one of its buttons. After every click TestApp.settle runs before anything is checked. State is
 * read back from the activity's own fields (pageMode, pageBinders, readMode) as well as from its
 * views. Kept settings are checked by clearing the application's reader with setReader(null) and
 * launching a new ReaderActivity from the old intent, while switching source goes through a
 * ReadModeActivity whose started intent is captured and launched by hand.
 */
package com.sollalix.zhuishushenqi.reader;

import static com.sollalix.zhuishushenqi.reader.ReaderTest.firstLine;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.open;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's menu: table of contents, the other settings and switching source. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be up before any helper runs, since opening a book and computing
        // expected lines both fetch through ApiClient.
        TestServer.start();
        TestApp.restartStorage();
    }

    private static ReaderTocFragment openToc(ReaderActivity reader) {
        // The menu buttons are reached only after a tap on the page content brings the menu up, so
        // the order of these two clicks matters.
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_toc).performClick();
        TestApp.settle();
        // If no fragment is a ReaderTocDialog, the helper fails the test with an AssertionError
        // rather than returning null.
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReaderTocDialog) {
                // The list lives in a child fragment of the dialog, so it is looked up in the
                // dialog's child fragment manager by its container id.
                return (ReaderTocFragment) f.getChildFragmentManager().findFragmentById(R.id.reader_toc_container);
            }
        }
        throw new AssertionError("no table of contents");
    }

    @Test
    public void tocJumpsToChapterAndKeepsSortOrder() throws Exception {
        ReaderActivity reader = open("b001");
        ReaderTocFragment toc = openToc(reader);
        ListView list = toc.listView;
        assertEquals(5, list.getAdapter().getCount());
        // Book b001 has five rows, chapters 0 to 4; after the sort button flips the order,
        // clicking row 0 must land on chapter index 4, which the next two checks confirm by index
        // and by that chapter's first line.
        toc.getView().findViewById(R.id.reader_toc_sort).performClick();
        shadowOf(list).performItemClick(0);
        TestApp.settle();
        assertEquals(4, reader.getCurrentPage().getChapterIndex());
        assertTrue(page(reader), page(reader).contains(firstLine("b001", 4)));
        // Closing and reopening builds a new table of contents, so sortDown still being true and
        // row 0 still showing chapter 4's title show that the order outlives the dialog.
        reader.closeToc();
        toc = openToc(reader);
        assertTrue(toc.sortDown);
        assertTrue(((TextView) toc.listView.getAdapter().getView(0, null, toc.listView)).getText().toString(),
                ((TextView) toc.listView.getAdapter().getView(0, null, toc.listView)).getText().toString()
                        .contains(reader.reader.getChapterLinks()[4].getTitle()));
        toc.getView().findViewById(R.id.reader_toc_sort).performClick();
    }

    @Test
    public void otherSettingsChangeThePageAndAreKept() throws Exception {
        ReaderActivity reader = open("b002");
        TextView text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        float spacing = text.getLineSpacingExtra();
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_spacing_plus).performClick();
        TestApp.settle();
        // The view is fetched again after the change because the page may be rebuilt, which would
        // leave the earlier reference stale.
        text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        assertTrue(text.getLineSpacingExtra() > spacing);

        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_mode_scroll).performClick();
        TestApp.settle();
        // Scroll mode is stored as pageMode 2 and shows scrollReader; the vertical button then
        // gives pageMode 0 with verticalPager shown.
        assertEquals(2, reader.pageMode);
        assertTrue(reader.scrollReader.isShown());
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_mode_vertical).performClick();
        TestApp.settle();
        assertEquals(0, reader.pageMode);
        assertTrue(reader.verticalPager.isShown());

        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_orientation).performClick();
        TestApp.settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());

        // Clearing the reader held by the application makes the next launch build its state
        // afresh, so the values checked on again must come from what was kept.
        MyApplication.getInstance().setReader(null);
        ReaderActivity again = TestApp.launch(ReaderActivity.class, reader.getIntent());
        // The last mode picked was vertical, so 0 rather than 2 must come back, along with the
        // landscape request.
        assertEquals(0, again.pageMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());
        again.findViewById(R.id.reader_content).performClick();
        // String.valueOf(8 + 2) is "10"; the check passes when any text shown in the setting
        // widget, after a tap brings it up, contains it.
        assertTrue(TestApp.shownTexts(again.findViewById(R.id.reader_setting_widget)),
                TestApp.shownTexts(again.findViewById(R.id.reader_setting_widget)).contains(String.valueOf(8 + 2)));
    }

    @Test
    public void eachPageModeShowsTheChapterAndATapBringsTheMenu() throws Exception {
        ReaderActivity reader = open("b003");
        // There is no support action bar; a tap on the current page view is what brings up the
        // menu whose mode labels are tapped next.
        assertNull(reader.getSupportActionBar());
        android.view.View screen = reader.getWindow().getDecorView();
        String line = firstLine("b003", 0);
        // Each round taps the view of the current mode, then the label of the next one ("上下翻页" for
        // the vertical pager, "滚动" for scrolling, "左右翻页" for the side-to-side pager), and checks
        // that the new view shows chapter 0's first line.
        TestApp.tap(reader.pagerWidget);
        TestApp.tapText(screen, "上下翻页");
        assertTrue(TestApp.shownTexts(reader.verticalPager), TestApp.shownTexts(reader.verticalPager).contains(line));
        TestApp.tap(reader.verticalPager);
        TestApp.tapText(screen, "滚动");
        assertTrue(TestApp.shownTexts(reader.scrollReader).contains(line));
        TestApp.tap(reader.scrollReader);
        TestApp.tapText(screen, "左右翻页");
        assertTrue(page(reader), page(reader).contains(line));
    }

    @Test
    public void switchingSourceKeepsTheChapterAndTheCurrentSourceOnlyCloses() throws Exception {
        // A book of the shelf, opened there before any page of it.
        BookReadRecord.create(ApiClient.getInstance().getBookInfo("b003", new ReportCollector[0]), null, 0, 0, 9);
        MyApplication.getInstance().setBookInfo(null);
        ReaderActivity reader = ReaderTest.openRecord("b003");
        ReaderTest.turn(reader, 1);
        int chapter = reader.getCurrentPage().getChapterIndex();
        ReadModeActivity sources = openSources(reader);
        // Picking the source marked as current only finishes the source screen: no activity is
        // started and the reader stays open.
        assertTrue(TestApp.clickText(sources.getWindow().getDecorView(), "原始源（正版）（当前）"));
        assertTrue(sources.isFinishing());
        assertNull(shadowOf(sources).getNextStartedActivity());
        assertFalse(reader.isFinishing());
        // openSources paused the reader by hand, so it is resumed by hand before the source screen
        // is opened a second time.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(reader);

        sources = openSources(reader);
        assertTrue(TestApp.clickText(sources.getWindow().getDecorView(), "混合源"));
        Intent intent = shadowOf(sources).getNextStartedActivity();
        // The mixed source travels as readMode 5; because getIntExtra defaults to 0, a missing
        // extra fails this check.
        assertEquals(5, intent.getIntExtra("readMode", 0));
        ReaderActivity mixedReader = TestApp.launch(ReaderActivity.class, intent);
        assertEquals(5, mixedReader.readMode);
        // The reader started on the new source must open at the chapter reached by the earlier
        // turn and show that chapter's first line.
        assertEquals(chapter, mixedReader.getCurrentPage().getChapterIndex());
        assertTrue(page(mixedReader), page(mixedReader).contains(firstLine("b003", chapter)));
    }

    /** The action bar's source button: the source screen comes up over the reader, which pauses. */
    private static ReadModeActivity openSources(ReaderActivity reader) {
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_source).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // The pause is called explicitly to match the source screen covering the reader; the test
        // later resumes it by hand to balance this call.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader);
        return TestApp.launch(ReadModeActivity.class, intent);
    }
}

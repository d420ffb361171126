package com.sollalix.zhuishushenqi.reader;

import static com.sollalix.zhuishushenqi.reader.ReaderTest.firstLine;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.open;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.page;
import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reader's menu: table of contents, the other settings and switching source. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static ReaderTocFragment openToc(ReaderActivity reader) {
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_toc).performClick();
        TestApp.settle();
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReaderTocDialog) {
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
        toc.getView().findViewById(R.id.reader_toc_sort).performClick();
        shadowOf(list).performItemClick(0);
        TestApp.settle();
        assertEquals(4, reader.getCurrentPage().getChapterIndex());
        assertTrue(page(reader), page(reader).contains(firstLine("b001", 4)));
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
        text = reader.pageBinders[1].getView().findViewById(R.id.reader_page_text);
        assertTrue(text.getLineSpacingExtra() > spacing);

        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_setting_mode_scroll).performClick();
        TestApp.settle();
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

        MyApplication.getInstance().setReader(null);
        ReaderActivity again = TestApp.launch(ReaderActivity.class, reader.getIntent());
        assertEquals(0, again.pageMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());
        again.findViewById(R.id.reader_content).performClick();
        assertTrue(TestApp.shownTexts(again.findViewById(R.id.reader_setting_widget)),
                TestApp.shownTexts(again.findViewById(R.id.reader_setting_widget)).contains(String.valueOf(8 + 2)));
    }

    @Test
    public void switchingSourceReopensTheBookInThatMode() throws Exception {
        ReaderActivity reader = open("b003");
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_source).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "混合源").performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("readMode", 0));
        MyApplication.getInstance().setReader(null);
        ReaderActivity mixedReader = TestApp.launch(ReaderActivity.class, intent);
        assertEquals(5, mixedReader.readMode);
        assertTrue(page(mixedReader), page(mixedReader).contains(firstLine("b003", 0)));
    }

    static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

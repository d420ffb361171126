package com.sollalix.zhuishushenqi.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.MyApplication;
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

import java.util.ArrayList;
import java.util.List;

/** The novel reader: a book opened from its detail page, paged, reopened, set up, locked, cached and read from a txt file. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** Opens a book as book detail does once its info is in: BookOpener builds the reader's intent. */
    static ReaderActivity open(String bookId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = ApiClient.getInstance().getBookInfo(bookId, new ReportCollector[0]);
        MyApplication.getInstance().cacheBookInfo(info);
        new BookOpener(host, false, false, false).open(info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        return TestApp.launch(ReaderActivity.class, intent);
    }

    static String screen(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the page the reader shows. */
    static String page(ReaderActivity reader) {
        return screen(reader.pageBinders[1].getView().findViewById(R.id.reader_page_text));
    }

    /** Flips one page forward or back; the frames after the scroll's time has run let the pager settle. */
    static void turn(ReaderActivity reader, int direction) {
        reader.pagerWidget.setCurrentItem(1 + direction, true);
        TestApp.settle();
        reader.pagerWidget.computeScroll();
        reader.pagerWidget.computeScroll();
        TestApp.settle();
    }

    @Test
    public void bookOpensAndPagesTurnAcrossChapters() throws Exception {
        ReaderActivity reader = open("b001");
        assertTrue(page(reader), page(reader).contains("清晨的雾气还没有散尽"));
        turn(reader, 1);
        assertTrue(page(reader), page(reader).contains("夜里，断剑在枕边发出微光"));
        turn(reader, -1);
        assertTrue(page(reader), page(reader).contains("清晨的雾气还没有散尽"));
    }
}

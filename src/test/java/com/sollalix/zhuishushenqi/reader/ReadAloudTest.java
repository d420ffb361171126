/*
 * Covers read-aloud in ReaderActivity. startReadAloud opens it through the more menu, and the
 * tests then drive the speech widget ReaderTtsSetWidget_2, the permission guide, the sleep timer,
 * the voice list in SpeakerSetting and the font dialog, checking page position, toasts and
 * visibility. Books are opened with ReaderTest.open after setUp starts the test server and
 * restarts TestApp storage. widget finds the speech widget by walking up from one of its buttons,
 * and names reads every row of a list into one string joined with "|".
 */
package com.sollalix.zhuishushenqi.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.TTSPermissionSettingActivity;
import com.sollalix.zhuishushenqi.util.d.FontManager;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Read-aloud in the reader, its sleep timer, the voice screen and the reader fonts. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    /** Picks "听书" in the reader's more menu, as a user does. */
    static void startReadAloud(ReaderActivity reader) {
        // Tapping the page content comes first so the more button can be clicked; position 5 of
        // the resulting dialog is the read-aloud entry.
        reader.findViewById(R.id.reader_content).performClick();
        reader.findViewById(R.id.reader_ab_more).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
    }

    @Test
    public void readAloudStartsAtThePageAndStopsAtALockedChapter() throws Exception {
        ReaderActivity reader = ReaderTest.open("b001");
        // Turning one page first checks that reading starts from the current page: chapter 1's
        // first line is expected in the shown content.
        ReaderTest.turn(reader, 1);
        startReadAloud(reader);
        assertTrue(reader.chapterContents.get(0).getText().contains(ReaderTest.firstLine("b001", 1)));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tts_exit).getVisibility());
        reader.findViewById(R.id.tts_permission_setting).performClick();
        TTSPermissionSettingActivity guide = TestApp.launch(TTSPermissionSettingActivity.class, shadowOf(reader).getNextStartedActivity());
        guide.findViewById(R.id.tv_setting_bg_auto_start).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());
        TestApp.settle();
        // In b001, reading runs on to the chapter at index 3 and stops there with the paid-chapter
        // toast and the widget hidden.
        assertEquals(3, reader.getCurrentPage().getChapterIndex());
        assertEquals("本章为付费章节，购买后才能听书", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, widget(reader).getVisibility());
    }

    @Test
    public void sleepTimerStopsReading() throws Exception {
        ReaderActivity reader = ReaderTest.open("b001");
        startReadAloud(reader);
        // Setting countdown to 1 and running the timer task once simulates the sleep timer's last
        // tick without waiting in real time.
        reader.findViewById(R.id.tts_time1).performClick();
        ReaderTtsSetWidget_2 widget = widget(reader);
        widget.countdown = 1;
        widget.timerTask.run();
        TestApp.settle();
        assertEquals(View.GONE, widget.getVisibility());
        // Reading stopped before index 4 and without the finished-book toast, so the timer, not
        // the book's end, ended it.
        assertTrue(reader.getCurrentPage().getChapterIndex() < 4);
        assertTrue(!"已经读完了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voicesListedAndChosenVoiceKept() throws Exception {
        // Reading runs on to the book's end meanwhile: a book with no locked chapter lets it start again there.
        ReaderActivity reader = ReaderTest.open("b003");
        startReadAloud(reader);
        reader.findViewById(R.id.tts_radioLocal).performClick();
        android.widget.AdapterView<?> local = reader.findViewById(R.id.speaker_list_local);
        // The last entry of the local list (position count - 1) opens the voice settings screen.
        local.performItemClick(null, local.getAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        SpeakerSetting setting = TestApp.launch(SpeakerSetting.class, intent);
        ListView list = setting.findViewById(R.id.speaker_list);
        // Two local voices are listed; clicking position 1 chooses the second.
        assertEquals("晓燕|晓峰", names(list));
        shadowOf(list).performItemClick(1);
        TestApp.settle();
        setting.findViewById(R.id.speaker_tab_cloud).performClick();
        // The cloud tab switches the same ListView to a list that is empty here.
        assertEquals("", names(list));
        setting.finish();
        reader.findViewById(R.id.tts_exit).performClick();
        startReadAloud(reader);
        local = reader.findViewById(R.id.speaker_list_local);
        // The chosen voice is kept in a static field and shows as the widget's local entry,
        // followed by the add row.
        assertEquals("xiaofeng", ReaderTtsSetWidget_2.localVoicer);
        assertEquals("晓峰|+添加", names(local));
        // After login the settings screen is expected to list a priced voice; the assert message
        // prints the whole list on failure.
        TestApp.login("13800000001");
        setting = TestApp.launch(SpeakerSetting.class, new Intent(reader, SpeakerSetting.class));
        assertTrue(names(setting.<ListView>findViewById(R.id.speaker_list)), names(setting.<ListView>findViewById(R.id.speaker_list)).contains("小美  ¥6"));
    }

    static ReaderTtsSetWidget_2 widget(ReaderActivity reader) {
        View view = reader.findViewById(R.id.tts_time1);
        // Relies on tts_time1 sitting inside the widget; each step moves one parent up.
        while (!(view instanceof ReaderTtsSetWidget_2)) {
            view = (View) view.getParent();
        }
        return (ReaderTtsSetWidget_2) view;
    }

    private static String names(android.widget.AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView gets no convertView, so each row is inflated fresh and read through
            // text_list_item.
            names.add(((TextView) ((android.widget.Adapter) list.getAdapter()).getView(i, null, list).findViewById(R.id.text_list_item)).getText().toString());
        }
        return String.join("|", names);
    }

    /** Opens the reader's font settings. */
    private static AlertDialog fonts(ReaderActivity reader) {
        // Shows the dialog fragment directly and settles so its AlertDialog exists before
        // getLatestDialog picks it up.
        reader.fontSettingDialog.show(reader.getFragmentManager(), "FontSettingDialog");
        TestApp.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fontDownloadFailsWithoutTheServerThenDownloadsAndChangesThePage() throws Exception {
        ReaderActivity reader = ReaderTest.open("b003");
        // Typefaces are compared by object identity on pageBinders[1]'s text view before and
        // after.
        Typeface before = reader.pageBinders[1].getView().<TextView>findViewById(R.id.reader_page_text).getTypeface();
        AlertDialog fonts = fonts(reader);
        assertEquals("syht  3.18MB  免费", fonts.getListView().getAdapter().getItem(1).toString());
        // With the server stopped the first download fails with the retry toast; after restarting,
        // the second try completes and shows a ProgressDialog whose progress exceeds 0.
        TestServer.stop();
        shadowOf(fonts).clickOnItem(1);
        TestApp.settle();
        assertEquals("字体下载失败，请重试", ShadowToast.getTextOfLatestToast());
        TestServer.start();
        shadowOf(fonts(reader)).clickOnItem(1);
        TestApp.settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && ((ProgressDialog) d).getProgress() > 0));
        assertEquals("字体下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppConstants.fontDir, "syht.TTF").length() > 10000);
        // The downloaded entry is expected to have state 2, yet the page keeps its typeface until
        // a further click on the entry applies it.
        assertEquals(2, FontManager.getFontList("system_font_default").get(1).getState());
        assertTrue(before == reader.pageBinders[1].getView().<TextView>findViewById(R.id.reader_page_text).getTypeface());
        shadowOf(fonts(reader)).clickOnItem(1);
        TestApp.settle();
        assertTrue(before != reader.pageBinders[1].getView().<TextView>findViewById(R.id.reader_page_text).getTypeface());
    }
}

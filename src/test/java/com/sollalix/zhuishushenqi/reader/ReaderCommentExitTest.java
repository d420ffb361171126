package com.sollalix.zhuishushenqi.reader;

import static com.sollalix.zhuishushenqi.reader.ReaderTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.chaptercomment.ChapterCommentListApi;
import com.sollalix.zhuishushenqi.api.chaptercomment.SendChapterCommentApi;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Chapter comments, the exit question and the book's end page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderCommentExitTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    /** The comment host is https; the server stand-in answers plain http on the same paths. */
    private static void plainHttp(Class<?> api, String name) throws Exception {
        Field field = api.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, ((String) field.get(null)).replace("https://", "http://"));
    }

    @Test
    public void chapterCommentsListedAndSent() throws Exception {
        plainHttp(ChapterCommentListApi.class, "listUrl");
        plainHttp(SendChapterCommentApi.class, "sendUrl");
        TestApp.login("13800000001");
        ReaderActivity reader = open("b001");
        reader.pageBinders[1].getView().findViewById(R.id.reader_page_comment_entry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChapterCommentDialog);
        String title = ((TextView) dialog.findViewById(R.id.chapter_comment_title)).getText().toString();
        assertTrue(title, title.endsWith("（2条章评）"));
        TestApp.settle();
        String shown = TestApp.shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2条章评") && shown.contains("开头的雾写得真好") && shown.contains("断剑一定有来历"));
        ((EditText) dialog.findViewById(R.id.chapter_comment_input)).setText("雾里的剑光");
        dialog.findViewById(R.id.chapter_comment_send).performClick();
        TestApp.settle();
        shown = TestApp.shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3条章评") && shown.contains("雾里的剑光") && shown.contains("书虫小林"));
    }

    @Test
    public void pagingPastTheLastPageOpensTheEndPageWithRelatedBooks() throws Exception {
        ReaderActivity reader = open("b003");
        for (int i = 0; i < 3; i++) {
            ReaderTest.turn(reader, 1);
        }
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderSlideEndPageActivity.class.getName(), intent.getComponent().getClassName());
        ReaderSlideEndPageActivity end = TestApp.launch(ReaderSlideEndPageActivity.class, intent);
        ViewPager pager = end.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        String shown = TestApp.shownTexts(pager);
        assertTrue(shown, shown.contains("星河剑歌") && !shown.contains("零号档案馆"));
        TestApp.tap(end.findViewById(R.id.star_bar));
        assertEquals(com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity.class.getName(),
                shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksToShelveAndYesAddsTheBook() throws Exception {
        ReaderActivity reader = open("b004");
        reader.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将本书加入书架？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(reader.isFinishing());
        assertNotNull(BookReadRecord.get("b004"));
    }
}

/*
 * Covers the chapter comment dialog (count, list, likes, sending), paging past a book's last page,
 * and the back-press question about shelving. Paging past the end opens the end page, or the next
 * chapter when the server has published new ones. Each test opens a book with ReaderTest.open
 * after setUp starts the test server and restarts storage. count returns how often a literal
 * substring occurs.
 */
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
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Chapter comments, the exit question and the book's end page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderCommentExitTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void chapterCommentsCountedListedLikedAndSent() throws Exception {
        // Comments are sent as this logged-in account, whose nickname should appear on the new
        // comment.
        TestApp.login("13800000001");
        ReaderActivity reader = open("b001");
        // The default paging mode shows the chapter's comment count on the page's comment entry.
        assertTrue(TestApp.clickText(reader.pageBinders[1].getView(), "2 条章评"));
        // Clicking the entry shows a ChapterCommentDialog; settle then loads its list from the
        // server.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChapterCommentDialog);
        TestApp.settle();
        String shown = TestApp.shownTexts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2条章评") && shown.contains("开头的雾写得真好") && shown.contains("断剑一定有来历"));
        // The date must be shown without the time part of the server's timestamp.
        assertTrue(shown, shown.contains("2024-03-03") && !shown.contains("T09:30"));
        // Each click hits the first view showing "赞 0"; once liked that row reads "已赞 1", so the
        // second click likes the other comment.
        assertTrue(TestApp.clickText(dialog.getWindow().getDecorView(), "赞 0"));
        TestApp.settle();
        assertTrue(TestApp.clickText(dialog.getWindow().getDecorView(), "赞 0"));
        TestApp.settle();
        assertEquals(2, count(TestApp.shownTexts(dialog.getWindow().getDecorView()), "|已赞 1|"));
        ((EditText) dialog.findViewById(R.id.chapter_comment_input)).setText("雾里的剑光");
        dialog.findViewById(R.id.chapter_comment_send).performClick();
        TestApp.settle();
        shown = TestApp.shownTexts(dialog.getWindow().getDecorView());
        // Sending raises the header count from 2 to 3 and shows the new text with the sender's
        // name.
        assertTrue(shown, shown.contains("3条章评") && shown.contains("雾里的剑光") && shown.contains("书虫小林"));
        dialog.dismiss();
        // Reopened, the list comes from the server again: the likes were counted there.
        TestApp.clickText(reader.pageBinders[1].getView(), "2 条章评");
        TestApp.settle();
        // Wrapping the joined texts in "|" lets the first and last labels match "|已赞 1|" too, so
        // only whole labels are counted.
        shown = "|" + TestApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) + "|";
        assertTrue(shown, count(shown, "|已赞 1|") == 2 && shown.contains("|赞 0|"));
    }

    private static int count(String text, String part) {
        // Pattern.quote makes "|" literal, and limit -1 keeps trailing empty pieces, so n matches
        // give n + 1 pieces: "a|x|b|x|" split on "|x|" gives "a", "b", "" and a count of 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void pagingPastTheLastPageOpensTheEndPageWithRelatedBooks() throws Exception {
        ReaderActivity reader = open("b003");
        for (int i = 0; i < 3; i++) {
            // Three turns go past b003's last page, which starts the end page instead of turning.
            ReaderTest.turn(reader, 1);
        }
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderSlideEndPageActivity.class.getName(), intent.getComponent().getClassName());
        ReaderSlideEndPageActivity end = TestApp.launch(ReaderSlideEndPageActivity.class, intent);
        ViewPager pager = end.findViewById(R.id.viewPager);
        // The end page holds three pager pages; one book title must appear among their texts and
        // another must not.
        assertEquals(3, pager.getAdapter().getCount());
        String shown = TestApp.shownTexts(pager);
        assertTrue(shown, shown.contains("星河剑歌") && !shown.contains("零号档案馆"));
        // Tapping the star bar starts EditShortCommentActivity.
        TestApp.tap(end.findViewById(R.id.star_bar));
        assertEquals(com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity.class.getName(),
                shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingPastTheLastPageReadsOnIntoTheNextNewChapter() throws Exception {
        ReaderActivity reader = open("b003");
        // Two chapters are published after the book is open, so paging past the old last page must
        // fetch and show the first new one instead of the end page.
        TestServer.start().publishChapter("b003", "第四章 旧箱子", "档案馆里多了一只旧箱子。");
        TestServer.start().publishChapter("b003", "第五章 钟声", "午夜的钟声响了十二下。");
        for (int i = 0; i < 3; i++) {
            ReaderTest.turn(reader, 1);
        }
        assertTrue(ReaderTest.page(reader), ReaderTest.page(reader).contains("档案馆里多了一只旧箱子"));
        TestServer.stop();
    }

    @Test
    public void exitAsksToShelveAndYesAddsTheBook() throws Exception {
        ReaderActivity reader = open("b004");
        reader.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back press asks the shelf question; the positive answer finishes the reader and creates
        // a BookReadRecord for b004.
        assertEquals("是否将本书加入书架？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(reader.isFinishing());
        assertNotNull(BookReadRecord.get("b004"));
    }
}

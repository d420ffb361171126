/*
 * Robolectric tests of a book's community page, BookPostTabActivity, against a test server
 * restarted for each test. tab clicks a tab button, settles and returns every text in the fragment
 * the view pager now shows. write goes through the fab's chooser to a topic or vote editor and
 * publishes the post. The tests then check tab contents, a refresh after publishing, a short
 * comment posted with stars, a like, and a report read back from the server's report list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A book's community shows the book's topics, reviews and short comments on their tabs. */
@RunWith(RobolectricTestRunner.class)
public class BookCommunityTest {

    @Before
    public void setUp() throws Exception {
        // Unlike the My tab tests, this class stops and starts the server again before each test
        // and restarts the app's storage; the tests here write, like and report.
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    private static String tab(BookPostTabActivity activity, int button) {
        activity.findViewById(button).performClick();
        TestApp.settle();
        // fragments and the view pager are indexed alike, so the current item picks the fragment
        // of the tab that was just clicked.
        return TestApp.texts(activity.fragments.get(activity.viewPager.getCurrentItem()).getView());
    }

    @Test
    public void showsTopicsReviewsAndShortComments() {
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        String shown = tab(book, R.id.tab_discuss);
        assertTrue(shown, shown.contains("一碗面里的人间烟火"));
        shown = tab(book, R.id.tab_book_comment);
        // The same title is expected on both the topic tab and the review tab.
        assertTrue(shown, shown.contains("一碗面里的人间烟火"));
        shown = tab(book, R.id.tab_short_comment);
        assertTrue(shown, shown.contains("看饿了，想吃面。"));
    }

    /** Taps the write button, picks topic (0) or vote (1) and publishes it with these texts. */
    private static void write(BookPostTabActivity book, int kind, Class<? extends AddTopicActivity> screen, String title, String... choices) {
        book.findViewById(R.id.fab).performClick();
        // The fab opens a chooser whose item index is kind.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
        // screen must match kind: 0 with AddTopicActivity_Old and 1 with AddVoteActivity_Old.
        AddTopicActivity add = TestApp.launch(screen, shadowOf(book).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.add_topic_title)).setText(title);
        ((TextView) add.findViewById(R.id.add_topic_content)).setText("写在这本书下面。");
        // Choice i fills child i of voteLayout, so the layout needs at least as many children as
        // there are choices, or getChildAt returns null and the call throws.
        for (int i = 0; i < choices.length; i++) {
            ((TextView) add.voteLayout.getChildAt(i)).setText(choices[i]);
        }
        // Publishing is the action bar custom view's ab_action button, not a button in the layout.
        add.getSupportActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        TestApp.settle();
    }

    @Test
    public void topicAndVoteShowAfterAPull() throws Exception {
        TestApp.login("13800000002");
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b003", "零号档案馆"));
        // Book b003 starts with no topics, so both titles found later come from the two posts
        // written here.
        assertTrue(tab(book, R.id.tab_discuss).contains("这里还没有话题"));

        write(book, 0, AddTopicActivity_Old.class, "档案馆的钥匙在哪");
        write(book, 1, AddVoteActivity_Old.class, "你猜谁是馆长", "老周", "小林");
        // What the pull-down hands on to (PtrRefreshHandler); the library's own scroll animation never settles under Robolectric.
        BookPostTabActivity.refreshCurrentTab(book);
        TestApp.settle();
        // Fragment 0 is the topic tab, and it is read even though the pager's current item is not
        // checked.
        ListView list = book.fragments.get(0).getView().findViewById(R.id.book_post_list);
        assertTrue(list.isShown());
        StringBuilder rows = new StringBuilder();
        // Header and footer rows are skipped: with 1 header, 1 footer and a count of 4, rows 1 and
        // 2 are built through the adapter.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.append(TestApp.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        assertTrue(rows.toString(), rows.toString().contains("档案馆的钥匙在哪") && rows.toString().contains("你猜谁是馆长"));
    }

    @Test
    public void shortCommentWrittenWithStarsIsPosted() throws Exception {
        TestApp.login("13800000001");
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        // Switching tabs first is what makes the fab start the short-comment editor, as the next
        // recorded intent shows.
        tab(book, R.id.tab_short_comment);
        TestApp.tap(book.findViewById(R.id.fab));
        com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity editor = TestApp.launch(
                com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity.class, shadowOf(book).getNextStartedActivity());
        // Tapping the star bar sets a rating, and its label 值得一看 must appear.
        TestApp.tap(editor.findViewById(R.id.star_bar));
        assertTrue(TestApp.shownTexts(editor.getWindow().getDecorView()).contains("值得一看"));
        ((android.widget.EditText) editor.findViewById(R.id.et_short_content)).setText("汤底熬得真好。");
        TestApp.tapText(editor.getWindow().getDecorView(), "发送");
        // A confirm dialog follows the send, and its 确定 must be tapped before the comment is
        // posted.
        TestApp.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.settle();
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The new comment is expected first when read back with the same query the like test uses.
        assertEquals("汤底熬得真好。", ApiClient.getApi().getShortComments("b002", 0, "updated", 20).getDocs().get(0).getContent());
    }

    @Test
    public void secondUserLikesShortComment() throws Exception {
        TestApp.login("13800000002");
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        tab(book, R.id.tab_short_comment);
        View page = book.fragments.get(book.viewPager.getCurrentItem()).getView();
        page.findViewById(R.id.book_short_like).performClick();
        TestApp.settle();
        // The row's counter and the server's first comment must both read 1 after one like.
        assertEquals("1", ((TextView) page.findViewById(R.id.helpful_count)).getText().toString());
        assertEquals(1, ApiClient.getApi().getShortComments("b002", 0, "updated", 20).getDocs().get(0).getLikeCount());
    }

    @Test
    public void shortCommentReportIsKept() throws Exception {
        TestApp.login("13800000002");
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        tab(book, R.id.tab_short_comment);
        // Fragment 2 is the short-comment tab; findViewById takes the first report button in its
        // view.
        book.fragments.get(2).getView().findViewById(R.id.book_short_jubao).performClick();
        // The report entry sits in a popup window, found as the application's latest popup.
        TestApp.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报");
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.item_list);
        // The first reason is chosen by position 0.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        TestApp.settle();

        // start is called here only for its baseUrl, and the report list is fetched as JSON.
        try (InputStream in = new URL(TestServer.start().baseUrl() + "/post/reports").openStream()) {
            JsonObject report = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("reports").get(0).getAsJsonObject();
            assertEquals("s002", report.get("target").getAsString());
        }
    }
}

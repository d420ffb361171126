package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A book's community shows the book's topics, reviews and short comments on their tabs. */
@RunWith(RobolectricTestRunner.class)
public class BookCommunityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    private static String tab(BookPostTabActivity activity, int button) {
        activity.findViewById(button).performClick();
        TestApp.settle();
        return TestApp.texts(activity.fragments.get(activity.viewPager.getCurrentItem()).getView());
    }

    @Test
    public void showsTopicsReviewsAndShortComments() {
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        String shown = tab(book, R.id.tab_discuss);
        assertTrue(shown, shown.contains("一碗面里的人间烟火"));
        shown = tab(book, R.id.tab_book_comment);
        assertTrue(shown, shown.contains("一碗面里的人间烟火"));
        shown = tab(book, R.id.tab_short_comment);
        assertTrue(shown, shown.contains("看饿了，想吃面。"));
    }

    @Test
    public void shortCommentWrittenWithStarsIsPosted() throws Exception {
        TestApp.login("13800000001");
        BookPostTabActivity book = TestApp.launch(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(RuntimeEnvironment.getApplication(), "b002", "长安食肆记"));
        tab(book, R.id.tab_short_comment);
        TestApp.tap(book.findViewById(R.id.fab));
        com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity editor = TestApp.launch(
                com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity.class, shadowOf(book).getNextStartedActivity());
        TestApp.tap(editor.findViewById(R.id.star_bar));
        assertTrue(TestApp.shownTexts(editor.getWindow().getDecorView()).contains("值得一看"));
        ((android.widget.EditText) editor.findViewById(R.id.et_short_content)).setText("汤底熬得真好。");
        TestApp.tapText(editor.getWindow().getDecorView(), "发送");
        TestApp.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.settle();
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
        assertEquals("1", ((TextView) page.findViewById(R.id.helpful_count)).getText().toString());
        assertEquals(1, ApiClient.getApi().getShortComments("b002", 0, "updated", 20).getDocs().get(0).getLikeCount());
    }
}

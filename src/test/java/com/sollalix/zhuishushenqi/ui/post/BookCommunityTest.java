package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertTrue;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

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
        return PostScreens.texts(activity.fragments.get(activity.viewPager.getCurrentItem()).getView());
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
}

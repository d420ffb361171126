/*
 * Checks that a block's post list reloads with the sort and filter picked from its header popups,
 * and that a book-help post made from its list screen then shows in that list. choose drives a
 * popup by tapping a header button and then the entry whose text matches the label. Posts are
 * seeded through TestServer and rows read with PostScreens.rows. Each test starts with a newly
 * started server and restarted storage.
 */
package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A block's post list follows the sort and the essence filter chosen in its popups. */
@RunWith(RobolectricTestRunner.class)
public class PostListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    /** Opens the popup behind the given header button and taps its entry with this label. */
    static void choose(android.app.Activity activity, int button, String label) {
        // The click opens a popup; Robolectric records it, so the latest popup is the one this
        // button showed.
        activity.findViewById(button).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Each entry is cast to TextView; if no label matches, nothing is clicked and the list
            // stays as it was.
            if (label.equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
        // Two settles, so work queued during the first also finishes before rows are read.
        TestApp.settle();
        TestApp.settle();
    }

    @Test
    public void sortAndEssenceFilterReloadTheList() throws Exception {
        String helper = TestApp.login("13800000001").getToken();
        // The first account marks p001 as essence; the second adds a newer post, which the default
        // order lists first.
        TestApp.post("/post/p001/state", "token=" + helper + "&state=distillate");
        TestApp.post("/post/by-block", "token=" + TestApp.login("13800000002").getToken()
                + "&block=ramble&title=今天读到第十章了&content=剑灵终于开口说话。");
        CommonPostListActivity list = TestApp.launch(CommonPostListActivity.class,
                CommonPostListActivity.createIntent(RuntimeEnvironment.getApplication(), "ramble", "综合讨论区"));
        assertTrue(PostScreens.rows(list).get(0).contains("今天读到第十章了"));

        // Sorting by most comments puts p001 ahead with both posts listed; the essence filter then
        // keeps only p001.
        choose(list, R.id.post_list_sort, "最多评论");
        List<String> rows = PostScreens.rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("断剑里的剑灵到底是谁？"));

        choose(list, R.id.post_list_filter, "精品");
        rows = PostScreens.rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("断剑里的剑灵到底是谁？"));
    }

    @Test
    public void bookHelpIsPostedFromItsList() throws Exception {
        TestApp.login("13800000002");
        BookHelpListActivity list = TestApp.launch(BookHelpListActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), BookHelpListActivity.class));
        TestApp.tapText(list.getWindow().getDecorView(), "发布");
        AddBookHelpActivity add = TestApp.launch(AddBookHelpActivity.class, shadowOf(list).getNextStartedActivity());
        View screen = add.getWindow().getDecorView();
        add.titleInput.setText("求一本慢热的种田文");
        TestApp.tap(add.contentInput);
        // Tapping the content field shows the editor layout.
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_layout_editor).getVisibility());
        add.contentInput.setText("最好是古代背景，节奏慢一点。");
        TestApp.tapText(screen, "发布");
        // Publishing asks for confirmation in a dialog whose confirm button must be tapped.
        TestApp.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.settle();
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the success toast the add screen starts the book-help list, whose first row is the
        // new post.
        BookHelpListActivity board = TestApp.launch(BookHelpListActivity.class, shadowOf(add).getNextStartedActivity());
        TestApp.settle();
        assertTrue(TestApp.texts(board.listView.getAdapter().getView(0, null, board.listView)).contains("求一本慢热的种田文"));
    }
}

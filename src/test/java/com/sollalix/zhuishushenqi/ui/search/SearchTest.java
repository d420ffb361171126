/*
 * Exercises the search screen against TestServer: searching through the keyboard's search action,
 * opening results, the saved history, hot words for an empty box, suggestions while typing, and a
 * typed tag that leads to its books. Outcomes are read from the intents the screen starts, as
 * Robolectric records them, and from the counts and texts of its lists. History is kept in a file
 * under the cache directory and outlives one screen, so setUp deletes it and every test starts
 * with none.
 */
package com.sollalix.zhuishushenqi.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: by part of a title and by author, results lead to the book, history kept; empty query refused; a typed tag leads to its books. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        new java.io.File(com.sollalix.zhuishushenqi.AppConstants.CACHE_DIR, "search_history.txt").delete();
    }

    private static NewSearchActivity open() {
        return TestApp.launch(NewSearchActivity.class, NewSearchActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private static ListView search(NewSearchActivity activity, String text) {
        activity.searchInput.setText(text);
        // Sends the IME search action as the soft keyboard would, then settles so the results list
        // is filled before it is returned.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.settle();
        return activity.findViewById(R.id.search_book_list);
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh view for the position, so it works whether or not the row is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void findsByTitleAndAuthorAndKeepsHistory() {
        NewSearchActivity activity = open();
        ListView results = search(activity, "剑歌");
        // Part of a title matches one book; tapping it opens that book's info screen with its id
        // in book_id.
        assertEquals(1, results.getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b001", detail.getStringExtra("book_id"));

        results = search(activity, "桂花糕");
        assertEquals(1, results.getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("b002", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));

        ListView history = activity.findViewById(R.id.search_history_list);
        // The newer query comes first, and a newly opened screen still shows both entries.
        assertEquals(2, history.getCount());
        assertEquals("桂花糕", row(history, 0, R.id.search_history_item));
        assertEquals("剑歌", row(history, 1, R.id.search_history_item));
        history = open().findViewById(R.id.search_history_list);
        assertEquals(2, history.getCount());
    }

    @Test
    public void searchAfterTheScreenIsRecreatedShowsResults() {
        ActivityController<NewSearchActivity> controller = Robolectric.buildActivity(NewSearchActivity.class,
                NewSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // Searching must still work on the activity made again after recreate.
        controller.recreate();
        assertEquals(1, search(controller.get(), "剑歌").getCount());
    }

    @Test
    public void emptyQueryRefused() {
        NewSearchActivity activity = open();
        // A query of only spaces counts as empty and shows the hint toast.
        search(activity, "   ");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        // A hardware Enter (key down and up) answers once.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // One toast came from the IME action and one from the Enter pair, so only one of key down
        // and key up triggers.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.search_history_list)).getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.search_book_list)).getCount());
    }

    @Test
    public void hotWordsAndSuggestionsLeadToBookAndAuthor() {
        NewSearchActivity activity = open();
        android.view.ViewGroup hot = activity.findViewById(R.id.afv_hots);
        // Eight hot words; the first is a book title, and tapping it opens that book's info
        // screen.
        assertEquals(8, hot.getChildCount());
        assertEquals("长安食肆记", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        android.content.Intent hotBook = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), hotBook.getComponent().getClassName());
        assertEquals("b002", hotBook.getStringExtra("book_id"));
        TestApp.settle();
        activity.searchInput.setText("长安");
        TestApp.settle();
        ListView prompts = activity.findViewById(R.id.search_prompt_list);
        // Suggestions for part of a title include the book, and its row opens the book directly.
        int book = position(prompts, "长安食肆记");
        prompts.performItemClick(prompts.getAdapter().getView(book, null, prompts), book, book);
        assertEquals("b002", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));

        activity.searchInput.setText("铁锈");
        TestApp.settle();
        // The author's row opens the author's book list with the full name as keyword.
        int author = position(prompts, "铁锈齿轮");
        prompts.performItemClick(prompts.getAdapter().getView(author, null, prompts), author, author);
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sollalix.zhuishushenqi.ui.AuthorBooksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("铁锈齿轮", intent.getStringExtra("keyword"));
    }

    @Test
    public void typedTagIsSuggestedAndOpensItsBooks() {
        NewSearchActivity activity = open();
        ListView prompts = activity.findViewById(R.id.search_prompt_list);
        // Each row is a tag followed by two titles expected in that tag's list.
        String[][] tags = {{"都市", "零号档案馆", "云端的她"}, {"治愈", "云端的她", "猫咪侦探社"}};
        for (String[] tag : tags) {
            activity.searchInput.setText(tag[0]);
            TestApp.settle();
            int row = position(prompts, tag[0]);
            prompts.performItemClick(prompts.getAdapter().getView(row, null, prompts), row, row);
            android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookTagListActivity.class.getName(), intent.getComponent().getClassName());
            ListView books = TestApp.launch(BookTagListActivity.class, intent).findViewById(R.id.content_list);
            String shown = TestApp.texts(books);
            assertEquals(2, books.getCount());
            assertTrue(shown, shown.contains(tag[1]) && shown.contains(tag[2]));
        }
    }

    @Test
    public void typingShowsSuggestionsAndEmptyBoxShowsHistoryAndHotWords() {
        // A search on a screen of its own records the history entry the next screen shows once its
        // box is empty.
        search(open(), "剑歌");
        NewSearchActivity activity = open();
        android.view.View screen = activity.getWindow().getDecorView();
        activity.searchInput.setText("长安");
        TestApp.settle();
        TestApp.tapText(screen, "长安食肆记");
        assertEquals("b002", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));

        // Clearing the box brings back hot words and history; the history entry runs its search.
        activity.searchInput.setText("");
        TestApp.settle();
        TestApp.tapText(screen, "长安食肆记");
        assertEquals("b002", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));
        TestApp.tapText(screen, "剑歌");
        TestApp.settle();
        assertEquals(1, ((ListView) activity.findViewById(R.id.search_book_list)).getCount());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.select_word_layout).getVisibility());
    }

    /**
     * Returns the first suggestion row whose text contains the given text; the failure message
     * gives the row count.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (row(list, i, R.id.search_prompt_list_item).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not suggested among " + list.getCount());
    }
}

/*
 * Takes user-made book lists through their screens against TestServer: creating one from the main
 * screen's menu, adding books by search, publishing, finding it on the main and personal screens,
 * collecting it as another user, filtering by tag, refusing a list without title or books, and
 * keeping a draft off the public web page. Each step reads the intent the previous screen started
 * and launches it, as openCreate and addFirstResult do. setUp only starts the server; it restarts
 * no storage.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.ui.SmallScreensTest;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** User-made book lists: made, published, found, collected, filtered by a tag of their books; an empty title or no books refused; drafts not public. */
@RunWith(RobolectricTestRunner.class)
public class UGCBookListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void makePublishFindAndCollect() throws Exception {
        TestApp.login("13800000001");
        UGCMainActivity main = TestApp.launch(UGCMainActivity.class, new Intent());
        UGCGuideAddCollectionActivity add = openCreate(main);
        ((EditText) add.findViewById(R.id.ugc_collection_title)).setText("雨夜必读两本");
        ((EditText) add.findViewById(R.id.ugc_collection_desc)).setText("适合下雨天");
        // The action-bar button starts the book-editing screen with the title and description
        // entered.
        add.findViewById(R.id.ab_action).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        // Built through a controller rather than TestApp.launch so it can be paused and resumed
        // later.
        ActivityController<UGCGuideEditBooksActivity> edit = Robolectric.buildActivity(UGCGuideEditBooksActivity.class, next).setup();
        edit.get().findViewById(R.id.ugc_add_by_search).performClick();
        UGCGuideAddBookActivity search = TestApp.launch(UGCGuideAddBookActivity.class, shadowOf(edit.get()).getNextStartedActivity());
        // Each call searches a full title and adds the first result, which must carry exactly that
        // title.
        addFirstResult(search, "星河剑歌");
        addFirstResult(search, "长安食肆记");
        // The done button counts the books picked so far, two here.
        assertEquals("完成(2)", ((TextView) search.findViewById(R.id.ugc_search_done)).getText().toString());
        search.findViewById(R.id.ugc_search_done).performClick();
        // Pausing and resuming runs the same lifecycle calls as coming back from the search
        // screen, before publish is tapped.
        edit.pause().resume();
        edit.get().findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        UGCDetailActivity detail = TestApp.launch(UGCDetailActivity.class, shadowOf(edit.get()).getNextStartedActivity());
        String texts = texts(detail);
        assertTrue(texts, texts.contains("雨夜必读两本") && texts.contains("共2本书") && texts.contains("长安食肆记"));
        // This book_id extra holds the book list's id, not a book's, and reopens the list as
        // another user below.
        String listId = detail.getIntent().getStringExtra("book_id");

        main = TestApp.launch(UGCMainActivity.class, new Intent());
        assertTrue(texts(main).contains("雨夜必读两本"));
        main.findViewById(R.id.ugc_action_menu).performClick();
        // The popup's mine entry starts the current user's own lists, where the new list must
        // appear too.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ugc_menu_mine).performClick();
        UserUGCActivity mine = TestApp.launch(UserUGCActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(texts(mine).contains("雨夜必读两本"));

        // Logging in as the second account makes the collect that account's, checked with its
        // token.
        Account other = TestApp.login("13800000002");
        detail = TestApp.launch(UGCDetailActivity.class, new Intent().putExtra("book_id", listId));
        detail.findViewById(R.id.ugc_detail_collect).performClick();
        TestApp.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        UGCBookListRoot collected = ApiClient.getInstance().getFavUGCBookLists(other.getToken(), 0, 20);
        // The first of that user's collected lists is the one just collected.
        assertEquals(listId, collected.getBookLists().get(0).get_id());
    }

    @Test
    public void emptyTitleOrNoBooksIsRefused() throws Exception {
        TestApp.login("13800000001");
        UGCGuideAddCollectionActivity add = openCreate(TestApp.launch(UGCMainActivity.class, new Intent()));
        // Next with an empty title shows a toast and starts nothing.
        add.findViewById(R.id.ab_action).performClick();
        assertEquals("请输入书单标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.ugc_collection_title)).setText("空空的书单");
        add.findViewById(R.id.ab_action).performClick();
        UGCGuideEditBooksActivity edit = TestApp.launch(UGCGuideEditBooksActivity.class, shadowOf(add).getNextStartedActivity());
        // A titled list with no books is refused at publish and must not be among up to 100
        // created lists on the server.
        edit.findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        assertEquals("书单中至少要有一本书", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        for (UGCBookListRoot.UGCBook book : ApiClient.getInstance().getUGCBookLists("created", "all", null, 0, 100).getBookLists()) {
            assertTrue(!"空空的书单".equals(book.getTitle()));
        }
    }

    @Test
    public void tagFilterShowsTheListsHoldingItsBooks() {
        UGCMainActivity main = TestApp.launch(UGCMainActivity.class, new Intent());
        // The all-lists filter opens a tag popup; picking a tag keeps lists holding such books and
        // drops one without.
        TestApp.clickText(main.getWindow().getDecorView(), "全部书单");
        TestApp.settle();
        TestApp.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "治愈");
        TestApp.settle();
        String shown = TestApp.shownTexts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|治愈|") && shown.contains("深夜适合看的书") && !shown.contains("热血少年成长向"));
    }

    @Test
    public void draftIsLeftOffThePublicListPage() throws Exception {
        Account account = TestApp.login("13800000001");
        // The draft has a title and one book, the books field sent as URL-encoded JSON, with
        // draft=true.
        TestApp.post("/book-list", "token=" + account.getToken() + "&title=" + URLEncoder.encode("未完成的草稿", "UTF-8")
                + "&books=" + URLEncoder.encode("[{\"book\":\"b003\",\"comment\":\"\"}]", "UTF-8") + "&draft=true");
        H5BaseWebViewActivity page = SmallScreensTest.openFromFindTab(H5BaseWebViewActivity.class, R.id.find_book_list);
        WebView web = TestApp.find(page.getWindow().getDecorView(), WebView.class);
        // The page's host is https; the server stand-in serves its path.
        String path = new URL(shadowOf(web).getLastLoadedUrl()).getFile();
        try (InputStream in = new URL(TestServer.start().baseUrl() + path).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The served page lists a published list but not the draft.
            assertTrue(html, html.contains("深夜适合看的书") && !html.contains("未完成的草稿"));
        }
    }

    /**
     * Opens the main screen's action menu, picks create from its popup and launches the screen it
     * started.
     */
    private static UGCGuideAddCollectionActivity openCreate(UGCMainActivity main) {
        main.findViewById(R.id.ugc_action_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ugc_menu_create).performClick();
        return TestApp.launch(UGCGuideAddCollectionActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static void addFirstResult(UGCGuideAddBookActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.ugc_search_input)).setText(keyword);
        search.findViewById(R.id.ugc_search_go).performClick();
        TestApp.settle();
        ListView results = (ListView) search.findViewById(R.id.ugc_search_results);
        View row = results.getAdapter().getView(0, null, results);
        // The first result must match the keyword exactly, so keywords have to be full titles.
        assertEquals(keyword, ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.ugc_search_add).performClick();
    }

    static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }
}

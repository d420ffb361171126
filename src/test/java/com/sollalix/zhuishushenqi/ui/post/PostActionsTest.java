/*
 * Robolectric tests of actions on a post's page and the review list, each run against a restarted
 * server with the app's storage restarted. They reply to a comment and follow the reply into the
 * replied-to user's messages, vote twice on a vote post, mark a post as a moderator after a plain
 * user is refused, open a review, copy a post link and record a report. Posts are opened through
 * PostDetailTest helpers, and more clicks an item in the action bar's menu. Results are checked in
 * the UI, toasts, recorded intents, and the server read through the API or its report list.
 */
package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.Post;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.MyMessageActivity;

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
import org.robolectric.shadows.ShadowToast;

/**
 * In a post's page a user replies to a comment and votes, shares or reports the post through the action bar's more-menu;
 * a block moderator marks it essence; a review opens from the review list.
 */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void repliesToComment() throws Exception {
        TestApp.login("13800000001");
        // openFirstPost and comment are shared with PostDetailTest; this test logs in before
        // opening the post.
        PostDetailActivity detail = PostDetailTest.openFirstPost();
        ListView list = detail.getListView();
        // The first data row comes right after the header rows.
        int row = list.getHeaderViewsCount();
        // Clicking the comment row makes it the reply target, so the text sent next becomes a
        // reply to c001.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        PostDetailTest.comment(detail, "是师父吧");

        // The reply is expected second in the comment array, after c001.
        PostComment reply = ApiClient.getApi().getPostComments("p001", 0, 20).getComments()[1];
        assertEquals("c001", reply.getReplyTo().get_id());
        String shown = TestApp.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("回复 夜读的猫：是师父吧"));
        // A second click on the same row leaves the input hinted as a reply to that comment's
        // author.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals("回复 夜读的猫：", ((TextView) detail.findViewById(R.id.send_content)).getHint().toString());

        // The replied-to user's messages carry the reply, and the row opens the post.
        TestApp.login("13800000002");
        HomeActivity home = TestApp.openMyTab();
        home.findViewById(R.id.user_message_block).performClick();
        MyMessageActivity messages = TestApp.launch(MyMessageActivity.class, shadowOf(home).getNextStartedActivity());
        // find returns the first ListView in the messages screen.
        ListView rows = TestApp.find(messages.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < rows.getCount(); i++) {
            View note = rows.getAdapter().getView(i, null, rows);
            if (TestApp.texts(note).contains("回复了你的评论")) {
                assertTrue(TestApp.texts(note), TestApp.texts(note).contains("是师父吧"));
                // Every matching row is clicked; if none matches, no intent is recorded and the
                // getComponent call below fails.
                rows.performItemClick(note, i, i);
            }
        }
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p001", opened.getStringExtra("Post_Id"));
    }

    @Test
    public void votesOnce() throws Exception {
        // %0A is an encoded newline, so votes gives two choices: 父亲 at index 0 and 师父 at index 1.
        // The id is taken from the _id of the JSON reply.
        String id = TestApp.post("/post/by-book", "token=" + TestApp.login("13800000001").getToken()
                + "&book=b001&title=剑灵是谁&content=投一票&votes=父亲%0A师父").get("_id").getAsString();
        TestApp.login("13800000002");
        PostDetailActivity detail = TestApp.launch(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "vote", "u001"));
        ViewGroup votes = detail.findViewById(R.id.post_header_extra);
        // Child 1 of post_header_extra is the second choice, 师父.
        votes.getChildAt(1).performClick();
        TestApp.settle();
        // After the vote, the choice's label shows its count and a check mark.
        assertTrue(TestApp.texts(votes), TestApp.texts(votes).contains("师父（1） ✓"));

        votes.getChildAt(0).performClick();
        TestApp.settle();
        // The second vote is refused with a toast, and the server keeps the counts at 0 and 1.
        assertEquals("你已经投过票了", ShadowToast.getTextOfLatestToast());
        Post.Vote[] counts = ApiClient.getApi().getPostDetail(id).getPost().getVotes();
        assertEquals(0, counts[0].getCount());
        assertEquals(1, counts[1].getCount());
    }

    @Test
    public void moderatorDistillatesPost() throws Exception {
        String plain = TestApp.login("13800000002").getToken();
        // For the second seed user the header's long click is not handled, and the server refuses
        // the state change with FORBIDDEN.
        assertFalse(PostDetailTest.openFirstPost().header.performLongClick());
        assertEquals("FORBIDDEN", TestApp.post("/post/p001/state", "token=" + plain + "&user=u001&state=distillate").get("code").getAsString());

        TestApp.login("13800000001");
        assertTrue(PostDetailTest.openFirstPost().header.performLongClick());
        // Item 1 of the long-click menu is chosen, then confirmed with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After marking, the block list queried with the trailing true flag must begin with p001.
        assertEquals("p001", ApiClient.getApi().getBlockPosts("ramble", "all", "updated", 0, 20, true).getPosts()[0].get_id());
    }

    @Test
    public void reviewOpensFromListAndTheLastCategoryCanBeChosen() {
        ReviewListActivity list = TestApp.launch(ReviewListActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ReviewListActivity.class));
        ListView rows = list.listView;
        int first = rows.getHeaderViewsCount();
        // The first data row after the headers opens the review, launched from the recorded
        // intent.
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        ReviewActivity review = TestApp.launch(ReviewActivity.class, shadowOf(list).getNextStartedActivity());
        String shown = TestApp.texts(review.getWindow().getDecorView());
        assertTrue(shown, shown.contains("一碗面里的人间烟火"));
        assertTrue(shown, shown.contains("作者写吃的真的很有画面感，深夜看饿了。"));
        assertTrue(shown, shown.contains("《长安食肆记》  评分 5/5"));

        // choose, from PostListTest, picks the category from the category selector, and the label
        // must then show it.
        PostListTest.choose(list, R.id.post_list_category, "耽美同人");
        assertEquals("耽美同人", ((TextView) list.findViewById(R.id.post_list_category_text)).getText().toString());
    }

    private static void more(PostDetailActivity detail, int item) {
        detail.getSupportActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        // Item 0 of this menu is report and item 1 is share, as the tests below use them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void copiesPostLinkFromShareSheet() {
        PostDetailActivity detail = PostDetailTest.openFirstPost();
        more(detail, 1);
        // The share sheet is the first child of the dialog's content frame, and every child of it
        // is cast to TextView.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // The copy entry is matched by its string resource, not by its position.
            if (((TextView) sheet.getChildAt(i)).getText().toString().equals(detail.getString(R.string.label_tv_share_book_copy))) {
                sheet.getChildAt(i).performClick();
            }
        }
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is ApiService.baseUrl followed by /post/p001.
        assertEquals(ApiService.baseUrl + "/post/p001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportIsRecorded() throws Exception {
        PostDetailActivity detail = PostDetailTest.openFirstPost();
        more(detail, 0);
        // No login happens before this point, so choosing report starts the login screen instead
        // of reporting.
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000002");
        // After login, the same detail screen is driven by tapping texts: 更多, then 举报, then the
        // reason 色情.
        TestApp.tapText(detail.getWindow().getDecorView(), "更多");
        TestApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        TestApp.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "色情");
        TestApp.settle();

        try (InputStream in = new URL(TestServer.start().baseUrl() + "/post/reports").openStream()) {
            JsonObject report = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("reports").get(0).getAsJsonObject();
            assertEquals("post", report.get("type").getAsString());
            assertEquals("p001", report.get("target").getAsString());
            // The reason is compared as the string "2", not by its label.
            assertEquals("2", report.get("reason").getAsString());
        }
    }
}

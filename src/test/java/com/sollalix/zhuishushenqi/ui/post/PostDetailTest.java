/*
 * Drives the post screens end to end against TestServer under Robolectric. Each test opens a
 * block's list or a post screen by its intent, acts on the views, runs queued work with
 * TestApp.settle, then checks both the screen and what the server's API returns. openFirstPost,
 * comment and write are the shared steps; the tests that comment read back p001, so the list's
 * first post is taken to be p001. The server is stopped and started again and storage restarted
 * before each test, so posts added by one test are not seen by the next.
 */
package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A post opened from its list shows its comments and takes a new one; an inside link in a post opens the linked post;
 * a new post joins its block's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    /**
     * Header views take the list's first positions, so the first post row is at index
     * getHeaderViewsCount(); with one header that is position 1. The click starts the detail
     * screen by intent, which is read back from the shadow and launched.
     */
    static PostDetailActivity openFirstPost() {
        CommonPostListActivity list = TestApp.launch(CommonPostListActivity.class,
                CommonPostListActivity.createIntent(RuntimeEnvironment.getApplication(), "ramble", "综合讨论区"));
        ListView rows = list.listView;
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        return TestApp.launch(PostDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    static void comment(PostDetailActivity detail, String text) {
        ((TextView) detail.findViewById(R.id.send_content)).setText(text);
        // settle runs the work the tap queued, so callers can check the sent comment on the server
        // and on screen.
        detail.findViewById(R.id.commit).performClick();
        TestApp.settle();
    }

    @Test
    public void showsPostAndTakesComment() throws Exception {
        TestApp.login("13800000001");
        PostDetailActivity detail = openFirstPost();
        String shown = TestApp.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("断剑里的剑灵到底是谁？"));
        assertTrue(shown, shown.contains("我也这么觉得，声音描写很像长辈。"));

        comment(detail, "我猜是师父");
        // The new comment is at index 1 of page 0 (size 20), after the one comment the post
        // already had.
        assertEquals("我猜是师父", ApiClient.getApi().getPostComments("p001", 0, 20).getComments()[1].getContent());
        shown = TestApp.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("我猜是师父"));
    }

    @Test
    public void commentsStopAtTheLastPage() {
        PostDetailActivity detail = openFirstPost();
        // The task that loaded the first page is kept to tell whether scrolling to the end started
        // another.
        PostDetailActivity.CommentsTask loaded = detail.loadCommentsTask;
        ListView list = detail.getListView();
        list.setSelection(list.getCount() - 1);
        TestApp.settle();
        // The same task and a hidden footer mean no further page was asked for; subtracting
        // headers and footers leaves one comment row.
        assertEquals(loaded, detail.loadCommentsTask);
        assertEquals(View.GONE, detail.footerView.getVisibility());
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void tooLongCommentIsRefused() throws Exception {
        TestApp.login("13800000001");
        PostDetailActivity detail = openFirstPost();
        // A 513-character comment is not taken: the server still holds only the post's earlier
        // comment.
        comment(detail, "长".repeat(513));
        assertEquals(1, ApiClient.getApi().getPostComments("p001", 0, 20).getComments().length);
    }

    @Test
    public void insideLinkOpensLinkedPost() throws Exception {
        // The content holds inside-link markup, URL-encoded for the form body; the new post's id
        // comes from the JSON reply.
        String id = TestApp.post("/post/by-book", "token=" + TestApp.login("13800000001").getToken() + "&book=b001&title=剑灵是谁&content="
                + URLEncoder.encode("先看[[post:p001 这一帖]]再说", StandardCharsets.UTF_8)).get("_id").getAsString();
        PostDetailActivity detail = TestApp.launch(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "normal", "u001"));
        TextView content = detail.findViewById(R.id.post_header_content);
        // Only the link's label is shown, with the brackets and the post id gone.
        assertEquals("先看这一帖再说", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // The first clickable span is the link; clicking it starts a detail screen whose Post_Id
        // names the linked post.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p001", opened.getStringExtra("Post_Id"));
    }

    /**
     * Submits a new topic for the ramble block and returns the screen, so callers tell from
     * isFinishing whether it was accepted.
     */
    private static AddTopicActivity write(String title, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class);
        intent.putExtra("add_post_mode", "ramble");
        AddTopicActivity add = TestApp.launch(AddTopicActivity.class, intent);
        ((TextView) add.findViewById(R.id.add_topic_title)).setText(title);
        ((TextView) add.findViewById(R.id.add_topic_content)).setText(content);
        // The submit button sits in the action bar's custom view, not in the activity's layout.
        add.getSupportActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        TestApp.settle();
        return add;
    }

    @Test
    public void newPostJoinsBlockList() throws Exception {
        TestApp.login("13800000002");
        assertTrue(write("今天读到第十章了", "剑灵终于开口说话。").isFinishing());
        CommonPostListActivity list = TestApp.launch(CommonPostListActivity.class,
                CommonPostListActivity.createIntent(RuntimeEnvironment.getApplication(), "ramble", "综合讨论区"));
        // The existing post plus the new one, with the new one first.
        assertEquals(2, PostScreens.rows(list).size());
        assertTrue(PostScreens.rows(list).get(0).contains("今天读到第十章了"));
    }

    @Test
    public void shortTitleIsRefused() throws Exception {
        TestApp.login("13800000002");
        // A three-character title keeps the screen open and the block keeps its single post.
        assertTrue(!write("第十章", "剑灵终于开口说话。").isFinishing());
        assertEquals(1, ApiClient.getApi().getBlockPosts("ramble", "all", "updated", 0, 20, false).getPosts().length);
    }
}

/*
 * Robolectric tests of MyTweetActivity, a user's own tweet page, against the test server. row and
 * contains search the view tree depth-first: row returns a ListView child whose texts include the
 * text, and contains reports whether any TextView below a view holds it. The tests delete a tweet
 * through the page, empty the list by deleting on the server and then refreshing, open the
 * follower and following lists from the header counts, and edit the nickname from the header.
 */
package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user's own tweets (listing, deleting one) and the lists of followers and followings opened from that page. */
@RunWith(RobolectricTestRunner.class)
public class MyTweetTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The app's storage is restarted before each test, while the server is only started; the
        // refresh test stops it at the end.
        TestApp.restartStorage();
    }

    /** The list row (a direct child of a list) whose text contains this text, or null. */
    private static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The check is on the parent, so only direct children of a ListView count as rows;
                // matches further down are reached through the recursion below, and the first
                // match in depth-first order wins.
                if (view instanceof android.widget.ListView && contains(child, text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // A TextView counts when its text contains the text as a substring; any other leaf view
        // gives false.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ownTweetsListedAndOneDeleted() throws Exception {
        Account account = TestApp.login("13800000001");
        MyTweetActivity page = TestApp.launch(MyTweetActivity.class, MyTweetActivity.newIntent(RuntimeEnvironment.getApplication()));
        View decor = page.getWindow().getDecorView();

        View own = row(decor, "断剑里的剑灵到底是谁？");
        assertNotNull(own);
        // A title from other seed data must not be listed on the user's own page.
        assertFalse(contains(decor, "一碗面里的人间烟火"));
        own.findViewById(R.id.tweet_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();

        assertFalse(contains(decor, "断剑里的剑灵到底是谁？"));
        // The server is queried with the user's own id, and no remaining tweet may hold the
        // deleted title.
        for (Tweet tweet : ApiClient.getApi().getOtherUserTweets(account.getUser().getId(), null).getTweets()) {
            assertFalse(tweet.getContent().contains("断剑里的剑灵到底是谁？"));
        }
    }

    @Test
    public void refreshAfterEveryTweetWasDeletedElsewhereEmptiesTheList() throws Exception {
        Account account = TestApp.login("13800000001");
        MyTweetActivity page = TestApp.launch(MyTweetActivity.class, MyTweetActivity.newIntent(RuntimeEnvironment.getApplication()));
        View decor = page.getWindow().getDecorView();
        assertNotNull(row(decor, "断剑里的剑灵到底是谁？"));
        for (Tweet tweet : ApiClient.getApi().getOtherUserTweets(account.getUser().getId(), null).getTweets()) {
            // The tweets are deleted on the server behind the page, so it keeps showing the old
            // rows until refreshTweets runs.
            ApiClient.getApi().deleteTweet(account.getToken(), tweet.get_id());
        }

        // What a pull runs (a pull gesture's scroll never ends under the test's looper).
        page.refreshTweets();
        TestApp.settle();

        // The empty-list prompt must appear, and the deleted row must be gone.
        assertTrue(TestApp.shownTexts(decor), TestApp.shownTexts(decor).contains("这里还没有话题，去发布一个吧"));
        assertNull(row(decor, "断剑里的剑灵到底是谁？"));
        // The server is stopped at the end of the test, and setUp starts it again for the next
        // one.
        TestServer.stop();
    }

    @Test
    public void followersAndFollowingsListed() throws Exception {
        TestApp.login("13800000002");
        MyTweetActivity page = TestApp.launch(MyTweetActivity.class, MyTweetActivity.newIntent(RuntimeEnvironment.getApplication()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_fans)).getText().toString());
        // The counts for the second seed user, 1 follower and 2 followings, match the two lists
        // checked below.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_following)).getText().toString());

        page.findViewById(R.id.ll_followers_container).performClick();
        Activity followers = TestApp.launch(FollowerListActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(contains(followers.getWindow().getDecorView(), "书虫小林"));
        assertFalse(contains(followers.getWindow().getDecorView(), "路过的书生"));

        page.findViewById(R.id.ll_following_container).performClick();
        // Both containers start FollowerListActivity, so the recorded intent alone decides which
        // list it shows.
        Activity followings = TestApp.launch(FollowerListActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(contains(followings.getWindow().getDecorView(), "书虫小林"));
        assertTrue(contains(followings.getWindow().getDecorView(), "路过的书生"));
    }

    @Test
    public void nicknameEditedFromHeaderShowsInHeader() throws Exception {
        TestApp.login("13900000041");
        MyTweetActivity page = TestApp.launch(MyTweetActivity.class, MyTweetActivity.newIntent(RuntimeEnvironment.getApplication()));
        page.findViewById(R.id.btn_edit).performClick();
        ModifyUserInfoActivity modify = TestApp.launch(ModifyUserInfoActivity.class, shadowOf(page).getNextStartedActivity());
        ((android.widget.EditText) modify.findViewById(R.id.modify_nickname)).setText("改过的名字");
        modify.findViewById(R.id.modify_save).performClick();
        TestApp.settle();

        // The same page instance is read after the save, so its header must update without being
        // relaunched.
        assertEquals("改过的名字", ((TextView) page.findViewById(R.id.tv_username)).getText().toString());
    }
}

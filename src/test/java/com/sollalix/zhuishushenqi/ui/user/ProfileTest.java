/*
 * Robolectric tests that drive the profile screens through real clicks and the intents those
 * clicks start, then check the result both on screen and on the test server through ApiClient. The
 * first test edits the nickname from the My tab's portrait and saves it. It then expects the edit
 * screen to close, the server and the header to show the new name, and a second edit screen to
 * keep the field disabled. The second test has one user follow another with two quick taps and
 * checks that exactly one follow and one notification result. It then signs in as the followed
 * user, opens that notification and expects it to count as read once the notification screen
 * pauses.
 */
package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.ui.UnimportantNotificationActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Changing the nickname, following another user, and reading the notification that the follow sends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Searches the view tree depth first and stops at the first match. A TextView counts only if
     * isShown() is true and its text contains the substring, so searching "关注" would also match
     * "取消关注".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void nicknameChangedFromMyTabAndLockedAfterwards() throws Exception {
        Account account = TestApp.login("13900000021");
        HomeActivity home = TestApp.openMyTab();
        home.findViewById(R.id.portrait).performClick();
        // The intent is the one the portrait click really started, so the test breaks if the click
        // opens another screen or none.
        ModifyUserInfoActivity modify = TestApp.launch(ModifyUserInfoActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.modify_nickname)).setText("新名字");
        modify.findViewById(R.id.modify_save).performClick();
        TestApp.settle();

        // The save is checked in three places: the edit screen finishing, the server's user info,
        // and the header of the same home instance without reopening it.
        assertTrue(modify.isFinishing());
        assertEquals("新名字", ApiClient.getApi().getUserInfo(account.getToken()).getNickname());
        assertEquals("新名字", ((TextView) home.findViewById(R.id.tv_user_info_name)).getText().toString());

        // A freshly opened My tab must read the new name as well. The second edit screen shows
        // that a nickname can be set only once, because its field is disabled.
        HomeActivity again = TestApp.openMyTab();
        assertEquals("新名字", ((TextView) again.findViewById(R.id.tv_user_info_name)).getText().toString());
        again.findViewById(R.id.portrait).performClick();
        ModifyUserInfoActivity locked = TestApp.launch(ModifyUserInfoActivity.class, shadowOf(again).getNextStartedActivity());
        assertFalse(locked.findViewById(R.id.modify_nickname).isEnabled());
    }

    @Test
    public void followSendsNotificationThatIsRead() throws Exception {
        Account followed = TestApp.login("13900000032");
        // The follower signs in last, and the follow below is checked against the follower's list
        // of followings.
        Account follower = TestApp.login("13900000031");
        Author author = new Author();
        author.set_id(followed.getUser().getId());
        author.setNickname(followed.getUser().getNickname());
        OtherUserActivity other = TestApp.launch(OtherUserActivity.class,
                ToastUtil.createAuthorIntent(RuntimeEnvironment.getApplication(), author));
        // A second tap before the answer comes sends nothing more.
        List<Runnable> requests = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so both taps happen while the first
        // request is still unanswered. The queued runnables run only after the default executor is
        // restored with null.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        TestApp.tapText(other.getWindow().getDecorView(), "关注");
        TestApp.tapText(other.getWindow().getDecorView(), "关注");
        ShadowPausedAsyncTask.overrideExecutor(null);
        requests.forEach(Runnable::run);
        TestApp.settle();

        // The longer label is searched because shows() matches substrings, and "关注" alone would
        // also match the new label.
        assertTrue(shows(other.getWindow().getDecorView(), "取消关注"));
        // The expected counts of exactly one following and one unread notification are how the
        // test sees that the second tap added nothing.
        assertEquals(1, ApiClient.getApi().getFollowings(follower.getUser().getId(), "1", "20").getFollowings().length);
        assertEquals(1, ApiClient.getApi().getNotifCount(followed.getToken()).getUnimportant());

        // Switches back to the followed user, who owns the notification.
        TestApp.login("13900000032");
        HomeActivity home = TestApp.openMyTab();
        home.findViewById(R.id.user_message_block).performClick();
        Activity messages = TestApp.launch(MyMessageActivity.class, shadowOf(home).getNextStartedActivity());
        messages.findViewById(R.id.unimportant_section).performClick();
        // The screen is built with a controller instead of TestApp.launch so that the test can
        // pause it later.
        ActivityController<UnimportantNotificationActivity> notes = Robolectric.buildActivity(
                UnimportantNotificationActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        TestApp.settle();
        assertTrue(shows(notes.get().getWindow().getDecorView(), "关注了你"));
        ListView rows = TestApp.find(notes.get().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with a null convertView builds a fresh row for every adapter position, so
            // rows outside the laid-out area are checked too. Every matching row is clicked, with
            // position and id both set to i.
            View row = rows.getAdapter().getView(i, null, rows);
            if (TestApp.texts(row).contains("关注了你")) {
                rows.performItemClick(row, i, i);
            }
        }
        Intent opened = shadowOf(notes.get()).getNextStartedActivity();
        assertEquals(OtherUserActivity.class.getName(), opened.getComponent().getClassName());
        // The opened page must be the follower's, passed in the "USER_ID" extra.
        assertEquals(follower.getUser().getId(), opened.getStringExtra("USER_ID"));
        // Before the pause nothing asserts the count. After pause and settle it must be zero, so
        // the read is tied to leaving this screen.
        notes.pause();
        TestApp.settle();

        assertEquals(0, ApiClient.getApi().getNotifCount(followed.getToken()).getUnimportant());
    }
}

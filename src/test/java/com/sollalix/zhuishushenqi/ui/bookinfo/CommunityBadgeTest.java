/*
 * Posts one topic on b001 as a logged-in account, then opens the book detail and checks that the
 * community badge is visible and shows the server's topic count.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book detail's community badge counts the server's topics on the book. */
@RunWith(RobolectricTestRunner.class)
public class CommunityBadgeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void badgeShowsServerTopicCount() throws Exception {
        // The post goes through the server's by-book endpoint with the login token, before the
        // detail screen is launched.
        TestApp.post("/post/by-book", "token=" + TestApp.login("13800000002").getToken()
                + "&book=b001&title=宗门篇什么时候来&content=等更新");
        NewBookInfoActivity detail = TestApp.launch(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b001"));

        TextView badge = detail.findViewById(R.id.tv_community_text);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One topic is posted here and the badge expects 2, so the server's data for b001 already
        // holds one other topic.
        assertEquals("2", badge.getText().toString());
    }
}

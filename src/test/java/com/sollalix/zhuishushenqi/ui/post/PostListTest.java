package com.sollalix.zhuishushenqi.ui.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A block's posts follow the chosen sort; the review list follows the essence filter. */
@RunWith(RobolectricTestRunner.class)
public class PostListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    /** The text of each post row, in list order (headers and footers left out). */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.post_list_view).findViewById(android.R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    static void choose(Activity activity, int button, String option) {
        activity.findViewById(button).performClick();
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).equals(option)) {
                options.getChildAt(i).performClick();
                TestApp.settle();
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError(option + " not offered");
    }

    @Test
    public void blockPostsFollowSort() throws Exception {
        String token = TestApp.login("13800000002").getToken();
        TestApp.post("/post/by-block", "token=" + token + "&block=ramble&title=新来的帖子标题&content=正文");
        CommonPostListActivity list = TestApp.launch(CommonPostListActivity.class,
                CommonPostListActivity.createIntent(RuntimeEnvironment.getApplication(), "ramble", "综合讨论区"));
        assertEquals(2, rows(list).size());
        assertEquals(true, rows(list).get(0).contains("新来的帖子标题"));

        choose(list, R.id.post_list_sort, "最多评论");
        assertEquals(true, rows(list).get(0).contains("断剑里的剑灵到底是谁？"));
    }

    @Test
    public void reviewsFollowEssenceFilter() throws Exception {
        ReviewListActivity reviews = TestApp.launch(ReviewListActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ReviewListActivity.class));
        assertEquals(1, rows(reviews).size());
        assertEquals(true, rows(reviews).get(0).contains("一碗面里的人间烟火"));
        choose(reviews, R.id.post_list_filter, "精品");
        assertEquals(0, rows(reviews).size());

        String helper = TestApp.login("13800000001").getToken();
        TestApp.post("/post/p002/state", "token=" + helper + "&state=distillate");
        choose(reviews, R.id.post_list_filter, "全部");
        choose(reviews, R.id.post_list_filter, "精品");
        assertEquals(1, rows(reviews).size());
    }
}

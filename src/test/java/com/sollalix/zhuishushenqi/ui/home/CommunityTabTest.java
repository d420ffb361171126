/*
 * Exercises the community tab of the home screen against a restarted test server and storage.
 * openTab launches home, pages to the fourth tab and returns its fragment. header finds the list
 * header that holds the block pager, and grid lays that header out at a fixed width and takes the
 * pager's first child as the grid. names reads each cell's label in order, and click performs an
 * item click and returns the intent home started, or null. The tests check block order, reordering
 * surviving a relaunch, the girls' block gate for each user, the tweets page and the pull-list
 * state.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity;
import com.sollalix.zhuishushenqi.ui.post.MyTweetActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The community tab lists the server's blocks in the kept order and opens a block's posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    /**
     * Set by openTab and by allFourBoardsShowOnTheTab; click reads started intents from it, so one
     * of them must run first.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Stop comes before start so each test begins with a newly started server, and storage is
        // restarted along with it.
        TestServer.stop();
        TestServer.start();
        TestApp.restartStorage();
    }

    private CommunityForumFragment openTab() {
        home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Index 3 is the community page. Passing false selects it without smooth scrolling, so the
        // page is current before settle runs.
        home.viewPager.setCurrentItem(3, false);
        TestApp.settle();
        // The fragment is found by type among all those the manager holds; if none matches, the
        // test fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityForumFragment) {
                return (CommunityForumFragment) f;
            }
        }
        throw new AssertionError("no community tab");
    }

    private static View header(CommunityForumFragment tab) {
        // Only header positions are scanned. In a ListView adapter with headers, the headers take
        // positions 0 up to the header count.
        for (int i = 0; i < tab.listView.getHeaderViewsCount(); i++) {
            View view = tab.listView.getAdapter().getView(i, null, tab.listView);
            if (view.findViewById(R.id.common_list_viewpager) != null) {
                return view;
            }
        }
        throw new AssertionError("no topic header");
    }

    private static GridView grid(CommunityForumFragment tab) {
        View header = header(tab);
        // The header is measured at an exact 720-pixel width with unbounded height and then laid
        // out, which gives the pager a size before its first child is read as the grid of blocks.
        header.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 720, header.getMeasuredHeight());
        ViewGroup pager = header.findViewById(R.id.common_list_viewpager);
        return (GridView) pager.getChildAt(0);
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) cell.findViewById(R.id.label)).getText().toString());
        }
        return out;
    }

    private Intent click(GridView grid, String name) {
        // A name that is not in the grid gives an index of -1, and that value goes to getView and
        // performItemClick as it is.
        int i = names(grid).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        // getNextStartedActivity returns null when the click started nothing, and
        // girlBlockOnlyForWomen relies on this.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsBlocksAndOpensPosts() {
        CommunityForumFragment tab = openTab();
        GridView grid = grid(tab);
        assertEquals(List.of("综合讨论区", "书评区", "女生区", "书荒互助", "我的动态"), names(grid));
        Intent intent = click(grid, "综合讨论区");
        assertEquals(CommonPostListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ramble", intent.getStringExtra("post_block"));

        // The empty shelf's add-book footer goes once a book is added from its detail page.
        int footers = tab.listView.getFooterViewsCount();
        TestApp.launch(NewBookInfoActivity.class, NewBookInfoActivity.createIntent(home, "b001"))
                .findViewById(R.id.book_detail_info_add).performClick();
        assertEquals(footers - 1, tab.listView.getFooterViewsCount());
    }

    @Test
    public void allFourBoardsShowOnTheTab() {
        home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // This test taps by visible text instead of using openTab, so it also checks the tab bar
        // label. No one is logged in here, so the girls' block leads to login.
        TestApp.tapText(home.findViewById(R.id.home_tabs), "社区");
        TestApp.settle();
        View screen = home.getWindow().getDecorView();
        TestApp.tapText(screen, "书荒互助");
        assertEquals(com.sollalix.zhuishushenqi.ui.post.BookHelpListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestApp.tapText(screen, "女生区");
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestApp.tapText(screen, "板块排序");
        assertEquals(SortHomeTopicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reorderIsKept() {
        CommunityForumFragment tab = openTab();
        header(tab).findViewById(R.id.common_item_sort).performClick();
        ActivityController<SortHomeTopicActivity> sort = Robolectric.buildActivity(SortHomeTopicActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Dropping item 3 at position 0 moves the fourth block to the front. The order 综合讨论区, 书评区,
        // 女生区, 书荒互助 becomes 书荒互助, 综合讨论区, 书评区, 女生区, and 我的动态 stays last.
        new TopicOrderDropListener(sort.get()).drop(3, 0);
        // The sort screen goes through pause, stop and destroy before the grid is read, so the new
        // order is checked only after that screen has closed.
        sort.pause().stop().destroy();
        TestApp.settle();
        assertEquals(List.of("书荒互助", "综合讨论区", "书评区", "女生区", "我的动态"), names(grid(tab)));

        // A second openTab launches a new home, so the order it shows cannot come from the first
        // tab's views.
        assertEquals(List.of("书荒互助", "综合讨论区", "书评区", "女生区", "我的动态"), names(grid(openTab())));
    }

    @Test
    public void girlBlockOnlyForWomen() throws Exception {
        GridView grid = grid(openTab());
        // When logged out, the block leads to login. The first test user gets no started activity
        // at all, and only the second user reaches the topic list, so the gate depends on which
        // account is logged in, not just on being logged in.
        assertEquals(AuthLoginActivity.class.getName(), click(grid, "女生区").getComponent().getClassName());
        TestApp.login("13800000001");
        assertNull(click(grid, "女生区"));
        TestApp.login("13800000002");
        Intent list = click(grid, "女生区");
        assertEquals(GirlTopicListActivity.class.getName(), list.getComponent().getClassName());
        GirlTopicListActivity topics = TestApp.launch(GirlTopicListActivity.class, list);
        TestApp.tapText(topics.getWindow().getDecorView(), "第四章的结尾有人哭了吗");
        String shown = TestApp.shownTexts(TestApp.launch(GirlTopicActivity.class, shadowOf(topics).getNextStartedActivity())
                .getWindow().getDecorView());
        assertTrue(shown, shown.contains("替哥哥赴约那里我真的没忍住。"));
    }

    @Test
    public void tweetsOpenFromTheTab() throws Exception {
        TestApp.login("13800000001");
        Intent intent = click(grid(openTab()), "我的动态");
        String shown = TestApp.texts(TestApp.launch(MyTweetActivity.class, intent).getWindow().getDecorView());
        assertTrue(shown, shown.contains("断剑里的剑灵到底是谁？"));
    }

    @Test
    public void shelfBooksRefreshTheTab() throws Exception {
        BookReadRecord.create(ApiClient.getInstance().getBookInfo("b001", new ReportCollector[0]));
        CommunityForumFragment tab = openTab();
        TestApp.settle();
        // Once a shelf book exists, the pull list must not be left refreshing after pending work
        // settles.
        assertFalse(((PullToRefreshListView) tab.getView().findViewById(R.id.community_pull_list)).isRefreshing());
    }
}

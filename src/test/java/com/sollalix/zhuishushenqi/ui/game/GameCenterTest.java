/*
 * Robolectric tests of the game center, run against TestServer with storage restarted.
 * homeWithGameCenterEntry opens home on the My tab, hides the game center entry by posting a
 * GameCenterSwitchEvent, then runs AppConfig's sync to show it again. tapGameCenterEntry then
 * opens GameCenterActivity from that entry. The tests cover a sync that fails and is retried, and
 * the path from a category to a game's list and its detail. They also cover an H5 game loaded in
 * GameWebView whose pay call ends at a retry dialog with PayTask unpaid. The last test covers the
 * connectivity and package-added broadcasts that refresh the front page and the list.
 */
package com.sollalix.zhuishushenqi.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenneLin.views.GameWebActivity;
import com.fenneLin.views.GameWebView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.async.AppConfig;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GameCenterSwitchEvent;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game center, opened from the My tab's entry that the config sync's GameCenterSwitchEvent shows: its categories lead to a list and a game's detail; an H5 game plays in the game web
 * view, whose pay button ends unpaid; the receivers refresh the front page and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
    }

    /** Home on the My tab; the event hides its game center entry, the app's config sync shows it again. */
    static HomeActivity homeWithGameCenterEntry() {
        // The entry view is looked up once, so both visibility checks below read the same view.
        HomeActivity home = TestApp.launch(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("home_tab_index", 4));
        View entry = home.findViewById(R.id.user_game_center);
        // The event hides the entry with no settle, so the bus delivers it before the next line
        // runs.
        BusProvider.getInstance().post(new GameCenterSwitchEvent(false));
        assertEquals(View.GONE, entry.getVisibility());
        // Only after the sync has run and the looper has settled is the entry expected to be
        // visible again.
        AppConfig.start(home);
        TestApp.settle();
        assertEquals(View.VISIBLE, entry.getVisibility());
        return home;
    }

    static GameCenterActivity tapGameCenterEntry(HomeActivity home) {
        // The entry click records a start, and GameCenterActivity is launched from that intent.
        home.findViewById(R.id.user_game_center).performClick();
        return TestApp.launch(GameCenterActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void configSyncAfterAFailedOneShowsTheEntry() throws Exception {
        HomeActivity home = TestApp.launch(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("home_tab_index", 4));
        View entry = home.findViewById(R.id.user_game_center);
        BusProvider.getInstance().post(new GameCenterSwitchEvent(false));
        // With the server stopped, the sync fails and the entry stays hidden. After the restart, a
        // second AppConfig.start shows it, so one failed sync does not stop later ones.
        TestServer.stop();
        AppConfig.start(home);
        TestApp.settle();
        assertEquals(View.GONE, entry.getVisibility());

        TestServer.start();
        AppConfig.start(home);
        TestApp.settle();
        assertEquals(View.VISIBLE, entry.getVisibility());
    }

    @Test
    public void categoryLeadsToListAndGameDetail() {
        GameCenterActivity center = tapGameCenterEntry(homeWithGameCenterEntry());
        ListView cats = fragment(center, GameCatListFragment.class).getView().findViewById(R.id.content_list);
        // Position 1 of the category list is 角色扮演, and it names 星河剑歌手游 as its intro.
        View row = cats.getAdapter().getView(1, null, cats);
        assertEquals("角色扮演", text(row, R.id.game_list_item_cat));
        assertEquals("星河剑歌手游", text(row, R.id.game_list_item_intro));
        // The item click passes position 1 with id 0, and it starts GameListActivity for that
        // category.
        cats.performItemClick(row, 1, 0);
        Intent listIntent = shadowOf(center).getNextStartedActivity();

        GameListActivity list = TestApp.launch(GameListActivity.class, listIntent);
        ListView games = list.findViewById(R.id.content_list);
        View gameRow = games.getAdapter().getView(0, null, games);
        assertEquals("星河剑歌手游", text(gameRow, R.id.game_item_name));
        games.performItemClick(gameRow, 0, 0);

        GameDetailActivity detail = TestApp.launch(GameDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("星河剑歌手游", text(detail.getWindow().getDecorView(), R.id.game_detail_name));
        assertEquals("同名小说改编", text(detail.getWindow().getDecorView(), R.id.game_detail_desc));
        assertEquals("开始游戏", text(detail.getWindow().getDecorView(), R.id.game_detail_action));
    }

    @Test
    public void h5GamePlaysInTheGameWebViewAndItsPaymentEndsUnpaid() {
        GameCenterActivity center = tapGameCenterEntry(homeWithGameCenterEntry());
        ListView front = fragment(center, GameLayoutFragment.class).getView().findViewById(R.id.content_list);
        // Unlike the category list, the front page row is opened by its own click listener, and
        // the detail intent is recorded on the center activity.
        front.getAdapter().getView(0, null, front).performClick();
        GameDetailActivity detail = TestApp.launch(GameDetailActivity.class, shadowOf(center).getNextStartedActivity());
        detail.findViewById(R.id.game_detail_action).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), started.getComponent().getClassName());
        // An H5 game's action starts GameWebActivity, with the game page URL ending in
        // /h5/game/g001.
        assertTrue(started.getStringExtra("url").endsWith("/h5/game/g001"));

        GameWebActivity web = TestApp.launch(GameWebActivity.class, started);
        // The GameWebView is taken as the first child of the first child of the content frame, so
        // this lookup depends on that layout nesting.
        GameWebView view = (GameWebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(started.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // The page's pay button calls the app's JavaScript object, as its onclick does.
        view.pay("星河剑歌手游", started.getStringExtra("url") + "/pay");
        TestApp.settle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the first dialog runs the payment, and after the settle a second, different
        // dialog must be showing.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        AlertDialog unpaid = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(unpaid != confirm && unpaid.isShowing());
        assertEquals("支付未完成，是否重试？", ((TextView) unpaid.findViewById(android.R.id.message)).getText().toString());
        // The failed payment leaves PayTask's test flag false.
        assertTrue(!PayTask.paidForTest);
    }

    @Test
    public void receiversRefreshTheFrontPageAndTheList() throws Exception {
        HomeActivity home = homeWithGameCenterEntry();
        // The server is down while the center opens, so the front page loads with zero rows. The
        // server is back up before the connectivity broadcast asks for a reload.
        TestServer.stop();
        GameCenterActivity center = tapGameCenterEntry(home);
        TestServer.start();
        ListView front = fragment(center, GameLayoutFragment.class).getView().findViewById(R.id.content_list);
        assertEquals(0, front.getAdapter().getCount());
        center.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.settle();
        assertEquals("星河剑歌手游", text(front.getAdapter().getView(0, null, front), R.id.game_featured_name));

        // The list intent is built by hand, with the title and the gg-hot id the list reads.
        Intent hot = new Intent(center, GameListActivity.class).putExtra("game_list_title", "热门游戏")
                .putExtra("game_list_id", "gg-hot");
        GameListActivity list = TestApp.launch(GameListActivity.class, hot);
        ListView games = list.findViewById(R.id.content_list);
        // getChildAt reads the laid-out row, so the check before the broadcast and the check after
        // it see the same view. Row 1's action button is visible until its package counts as
        // installed.
        assertEquals(View.VISIBLE, games.getChildAt(1).findViewById(R.id.game_item_action).getVisibility());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.shopgame";
        // The package is installed in the shadow package manager before ACTION_PACKAGE_ADDED is
        // sent, so the list's refresh finds it and hides row 1's action.
        shadowOf(list.getPackageManager()).installPackage(installed);
        list.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shopgame")));
        TestApp.settle();
        assertEquals(View.GONE, games.getChildAt(1).findViewById(R.id.game_item_action).getVisibility());
    }

    private static <T extends Fragment> T fragment(GameCenterActivity center, Class<T> type) {
        // Returns the first support fragment of the given type, in the order the manager lists
        // them. If none matches, it throws an AssertionError naming the type.
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View parent, int id) {
        // The id must name a TextView under parent; any other view type fails the cast.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
